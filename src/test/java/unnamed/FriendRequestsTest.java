/*
 * Tests the friend requests page with a second request added to the server data. Accepting the
 * first leaves one pending request and three friends, and the list is rebuilt with the other
 * request on top. Declining that one through the confirm dialog empties the requests without
 * adding a friend.
 */
package unnamed;

import static harness.Emu.*;
import static org.junit.Assert.*;
import static unnamed.SdkUi.*;

import org.junit.Test;

/** C8: the friend requests list, accept one, ignore one. */
public class FriendRequestsTest {
	@Test
	public void acceptOneRequestAndIgnoreTheOther() throws Exception {
		openTab(4, "request|10005|10001"); // 小飞侠 asks too, besides 老王
		shown(FriendsScreen.class);
		press(-4); // 请求列表
		press(-5);
		FriendRequestPage page = shown(FriendRequestPage.class);
		assertEquals(51, GameMain.instance.state);
		ItemList list = (ItemList) page.children.lastElement();
		assertTrue(row(list, 0).startsWith("老王 想添加你为好友|同意|拒绝|"));
		assertTrue(row(list, 1).startsWith("小飞侠 想添加你为好友|"));

		press(-5); // 同意
		waitFor("the accept", () -> server.requestCount("10001") == 1);
		assertEquals(3, server.friendCount("10001"));
		press(-5); // closes the server's popup
		// After the accept the page holds a new ItemList, so the wait compares identity with the
		// old list rather than its contents.
		waitFor("the list again", () -> page.children.lastElement() instanceof ItemList && page.children.lastElement() != list);
		ItemList rest = (ItemList) page.children.lastElement();
		assertTrue(row(rest, 0).startsWith("小飞侠 想添加你为好友|"));

		press(-4); // 拒绝
		press(-5);
		waitFor("the confirm dialog", () -> GameMain.screens[1] instanceof IgnoreConfirmAction);
		press(-5); // 确定
		waitFor("the ignore", () -> server.requestCount("10001") == 0);
		assertEquals(3, server.friendCount("10001"));
	}
}
