package unnamed;

import static harness.Emu.*;
import static org.junit.Assert.*;
import static unnamed.SdkUi.*;

import org.junit.Test;

/** C7: friends paged, filter by name, send a message, delete a friend. */
public class FriendsTest {
	@Test
	public void pageFilterMessageAndDeleteFriends() throws Exception {
		String[] more = new String[18]; // nine more friends of 小明: eleven in all, two pages of ten
		for (int i = 0; i < 9; i++) {
			// Uids 10020 to 10028, each player line followed by its friend line, so 18 entries for
			// nine friends.
			more[2 * i] = "player|1002" + i + "|1390000000" + i + "|好友" + i + "|100|江苏|南京|-";
			more[2 * i + 1] = "friend|10001|1002" + i;
		}
		openTab(4, more);
		FriendsScreen screen = shown(FriendsScreen.class);
		assertEquals(11, screen.friendList.items.size()); // ten and the page row

		press(-2, 2); // 添加好友 → search field → the list
		press(-2, 10); // the page row
		turnPage(() -> screen.friendList); // 下一页
		assertEquals(2, screen.friendList.items.size());
		// Eleven friends: ten on page 1, and page 2 holds 好友8 and the page row.
		assertTrue(row(screen.friendList, 0).startsWith("好友8|"));
		press(-2);
		turnPage(() -> screen.friendList); // 上一页

		press(-1); // out of the list to the search field
		press(-5);
		type("丽"); // 丽丽, second on the page
		press(-4); // 查找
		press(-5);
		assertEquals(2, screen.friendList.items.size());
		assertTrue(row(screen.friendList, 0).startsWith("丽丽|"));

		press(-2, 2); // into the list: 丽丽, 发信息 highlighted
		press(-5);
		shown(ComposeScreen.class);
		press(-5);
		type("一起玩吧");
		press(-2); // 发送
		press(-5);
		FriendsScreen back = shown(FriendsScreen.class);
		assertEquals(1, server.messageCount("10003"));
		press(-5); // closes the server's popup

		// Eleven friends before the deletion.
		assertEquals(11, server.friendCount("10001"));
		press(-2); // 添加好友 → search field
		press(-5);
		type("丽");
		press(-4); // 查找
		press(-5);
		press(-2, 2);
		press(-4); // 删除
		press(-5);
		waitFor("the confirm dialog", () -> GameMain.screens[1] instanceof RemoveItemAction);
		press(-5); // 确定
		waitFor("the deletion", () -> server.friendCount("10001") == 10);
		// Deleting removes both sides: 10003 loses 小明 as well.
		assertEquals(1, server.friendCount("10003"));
		// With 丽丽 gone, 阿强 leads the cached list.
		assertEquals("阿强", ((UserProfile) FriendsScreen.friends.elementAt(0)).userName);
	}
}
