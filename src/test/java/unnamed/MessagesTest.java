package unnamed;

import static harness.Emu.*;
import static org.junit.Assert.*;
import static unnamed.SdkUi.*;

import org.junit.Test;

/** C10: inbox paged with unread marks kept in RMS, read one, reply, delete. */
public class MessagesTest {
	@Test
	public void pageReadReplyAndDeleteMessages() throws Exception {
		String[] older = new String[9]; // nine older read messages from 阿强: eleven in all, two pages of ten
		for (int i = 0; i < older.length; i++) {
			// Ids 190 to 198, dated 2010-04-01 to 04-09; all are older than the two unread ones.
			older[i] = "message|" + (190 + i) + "|10002|10001|0|2010-04-0" + (i + 1) + " 10:00:00|旧消息" + i;
		}
		openTab(5, older);
		MessageListScreen inbox = shown(MessageListScreen.class);
		assertEquals(11, inbox.list.items.size()); // ten and the page row
		assertTrue(row(inbox.list, 0).startsWith("丽丽|")); // unread 203: marked, with 回复
		assertTrue(row(inbox.list, 0).endsWith("|查看|回复|删除|"));
		assertTrue(row(inbox.list, 1).endsWith("|查看|删除|"));
		assertPlacedAfter(bar(inbox.list, 0), 2); // the unread mark beside the time
		assertPlacedAfter(bar(inbox.list, 0), 5); // 回复 beside 查看
		assertPlacedAfter(bar(inbox.list, 0), 6); // 删除 beside 回复
		assertPlacedAfter(bar(inbox.list, 1), 4); // 删除 beside 查看
		// Unread marks are kept in RMS under the message id.
		assertTrue(UiUtils.loadAllRecords().containsKey("203"));

		press(-2, 10);
		turnPage(() -> inbox.list); // 下一页
		assertEquals(2, inbox.list.items.size());
		assertTrue(row(inbox.list, 0).contains("旧消息8"));
		press(-2);
		turnPage(() -> inbox.list); // 上一页
		assertTrue(row(inbox.list, 0).endsWith("|回复|删除|")); // the server has sent 203 as read now: the mark is from RMS

		press(-5); // 查看 on 203
		MessageDetailScreen detail = shown(MessageDetailScreen.class);
		ItemList detailBar = (ItemList) detail.children.lastElement();
		assertPlacedAfter(detailBar, detailBar.items.size() - 1); // 删除 beside 回复
		assertEquals("明天一起打排行榜吧！", MessageDetailScreen.currentMessage.content);
		// Opening message 203 removes its RMS mark.
		assertFalse(UiUtils.loadAllRecords().containsKey("203"));
		press(-5); // 回复
		shown(ComposeScreen.class);
		press(-5);
		type("好的");
		press(-2); // 发送
		press(-5);
		MessageListScreen back = shown(MessageListScreen.class);
		// The reply adds one message on the server.
		assertEquals(13, server.messageCount());
		press(-5); // closes the server's popup
		assertTrue(row(back.list, 0).endsWith("|查看|删除|")); // read now

		press(-4); // 删除
		press(-5);
		waitFor("the confirm dialog", () -> GameMain.screens[1] instanceof MsgDeleteAction);
		press(-5); // 确定
		// Deleting takes the server back to twelve messages.
		waitFor("the deletion", () -> server.messageCount() == 12);
		assertTrue(row(back.list, 0).startsWith("阿强|"));
	}
}
