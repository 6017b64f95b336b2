package unnamed;

import static harness.Emu.*;
import static org.junit.Assert.*;
import static unnamed.SdkUi.*;

import org.junit.Test;

/** ComposeScreen refuses to send an empty text or one with '&' (C6, C7, C10), and gets past a send that fails. */
public class ComposeRulesTest {
	@Test
	public void emptyOrAmpersandIsNotSent() throws Exception {
		openTab(3);
		shown(CommentListScreen.class);
		press(-1); // from the tabs to 我要评论
		press(-5);
		ComposeScreen compose = shown(ComposeScreen.class);
		ItemList menu = (ItemList) compose.children.lastElement();
		assertPlacedAfter(menu, 2); // 重置 beside 发送
		press(-2); // 发送 with nothing typed
		press(-5);
		assertEquals("不能为空!|", popup());
		press(-5); // closes it
		press(-1);
		press(-5);
		type("a&b");
		press(-2);
		press(-5);
		assertEquals("含有特殊字符|", popup());
		// Neither refused text reached the server, which still holds its starting five, and the
		// screen stays on compose.
		assertEquals(42, GameMain.instance.state);
		assertEquals(5, server.commentCount());
		press(-5); // closes it
		press(-4); // 重置
		press(-5);
		// 重置 empties the text.
		assertEquals("", ((TextItem) menu.items.elementAt(0)).text);

		// The server stays down to the end; a failed send must still lead back to the comment
		// list.
		server.stop(); // 发送 with the server down: nothing is sent, back to the comments
		press(-1);
		press(-5);
		type("好玩");
		press(-2);
		press(-5);
		waitFor("the comments", () -> GameMain.instance.state == 4);
	}
}
