package gamePackage;

import static gamePackage.Game.*;
import static harness.Emu.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** G8: the stage load saves the stats; 继续游戏 later resumes them from the save. */
public class SaveTest {
	@Test
	public void stageLoadSavesAndContinueResumes() throws Exception {
		toMenu();
		newGame(2);
		int[] atLoad = { 200, 0, 10, 0, 2, 5, 1 };
		waitFor("the save at the stage load", () -> java.util.Arrays.equals(atLoad, record()));
		// A hit after the save proves the record keeps the stats at load time, not the live ones:
		// 继续游戏 must restore the first int, 200.
		waitFor("a hit", () -> GameCanvas.health < 200);
		backToMenu();
		press(-2);
		press(-5);
		waitFor("the stage loading", () -> GameCanvas.state == 8);
		assertArrayEquals("the saved stats", atLoad, stats());
		waitFor("play", () -> GameCanvas.state == 20);
	}
}
