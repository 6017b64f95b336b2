package unnamed;

import static harness.Emu.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Rule: an answer of status 1007 (session expired) logs in again (auto_reg) and returns the re-requested answer. */
public class ReloginTest {
	@Test
	public void status1007LogsInAgainAndRetries() throws Exception {
		start("unnamed.MainMidlet");
		waitFor("the community home", () -> GameMain.instance != null && GameMain.instance.state == 0);

		GameMain.currentUser.userId = "99999"; // a session the server no longer knows: it answers 1007
		assertEquals(10, GameMain.getAchievementList().size()); // GET without parameters
		// After the relogin the session holds the id auto_reg returned, not 99999.
		assertEquals("10001", GameMain.currentUser.userId);

		GameMain.currentUser.userId = "99999";
		// The same rule holds for a request with parameters, which are sent again under the new
		// session.
		UserProfile first = (UserProfile) GameMain.getHighScores(1, 10).elementAt(0); // GET with parameters
		assertEquals("10001", first.userId);
		assertEquals("10001", GameMain.currentUser.userId);
	}
}
