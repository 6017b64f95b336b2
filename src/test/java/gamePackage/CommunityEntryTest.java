package gamePackage;

import static harness.Emu.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameMain;
import unnamed.ItemList;
import unnamed.RecommendedGamesScreen;
import unnamed.TextItem;

/** G11 and G12: 游戏圈圈 and 精品推荐 from the game's menu open the SDK, and its keys return to the game. */
public class CommunityEntryTest {
	/**
	 * One running game is shared by both tests, so each test must leave the menu cursor on 开始游戏.
	 */
	@BeforeClass
	public static void startOnline() throws Exception {
		Game.online();
	}

	/** From the menu (cursor on 开始游戏), n items down, FIRE. */
	private static void openMenuItem(int n) throws Exception {
		waitFor("the menu", () -> GameCanvas.state == 3);
		// n steps down from 开始游戏 picks the item.
		press(-2, n);
		press(-5);
		waitFor("the SDK canvas", () -> display().getCurrent() instanceof engine.base.Settings);
	}

	/** Back on the game canvas: resume with *, then the menu cursor back up n items. */
	private static void backInTheGame(int n) throws Exception {
		waitFor("the game canvas", () -> display().getCurrent() instanceof GameCanvas);
		press(42); // 按*键继续
		waitFor("the menu", () -> GameCanvas.state == 3);
		// Moves the cursor back to 开始游戏 for the next test.
		press(-1, n);
	}

	@Test
	public void g11CommunityHomeOpensAndLeftSoftKeyReturns() throws Exception {
		openMenuItem(2);
		waitFor("the community home", () -> GameMain.instance.state == 0);
		press(-6);
		backInTheGame(2);
	}

	@Test
	public void g12RecommendedGamesListTheServersGamesAndReturn() throws Exception {
		openMenuItem(3);
		waitFor("the recommended games", () -> GameMain.instance.state == 110 && GameMain.screens[0] instanceof RecommendedGamesScreen);
		ItemList list = ((RecommendedGamesScreen) GameMain.screens[0]).list;
		// Each row shows the subtitle, then 免费 or 收费 from the title.
		String[] expected = { "飞行射击 免费", "角色扮演 收费", "休闲益智 免费" };
		// Above 280 pixels high a page holds 4, so the three games fit with no arrow items.
		assertEquals(3, list.items.size());
		for (int i = 0; i < 3; i++) {
			ItemList text = ((unnamed.IconItem) list.items.elementAt(i)).bar;
			assertEquals(expected[i], ((TextItem) text.items.elementAt(0)).text + " " + ((TextItem) text.items.elementAt(1)).text);
		}
		press(-7); // 返回
		backInTheGame(3);
	}
}
