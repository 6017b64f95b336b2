package gamePackage;

import static harness.Emu.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.FramePanel;
import unnamed.GameMain;
import unnamed.ItemList;
import unnamed.TextItem;

/** C12: an error shows a popup on top of the screen, the right soft key closes it; the left soft key returns to the game. */
public class PopupTest {
	@Test
	public void errorPopupClosesAndLeftSoftKeyReturnsFromASubScreen() throws Exception {
		Game.online();
		press(-2, 2);
		press(-5); // 游戏圈圈
		waitFor("the community home", () -> GameMain.instance.state == 0);

		// With the server down, opening 成就 fails and shows the popup.
		server.stop();
		press(-4);
		press(-5); // 成就, with the server down
		waitFor("a popup", () -> GameMain.screens[1] instanceof FramePanel);
		ItemList text = (ItemList) ((FramePanel) GameMain.screens[1]).children.elementAt(0);
		assertEquals("系统维护中，请稍后登陆", ((TextItem) text.items.elementAt(0)).text);
		assertEquals(2, GameMain.instance.state);

		// The right soft key closes only the popup.
		press(-7);
		waitFor("the popup closed", () -> GameMain.screens[1] == null);
		// Lets frames pass so a late state change would show.
		sleep(300);
		assertEquals("the achievements page stays", 2, GameMain.instance.state);
		// The left soft key returns from a sub-screen straight to the game.
		press(-6);
		waitFor("the game canvas", () -> display().getCurrent() instanceof GameCanvas);
	}
}
