/*
 * Drives the leaderboard from the community home. It checks the player's own score and rank and
 * the first overall page with its row count. It then turns to the second page and switches to the
 * friends' tab, whose list replaces the overall one among the page's children.
 */
package unnamed;

import static harness.Emu.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/** C3: the leaderboard: my score and rank, the overall ranking paged, the friends' ranking. */
public class RankingTest {
	/**
	 * Each name is followed by a space, so every expected string ends in one.
	 */
	private static String names(Vector users) {
		String s = "";
		for (Object u : users) {
			s += ((UserProfile) u).userName + " ";
		}
		return s;
	}

	@Test
	public void overallPagedAndFriendsRanking() throws Exception {
		BigCommunity.start("unnamed.MainMidlet");
		waitFor("the community home", () -> GameMain.instance != null && GameMain.instance.state == 0);
		press(-5); // 排行
		waitFor("the leaderboard", () -> GameMain.screens[0] instanceof RankingPage);
		RankingPage page = (RankingPage) GameMain.screens[0];
		assertEquals(1200, RankingPage.myRanking.score);
		assertEquals(4, RankingPage.myRanking.rank);
		assertEquals("老王 阿强 大雄 小明 丽丽 小飞侠 路人16 路人15 路人14 路人13 ", names(RankingPage.topRankings));
		assertEquals(11, page.topRankingList.items.size());

		// Ten steps down pass the ten names and reach the page row below them.
		press(-2, 10);
		press(-5); // 下一页
		waitFor("page 2", () -> RankingPage.topRankings.size() == 6 && page.topRankingList.items.size() == 7);
		assertEquals("路人12 路人11 路人10 路人9 路人8 路人7 ", names(RankingPage.topRankings));

		press(-1); // from the first row up to the tabs
		press(-4); // 好友排名
		waitFor("the friends' ranking", () -> page.friendRankingList != null && page.friendRankingList.active);
		assertEquals("阿强 小明 丽丽 ", names(RankingPage.friendRankings));
		assertTrue(page.children.contains(page.friendRankingList));
		assertFalse(page.children.contains(page.topRankingList));
	}
}
