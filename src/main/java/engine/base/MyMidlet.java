/*
 * Abstract MIDlet base that keeps a static instance, the Display and a single Settings canvas
 * created in the constructor; that canvas also serves as the main-loop Runnable, and startApp and
 * returnToGame both show it.
 */
package engine.base;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public abstract class MyMidlet extends MIDlet {
	public static MyMidlet instance;
	public Display display;
	protected Runnable mainLoop;
	private Settings canvas;

	public MyMidlet() {
		instance = this;
		display = Display.getDisplay(this);
		canvas = new Settings(this);
		mainLoop = canvas;
	}

	public void setScreen(Displayable d) {
		display.setCurrent(d);
	}

	public void returnToGame() {
		display.setCurrent(canvas);
		canvas.setFullScreenMode(true);
	}

	protected void startApp() {
		display.setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		// Only raises the static exited flag on Settings.
		Settings.exited = true;
	}
}
