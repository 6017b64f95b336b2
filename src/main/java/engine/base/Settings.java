/*
 * Full-screen canvas that runs the game loop on its own thread. Key events from the UI thread are
 * mapped and stored as pending. Each frame moves them into the public pressedKey and keyHeld
 * statics, steps the current GameScreen, then repaints synchronously and sleeps to hold
 * framesPerSecond. The size is copied into the statics and the current screen on construction, on
 * show, on resize and on every paint.
 */
package engine.base;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Settings extends Canvas implements Runnable {
	public static short screenWidth;
	public static short screenHeight;
	public static int leftSoftKey = -6;
	public static int rightSoftKey = -7;
	public static int pressedKey;
	public static int keyHeld;
	public static int holdFrames;
	public static boolean exited;
	public static boolean suspended;
	public static long lastTime;
	public static long elapsedTime;
	public static int frameCount;
	public static String debugInfo;

	private static GameScreen current;
	/**
	 * The run loop ends once another Settings is constructed, because active no longer refers to
	 * it.
	 */
	private static Settings active;
	/**
	 * Consumed by exactly one frame, so a tap released before the next frame still counts as one
	 * press.
	 */
	private static int pendingKey;
	private static int downKey;

	public Settings(MIDlet midlet) {
		setFullScreenMode(true);
		active = this;
		setSize(getWidth(), getHeight());
	}

	public static void setCurrentScreen(GameScreen screen) {
		current = screen;
	}

	private static void setSize(int w, int h) {
		screenWidth = (short) w;
		screenHeight = (short) h;
		GameScreen screen = current;
		if (screen != null) {
			screen.width = w;
			screen.height = h;
		}
	}

	/**
	 * Soft keys map to 99 and 98. UP, DOWN, LEFT, RIGHT and FIRE keep their Canvas constants (1,
	 * 6, 2, 5, 8). Any other code, including one that getGameAction rejects, maps to 0.
	 */
	private int mapKey(int raw) {
		if (raw == leftSoftKey) {
			return 99;
		}
		if (raw == rightSoftKey) {
			return 98;
		}
		int action;
		try {
			action = getGameAction(raw);
		} catch (IllegalArgumentException e) {
			return 0;
		}
		switch (action) {
		case UP:
		case DOWN:
		case LEFT:
		case RIGHT:
		case FIRE:
			return action;
		}
		return 0;
	}

	protected void keyPressed(int raw) {
		int k = mapKey(raw);
		// This takes the same lock as the run loop's read, so pendingKey, downKey and holdFrames
		// are never seen half-updated.
		synchronized (Settings.class) {
			pendingKey = k;
			downKey = k;
			holdFrames = 0;
		}
	}

	protected void keyReleased(int raw) {
		downKey = 0;
	}

	/**
	 * Clearing both keys stops a key that was down when the canvas lost the screen from repeating
	 * afterwards.
	 */
	protected void hideNotify() {
		synchronized (Settings.class) {
			downKey = 0;
			pendingKey = 0;
		}
	}

	protected void showNotify() {
		setSize(getWidth(), getHeight());
	}

	protected void sizeChanged(int w, int h) {
		setSize(w, h);
	}

	protected void paint(Graphics g) {
		setSize(getWidth(), getHeight());
		GameScreen screen = current;
		if (screen != null) {
			screen.paint(g);
		}
	}

	public void run() {
		while (!exited && active == this) {
			long now = System.currentTimeMillis();
			// On the first frame lastTime is still 0, so elapsedTime is 0.
			elapsedTime = (lastTime == 0L) ? 0L : now - lastTime;
			lastTime = now;
			// While suspended there is no step and no repaint, but the counters still advance and
			// the loop still sleeps.
			if (!suspended) {
				synchronized (Settings.class) {
					pressedKey = pendingKey;
					pendingKey = 0;
					// the held key repeats as on a phone: with the press, then every frame once held 0.6 s
					keyHeld = pressedKey != 0 ? pressedKey : (holdFrames > 6 ? downKey : 0);
				}
				try {
					if (current != null) {
						current.step();
					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
				// Clearing the press here means a press is visible only during this frame's step.
				pressedKey = 0;
				if (downKey != 0) {
					holdFrames++;
				}
				try {
					repaint();
					serviceRepaints();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			frameCount++;
			GameScreen.frameCounter++;
			// framesPerSecond must not be 0. At 10 fps the budget is 100 ms, so a frame that took
			// 30 ms sleeps 70 ms, and an overrun sleeps 1 ms.
			long wait = 1000 / GameScreen.framesPerSecond - (System.currentTimeMillis() - now);
			try {
				Thread.sleep(wait > 1 ? wait : 1);
			} catch (InterruptedException e) {
			}
		}
	}
}
