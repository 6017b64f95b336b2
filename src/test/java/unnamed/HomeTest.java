package unnamed;

import static harness.Emu.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** C1: login and the home: profile header, six module tabs (one turned off by the server), the player feed, paged. */
public class HomeTest {
	@Test
	public void homeShowsProfileTabsAndPagedFeed() throws Exception {
		BigCommunity.start("unnamed.MainMidlet");
		waitFor("the community home", () -> GameMain.instance != null && GameMain.instance.state == 0);
		DynamicPage home = GameMain.instance.dynamicPage;
		assertEquals("小明", home.view.profile.userName);
		String tabs = "";
		for (int i = 0; i < 6; i++) {
			Button2 tab = (Button2) home.menu.items.elementAt(i);
			// "- " marks a disabled tab; BigCommunity turns the comment module off, so 评论 is
			// greyed.
			tabs += tab.text + (tab.enabled2 ? " " : "- ");
		}
		assertEquals("排行 成就 挑战 评论- 好友 消息 ", tabs);
		press(-2);
		press(-5); // the greyed 评论 does not open
		// This gives a state change time to start before nextState is checked.
		sleep(300);
		assertEquals(0, GameMain.instance.nextState);

		press(-2); // into the feed: ten entries and the page row
		assertTrue(home.listMenu.active);
		assertEquals(11, home.listMenu.items.size());
		press(-2, 10);
		press(-5); // 下一页
		// Page 2 holds five feed entries and the page row.
		waitFor("page 2 of the feed", () -> home.listMenu.items.size() == 6);
		TextRowItem pageRow = (TextRowItem) home.listMenu.items.lastElement();
		assertEquals("上一页", ((TextItem) pageRow.text2.navItems.elementAt(0)).text);
	}
}
