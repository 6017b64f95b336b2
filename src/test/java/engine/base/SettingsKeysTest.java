package engine.base;

import static harness.Emu.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rules: the engine's key mapping, and the split of a press (an edge of one frame) from a held key (repeating once held 0.6 s). */
public class SettingsKeysTest {
	private static Settings canvas;
	/** Per frame: pressedKey, keyHeld, holdFrames as the screen's update sees them. */
	private static final List<int[]> frames = new ArrayList<int[]>();

	@BeforeClass
	public static void probe() throws Exception {
		start("unnamed.MainMidlet");
		waitFor("the community home", () -> unnamed.GameMain.instance != null && unnamed.GameMain.instance.state == 0);
		canvas = (Settings) MyMidlet.instance.mainLoop;
		// A recording screen replaces the current one, so every frame's key state is captured as
		// update sees it.
		Settings.setCurrentScreen(new GameScreen() {
			public void update() {
				synchronized (frames) {
					frames.add(new int[] { Settings.pressedKey, Settings.keyHeld, Settings.holdFrames });
				}
			}
			public void paint(Graphics g) {
			}
			public void switchScreen(int s) {
			}
		});
	}

	/** Presses raw for ms, releases, waits three frames; returns the frames seen from the press on. */
	private static List<int[]> hold(int raw, long ms) {
		// Cleared before the press, so element 0 is the press frame.
		synchronized (frames) {
			frames.clear();
		}
		canvas.keyPressed(raw);
		sleep(ms);
		canvas.keyReleased(raw);
		// 300 ms is three frames at 10 fps, enough for the release to show.
		sleep(300);
		synchronized (frames) {
			return new ArrayList<int[]>(frames);
		}
	}

	private static int edges(List<int[]> seen, int key) {
		int n = 0;
		for (int[] f : seen) {
			n += f[0] == key ? 1 : 0;
		}
		return n;
	}

	@Test
	public void rawCodesMapToTheSdkCodes() {
		// Soft keys give 99 and 98. -1 to -5 give UP 1, DOWN 6, LEFT 2, RIGHT 5 and FIRE 8. 42 is
		// no game action, so it gives 0.
		int[][] map = { { -6, 99 }, { -7, 98 }, { -1, 1 }, { -2, 6 }, { -3, 2 }, { -4, 5 }, { -5, 8 }, { 42, 0 } };
		for (int[] m : map) {
			List<int[]> seen = hold(m[0], 150);
			assertEquals("raw " + m[0], m[1], seen.get(0)[0]);
		}
	}

	@Test
	public void aPressIsSeenByOneFrameAndAHeldKeyRepeatsAfterSixFrames() {
		List<int[]> seen = hold(-5, 1200);
		assertEquals(1, edges(seen, 8));
		assertArrayEquals("the press frame", new int[] { 8, 8, 0 }, seen.get(0));
		int held = 1;
		// Walks the hold while holdFrames counts 1, 2, 3…; keyHeld is 0 through frame 6 and 8 from
		// frame 7.
		while (held < seen.size() && seen.get(held)[2] == held && (held <= 6 || seen.get(held)[1] != 0)) {
			assertEquals("frame " + held + " of the hold", held > 6 ? 8 : 0, seen.get(held)[1]);
			held++;
		}
		// 1200 ms at 10 fps is about 12 frames; the range allows for timing jitter.
		assertTrue("held for " + held + " frames", held >= 9 && held <= 14);
		for (int i = held; i < seen.size(); i++) {
			assertArrayEquals("after the release", new int[] { 0, 0 }, new int[] { seen.get(i)[0], seen.get(i)[1] });
		}
	}

	@Test
	public void aTapShorterThanAFrameIsStillOnePress() {
		// 5 ms is far less than a 100 ms frame. The press still reaches one frame, and keyHeld is
		// 0 on the next because the release came first.
		List<int[]> seen = hold(-2, 5);
		assertEquals(1, edges(seen, 6));
		assertEquals(6, seen.get(0)[1]);
		assertEquals(0, seen.get(1)[1]);
	}
}
