package gamePackage;

import static gamePackage.Game.*;
import static harness.Emu.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** G6: the in-game menu (继续游戏, 游戏帮助, 回主菜单) and the pause when the game is hidden, resumed with *, in play or at the menu. */
public class InGameMenuTest {
	@Test
	public void menuContinuesHelpsAndLeavesAndHidingPauses() throws Exception {
		GameCanvas c = toMenu();
		Display display = Display.getDisplay(Startup.instance);
		// Another Displayable hides the canvas, and hiding pauses it.
		display.setCurrent(new Form("来电")); // a call at the main menu, before any game
		waitFor("the pause", () -> GameCanvas.state == 262);
		c.keyPressed(42);
		// Called directly to check that resuming from the menu pause needs no hero.
		c.paint(Image.createImage(240, 320).getGraphics()); // 按*键继续 with no hero yet
		assertEquals(3, GameCanvas.state);
		// The display goes back to the canvas before play.
		display.setCurrent(c);

		newGame(1);
		press(-6);
		waitFor("the in-game menu", () -> GameCanvas.state == 6);
		press(-5);
		waitFor("继续游戏", () -> GameCanvas.state == 20);

		display.setCurrent(new Form("来电")); // something else takes the screen, as a call would
		waitFor("the pause", () -> GameCanvas.state == 262);
		display.setCurrent(c);
		press(42);
		waitFor("play resumed by *", () -> GameCanvas.state == 20);

		press(-6);
		waitFor("the in-game menu", () -> GameCanvas.state == 6);
		// One step down from 继续游戏.
		press(-2);
		press(-5);
		waitFor("游戏帮助", () -> GameCanvas.state == 25);
		press(-7);
		waitFor("back in the in-game menu", () -> GameCanvas.state == 6);
		press(-2);
		press(-5);
		waitFor("回主菜单: the score prompt", () -> GameCanvas.state == 930711);
		press(-7);
		waitFor("the main menu", () -> GameCanvas.state == 3);
	}
}
