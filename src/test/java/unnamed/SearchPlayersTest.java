package unnamed;

import static harness.Emu.*;
import static org.junit.Assert.*;
import static unnamed.SdkUi.*;

import org.junit.Test;

/** C9: search players by nickname and phone, results paged, add one as a friend, view its feed; a new search starts on page 1. */
public class SearchPlayersTest {
	@Test
	public void searchPageAddAndViewFeed() throws Exception {
		// Player lines read uid|phone|name|score|province|city|mood. For i = 0 the phone is
		// 13811111000, so eleven 小兵 fill ten rows on page 1 and one on page 2.
		String[] more = new String[13]; // eleven 小兵 with 1381111 phones; 大兵 has such a phone, 小飞侠 not
		for (int i = 0; i <= 10; i++) {
			more[i] = "player|" + (11000 + i) + "|1381111" + (1000 + i) + "|小兵" + i + "|100|江苏|南京|-";
		}
		more[11] = "player|11099|13811119999|大兵|100|江苏|南京|-";
		// The movement belongs to 11010, 小兵10, the player whose feed is opened later.
		more[12] = "movement|11010|2010-05-07 10:00:00|击落了一架直升机";
		openTab(4, more);
		shown(FriendsScreen.class);
		press(-5); // 添加好友
		SearchScreen search = shown(SearchScreen.class);
		press(-5); // 昵称
		type("小");
		press(-2);
		press(-5); // 手机号
		type("1381111");
		assertEquals("小", search.nameField.text);
		assertEquals("1381111", search.phoneField.text);
		press(-2);
		press(-5); // 查找
		SearchResultScreen results = shown(SearchResultScreen.class);
		assertEquals(11, results.resultList.items.size()); // ten and the page row
		assertTrue(row(results.resultList, 0).startsWith("小兵0|添加好友|查看|"));

		press(-2, 10);
		turnPage(() -> results.resultList); // 下一页
		assertEquals(2, results.resultList.items.size()); // only 小兵10: both criteria hold
		assertTrue(row(results.resultList, 0).startsWith("小兵10|"));

		press(-5); // 添加好友
		// Waits on the server, since the add is only seen there; the SDK's popup comes afterwards.
		waitFor("the new friend", () -> server.friendCount("10001") == 3);
		press(-5); // closes the server's popup
		press(-4); // 查看
		press(-5);
		PlayerFeedPage feed = shown(PlayerFeedPage.class);
		assertEquals(54, GameMain.instance.state);
		assertTrue(row(feed.list, 0).contains("击落了一架直升机"));

		press(-7); // back to the results, still on page 2
		shown(SearchResultScreen.class);
		press(-7); // a new search, by another name: it starts on its first page
		shown(SearchScreen.class);
		press(-5);
		type("兵");
		// Two DOWN from the name field to 查找.
		press(-2, 2);
		press(-5); // 查找
		SearchResultScreen other = shown(SearchResultScreen.class);
		assertEquals(11, other.resultList.items.size());
		// 小兵0 leads again, although the previous search was left on page 2.
		assertTrue(row(other.resultList, 0).startsWith("小兵0|"));
	}
}
