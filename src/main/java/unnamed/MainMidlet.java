/*
 * Entry MIDlet: resets GameMain's flags, installs a new GameMain as current screen, publishes
 * itself, then starts the inherited main loop.
 */
package unnamed;

import engine.base.MyMidlet;
import engine.base.Settings;

public class MainMidlet extends MyMidlet {
	private GameMain gameScreen;

	public MainMidlet() {
		GameMain.started = false;
		GameMain.running = true;
		gameScreen = new GameMain();
		Settings.setCurrentScreen(gameScreen);
		GameMain.midlet = this;
		new Thread(super.mainLoop).start();
	}
}
