package unnamed;

import static harness.Emu.*;
import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** Helpers for the SDK tests: open a module tab, read what a screen shows. */
public final class SdkUi {
	/** Starts the community MIDlet (extra server data as in Emu.start) and opens module tab index of the 3×2 grid. */
	public static void openTab(int index, String... extraData) throws Exception {
		start("unnamed.MainMidlet", extraData);
		waitFor("the home", () -> GameMain.instance != null && GameMain.instance.state == 0);
		try {
			// A missing store throws a RecordStoreException, which is ignored; this runs after the
			// home is reached and before the tab opens.
			RecordStore.deleteRecordStore("GameCommunity"); // a fresh phone: no unread marks of earlier runs
		} catch (RecordStoreException e) {
		}
		// Rows down, then columns right: index 4 gives one DOWN and one RIGHT.
		press(-2, index / 3);
		press(-4, index % 3);
		press(-5);
	}

	/** Waits until the SDK shows a screen of the type, and returns it. */
	public static <T> T shown(Class<T> type) throws Exception {
		waitFor(type.getSimpleName(), () -> type.isInstance(GameMain.screens[0]));
		return type.cast(GameMain.screens[0]);
	}

	/** FIRE on the focused page row (上一页/下一页), then waits for the list the page thread builds anew. */
	public static void turnPage(Callable<ItemList> list) throws Exception {
		ItemList before = list.call();
		press(-5);
		// Compares by identity, so a rebuilt list counts as turned even when it holds the same
		// rows.
		waitFor("the other page", () -> list.call() != before);
	}

	/** The texts of row i of a list, each followed by '|'. */
	public static String row(ItemList list, int i) {
		return texts(bar(list, i));
	}

	/** The line items of row i of a list. */
	public static ItemList bar(ItemList list, int i) {
		Object item = list.items.elementAt(i);
		// Icon rows keep their texts in bar; any other row must be a TextRowItem, or the cast
		// throws.
		return item instanceof IconItem ? ((IconItem) item).bar : ((TextRowItem) item).text2;
	}

	/** Asserts that item i of the list stands on the line of item i - 1, right of it. */
	public static void assertPlacedAfter(ItemList list, int i) {
		TextItem before = (TextItem) list.items.elementAt(i - 1), item = (TextItem) list.items.elementAt(i);
		assertEquals(before.y, item.y);
		// The item may start further right than the previous one ends; only overlap fails.
		assertTrue(item.x >= before.x + before.width);
	}

	/** The text of the popup over the screen, or null. */
	public static String popup() {
		Widget top = GameMain.screens[1];
		return top instanceof FramePanel ? texts((ItemList) ((FramePanel) top).children.elementAt(0)) : null;
	}

	public static String texts(ItemList list) {
		StringBuilder sb = new StringBuilder();
		for (Object t : list.items) {
			sb.append(((TextItem) t).text).append('|');
		}
		return sb.toString();
	}
}
