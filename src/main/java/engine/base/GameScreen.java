/*
 * Base for screens driven one frame at a time: subclasses set nextState, and step switches to it
 * before running update.
 */
package engine.base;

import javax.microedition.lcdui.Graphics;

public abstract class GameScreen {
	public static int frameCounter;
	public static int framesPerSecond = 10;

	public int width;
	public int height;
	public int state = -1;
	public int nextState = -1;
	public int stateTime;

	public abstract void update();

	public abstract void paint(Graphics g);

	public abstract void switchScreen(int state);

	public final void step() {
		// A change made during update takes effect at the start of the next step, where update
		// sees stateTime as 0.
		if (nextState != state) {
			state = nextState;
			stateTime = 0;
			switchScreen(state);
		}
		update();
		stateTime++;
	}
}
