package unnamed;

import static harness.Emu.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** C13: MainMidlet on its own starts GameMain through MyMidlet and Settings and reaches the home. */
public class StandaloneTest {
	@Test
	public void coldStartLogsInAndShowsTheHome() throws Exception {
		start("unnamed.MainMidlet");
		waitFor("the community home", () -> GameMain.instance != null && GameMain.instance.state == 0);
		// The name comes from the auto_reg login against the server's data.
		assertEquals("小明", GameMain.currentUser.userName);
		press(-5);
		// FIRE on the home opens the first module tab, which is state 1.
		waitFor("the leaderboard (first module tab)", () -> GameMain.instance.state == 1);
		press(-7);
		waitFor("back home", () -> GameMain.instance.state == 0);
	}
}
