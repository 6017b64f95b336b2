package gamePackage;

import static gamePackage.Game.*;
import static harness.Emu.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.TextScreen;

/** G9: 游戏帮助 and 关于游戏 show their text (a text taller than the screen scrolls); −7 returns. */
public class TextScreensTest {
	@Test
	public void helpAndAboutShowTheirTextAndBackReturns() throws Exception {
		GameCanvas c = toMenu();
		press(-1, 3);
		press(-5);
		waitFor("游戏帮助", () -> GameCanvas.state == 25);
		TextScreen help = (TextScreen) field(c, "helpPage");
		assertTrue(String.join("", (String[]) field(help, "lines")).contains("道具“S”增加主角的速度"));
		press(-7);
		waitFor("back to the menu", () -> GameCanvas.state == 3);

		press(-2);
		press(-5);
		waitFor("关于游戏", () -> GameCanvas.state == 24);
		TextScreen about = (TextScreen) field(c, "aboutPage");
		assertTrue(String.join("", (String[]) field(about, "lines")).contains("游戏名称: 反恐战争-机甲风云"));
		press(-7);
		waitFor("back to the menu", () -> GameCanvas.state == 3);

		// both texts fit 240×320 here; a taller one scrolls up a pixel a paint
		TextScreen tall = new TextScreen(240, 320, new String(new char[40]).replace("\0", "一行\n"));
		Graphics g = Image.createImage(240, 320).getGraphics();
		tall.paint(g);
		// Each paint must lower scrollY by exactly one.
		int top = (Integer) field(tall, "scrollY");
		tall.paint(g);
		assertEquals(top - 1, field(tall, "scrollY"));
	}
}
