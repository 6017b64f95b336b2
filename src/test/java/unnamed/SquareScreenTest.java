package unnamed;

import static harness.Emu.*;

import org.junit.Test;

/** The community on a square screen gets past its start to the home. */
public class SquareScreenTest {
	@Test
	public void squareScreenReachesTheHome() throws Exception {
		// Set before start, so the MIDlet starts on a 240-high screen.
		height = 240;
		start("unnamed.MainMidlet");
		waitFor("the community home", () -> GameMain.instance != null && GameMain.instance.state == 0);
	}
}
