package unnamed;

import static harness.Emu.*;
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * C4 in the community: wins/losses/rate, open challenges paged, cancel one, history; from the leaderboard
 * a challenge refused as "already challenged" (3001 dialog, 查看) and one sponsored for 48 h.
 */
public class ChallengeTest {
	/**
	 * Unlike row in AchievementTest, a null text shows as "null"; every text is followed by a
	 * space.
	 */
	private static String texts(ItemList bar) {
		String s = "";
		for (Object item : bar.items) {
			s += ((TextItem) item).text + " ";
		}
		return s;
	}

	private static ChallengeScreen challenges() throws Exception {
		waitFor("the challenges", () -> GameMain.instance.state == 3 && GameMain.screens[0] instanceof ChallengeScreen);
		return (ChallengeScreen) GameMain.screens[0];
	}

	/** From the challenges back home, to the leaderboard, FIRE on the given row: the challenge setup. */
	private static ChallengeSetupScreen challengeFromLeaderboard(int row) throws Exception {
		press(-7);
		waitFor("home", () -> GameMain.instance.state == 0);
		press(-3, 2);
		press(-5);
		waitFor("the leaderboard", () -> GameMain.screens[0] instanceof RankingPage);
		press(-2, row);
		press(-5); // 发起挑战
		waitFor("the challenge setup", () -> GameMain.screens[0] instanceof ChallengeSetupScreen);
		return (ChallengeSetupScreen) GameMain.screens[0];
	}

	@Test
	public void statsPagingCancelHistoryAndSponsoring() throws Exception {
		BigCommunity.start("unnamed.MainMidlet");
		waitFor("the community home", () -> GameMain.instance != null && GameMain.instance.state == 0);
		press(-4, 2);
		press(-5); // 挑战
		ChallengeScreen screen = challenges();
		// The leading space comes from an empty first text, which still gets its trailing space.
		assertEquals(" 胜:1 负:0 胜率:100% ", texts(((IconItem) screen.children.elementAt(0)).bar));
		// Ten challenges and the page row.
		assertEquals(11, screen.movementList.items.size());
		WrappedText first = ((TextRowItem) screen.movementList.items.elementAt(0)).text2;
		assertTrue(texts(first), texts(first).matches("阿强向小明发起挑战.* 应战 取消 "));
		assertTrue(texts(((TextRowItem) screen.movementList.items.elementAt(1)).text2).endsWith(" 继续 取消 "));

		// Ten presses reach the page row below the ten challenges.
		press(-2, 10);
		press(-5); // 下一页
		waitFor("page 2", () -> screen.movementList.items.size() == 2);
		// the one challenge of page 2 is focused, on 取消
		WrappedText last = ((TextRowItem) screen.movementList.items.elementAt(0)).text2;
		assertEquals("取消", ((TextItem) last.navItems.elementAt(last.cursor)).text);
		press(-5);
		waitFor("back on page 1", () -> screen.movementList.items.size() == 11);
		// The count covers the server's challenges of every kind, so it is compared before and
		// after sponsoring.
		assertEquals(11, server.challengeCount());

		press(-1); // to the tabs
		press(-4); // 挑战历史
		waitFor("the history", () -> screen.historyList != null && screen.historyList.active);
		assertEquals(2, screen.historyList.items.size());
		assertTrue(texts(((TextRowItem) screen.historyList.items.elementAt(0)).text2).contains("小明胜"));

		ChallengeSetupScreen setup = challengeFromLeaderboard(1); // 阿强, who has challenged me already
		press(-2);
		press(-5); // 确定
		// The dialog sits in slot 1, above the challenges still in slot 0.
		waitFor("the 3001 dialog", () -> GameMain.screens[1] instanceof DelayedStateSetter);
		// Spaces are removed, since texts puts one after every item.
		String dialog = texts((ItemList) ((DelayedStateSetter) GameMain.screens[1]).children.elementAt(0)).replace(" ", "");
		assertTrue(dialog, dialog.startsWith("阿强已经向你发起了挑战") && dialog.endsWith("查看返回"));
		press(-5); // 查看
		challenges();

		setup = challengeFromLeaderboard(0); // 老王
		press(-4);
		press(-5, 3); // ＞ to 48
		assertEquals("48", setup.durationItem.text);
		press(-2);
		press(-5); // 确定
		// sessionId leaves "-1" once the sponsored challenge has been sent.
		waitFor("back to the game", () -> !GameMain.sessionId.equals("-1"));
		assertEquals(12, server.challengeCount());
		// The newest challenge comes first, titled with the session id.
		ContentEntry sponsored = (ContentEntry) GameMain.getChallengerList(1, 1).elementAt(0);
		assertEquals(GameMain.sessionId, sponsored.title);
		assertTrue(sponsored.body, sponsored.body.startsWith("小明向老王发起挑战（48小时"));
	}
}
