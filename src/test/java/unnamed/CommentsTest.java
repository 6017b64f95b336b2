package unnamed;

import static harness.Emu.*;
import static org.junit.Assert.*;
import static unnamed.SdkUi.*;

import org.junit.Test;

/** C6: game comments paged, read one, post one, see it in 我的评论, delete it. */
public class CommentsTest {
	@Test
	public void browseReadPostAndDeleteComments() throws Exception {
		String[] older = new String[7]; // seven older comments by 阿强: twelve in all, two pages of ten; the oldest has no time
		for (int i = 0; i < older.length; i++) {
			// Ids 90 to 96, dated 2010-04-01 to 04-07; only i below 6 gets a time, so the last has
			// a bare date.
			older[i] = "comment|" + (90 + i) + "|10002|2010-04-0" + (i + 1) + (i < 6 ? " 10:00:00" : "") + "|旧评论" + i;
		}
		openTab(3, older);
		CommentListScreen screen = shown(CommentListScreen.class);
		assertEquals(11, screen.commentList.items.size()); // ten and the page row

		press(-2); // from the tabs into the list
		press(-5); // 阿强's comment: not mine, so it opens
		IntroScreen intro = shown(IntroScreen.class);
		assertEquals("阿强说:", ((TextItem) intro.children.elementAt(0)).text);
		assertEquals("第三关的BOSS太难了，谁有攻略？", IntroScreen.comment.content);
		press(-7);
		CommentListScreen list = shown(CommentListScreen.class);
		press(-2, 11); // into the list and down to the page row
		turnPage(() -> list.commentList); // 下一页
		// Page 2 holds the last two of twelve comments and the page row.
		assertEquals(3, list.commentList.items.size());
		assertTrue(row(list.commentList, 0).contains("旧评论5"));
		// The comment without a time shows just its date between the separators.
		assertTrue(row(list.commentList, 1).contains("|2010-04-07|"));

		press(-1); // to the tabs
		press(-1); // to 我要评论
		press(-5);
		shown(ComposeScreen.class);
		press(-5);
		type("好玩");
		press(-2); // 发送
		press(-5);
		CommentListScreen after = shown(CommentListScreen.class);
		// Twelve comments and the one just sent.
		assertEquals(13, server.commentCount());
		press(-5); // closes the server's popup
		press(-4); // 我的评论
		waitFor("my comments", () -> after.friendCommentList != null && after.friendCommentList.active);
		assertEquals(3, after.friendCommentList.items.size());
		assertTrue(row(after.friendCommentList, 0).contains("|好玩|"));

		press(-2); // into the list; its first row has 删除 highlighted
		press(-5);
		waitFor("the confirm dialog", () -> GameMain.screens[1] instanceof RefreshAction);
		press(-5); // 确定
		// Deleting takes the server back to the twelve comments it started with.
		waitFor("the deletion", () -> server.commentCount() == 12);
		assertEquals(2, after.friendCommentList.items.size());
	}
}
