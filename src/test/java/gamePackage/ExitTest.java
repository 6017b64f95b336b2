/*
 * Wraps the emulator in a recording proxy, walks the menus with key presses, and checks the
 * recorded platform calls and their order.
 */
package gamePackage;

import static gamePackage.Game.*;
import static harness.Emu.*;
import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

import org.junit.Test;

/** G10: 更多游戏 and 退出游戏 confirm; 确认 on the logo screen opens the portal and ends the MIDlet. */
public class ExitTest {
	@Test
	public void moreGamesAndQuitConfirmThenOpenThePortalAndExit() throws Exception {
		toMenu();
		List<String> calls = new Vector<>();
		MicroEmulator emulator = MIDletBridge.getMicroEmulator();
		// Every MicroEmulator call is passed through to the real emulator. Only platformRequest,
		// with its URL, and notifyDestroyed are recorded, in call order, in a synchronized Vector.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
				new Class<?>[] { MicroEmulator.class }, (proxy, method, args) -> {
					if (method.getName().equals("platformRequest") || method.getName().equals("notifyDestroyed")) {
						calls.add(method.getName() + (method.getName().equals("platformRequest") ? " " + args[0] : ""));
					}
					return method.invoke(emulator, args);
				}));

		// Key codes: -1 up, -2 down, -5 fire, -6 left soft key, -7 right soft key.
		press(-1, 4);
		press(-5);
		waitFor("更多游戏: its confirm", () -> GameCanvas.state == 930707);
		press(-7);
		waitFor("返回: the menu", () -> GameCanvas.state == 3);
		press(-2, 3);
		press(-5);
		waitFor("退出游戏: its confirm", () -> GameCanvas.state == 930708);
		press(-7);
		waitFor("否: the menu", () -> GameCanvas.state == 3);
		press(-5);
		waitFor("退出游戏 again", () -> GameCanvas.state == 930708);
		press(-6);
		// exitConfirmed is read by reflection because the logo screen exposes no accessor.
		waitFor("the logo screen", () -> (Boolean) field(Startup.instance.gameScreen, "exitConfirmed"));
		press(-6);
		waitFor("the MIDlet ended", () -> calls.contains("notifyDestroyed"));
		// The first recorded call must be the portal request, so it comes before notifyDestroyed.
		assertEquals("platformRequest http://portal.games.example/gamecms/go/jpgd", calls.get(0));
	}
}
