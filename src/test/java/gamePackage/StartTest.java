package gamePackage;

import static harness.Emu.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** G1: the "go online?" prompt, loading and the main menu; 是 logs in to the community server. */
public class StartTest {
	@Test
	public void yesOnThePromptLogsInAndTheMenuShows() throws Exception {
		start("gamePackage.Startup");
		waitFor("the online prompt", () -> GameCanvas.state == 930710);
		press(-6);
		waitFor("the main menu", () -> GameCanvas.state == 3);
		waitFor("the login", () -> unnamed.GameFacade.isLoggedIn());
		// A uid for the test number exists only if the 是 path reached the server and logged in.
		assertNotNull(server.uidOf("13800000000"));
	}
}
