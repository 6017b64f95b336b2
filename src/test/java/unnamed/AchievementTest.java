/*
 * Drives the community MIDlet from its home into the achievements page and checks what it shows,
 * with each row flattened to text. It covers the player's own list, the friends' points tab and
 * one friend's list, then the way back.
 */
package unnamed;

import static harness.Emu.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** C5: my achievements (unlocked with points and date, then locked), friends' points, one friend's list. */
public class AchievementTest {
	/** The texts of row i of a list of IconItems, joined by spaces. */
	private static String row(ItemList list, int i) {
		// Each IconItem's bar holds TextItems. A null text adds nothing, and any other text adds
		// itself and a space, so a row of 阿强 and 50 reads "阿强 50 " with a trailing space.
		String s = "";
		for (Object item : ((IconItem) list.items.elementAt(i)).bar.items) {
			s += ((TextItem) item).text == null ? "" : ((TextItem) item).text + " ";
		}
		return s;
	}

	@Test
	public void mineFriendsPointsAndOneFriendsList() throws Exception {
		start("unnamed.MainMidlet");
		waitFor("the community home", () -> GameMain.instance != null && GameMain.instance.state == 0);
		press(-4);
		press(-5); // 成就
		waitFor("the achievements", () -> GameMain.screens[0] instanceof AchievementPage);
		AchievementPage page = (AchievementPage) GameMain.screens[0];
		// Two unlocked and eight locked make the ten rows. The unlocked ones come first, so row 0
		// has points and a date, and row 2, the first locked row, starts with its description.
		assertEquals(2, AchievementPage.unlockedAchievements.size());
		assertEquals(8, AchievementPage.lockedAchievements.size());
		assertEquals(10, page.achievementList.items.size());
		assertTrue(row(page.achievementList, 0), row(page.achievementList, 0).matches("初出茅庐 10 .*2010-05-01 "));
		assertTrue(row(page.achievementList, 2), row(page.achievementList, 2).startsWith("渐入佳境 单局"));

		press(-4); // 好友成就
		waitFor("the friends' points", () -> page.friendList != null && page.friendList.active);
		assertEquals("阿强 50 ", row(page.friendList, 0));
		assertEquals("丽丽 10 ", row(page.friendList, 1));
		assertEquals(2, page.friendList.items.size());

		press(-5); // 阿强's achievements
		waitFor("a friend's achievements", () -> GameMain.screens[0] instanceof FriendAchieveScreen);
		ItemList list = (ItemList) ((FriendAchieveScreen) GameMain.screens[0]).children.lastElement();
		assertEquals(10, list.items.size());
		assertTrue(row(list, 3), row(list, 3).matches("身经百战 15 .*2010-04-25 "));
		assertTrue(row(list, 4), row(list, 4).startsWith("王牌飞行员 单局"));
		press(-7);
		waitFor("back to my achievements", () -> GameMain.instance.state == 2 && GameMain.screens[0] instanceof AchievementPage);
	}
}
