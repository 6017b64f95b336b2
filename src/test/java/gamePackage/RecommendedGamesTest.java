package gamePackage;

import static harness.Emu.*;
import static org.junit.Assert.*;
import static unnamed.SdkUi.*;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

import unnamed.GameFacade;
import unnamed.GameMain;
import unnamed.ItemList;
import unnamed.RecommendedGamesScreen;

/** C11: from the game's 精品推荐, the recommended games paged with logos and free/paid; open and download one. */
public class RecommendedGamesTest {
	@Test
	public void browseAndOpenRecommendedGames() throws Exception {
		// The two lines join the server's starting data; the second, 棋牌, is the game that later
		// shows alone on page 2, so any other game data shifts the page counts below.
		start("gamePackage.Startup", "game|AA5500|1|2元|动作|600000000004|坦克大战|-", "game|5500AA|0|0|棋牌|600000000005|象棋|-");
		// A Vector, because the proxy adds URLs on the MIDlet's thread while waitFor reads them on
		// the test thread.
		List<String> requests = new Vector<String>(); // platformRequest URLs, passed on to MicroEmulator
		MicroEmulator emulator = MIDletBridge.getMicroEmulator();
		// Every call still goes on to the real emulator, so opening a page behaves as before; the
		// proxy only notes platformRequest URLs.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
				new Class<?>[] { MicroEmulator.class }, (proxy, method, args) -> {
					if (method.getName().equals("platformRequest")) {
						requests.add((String) args[0]);
					}
					return method.invoke(emulator, args);
				}));
		waitFor("the online prompt", () -> GameCanvas.state == 930710);
		press(-6); // 是
		waitFor("the main menu", () -> GameCanvas.state == 3);
		waitFor("the login", () -> GameFacade.isLoggedIn());
		press(-2, 3); // 精品推荐
		press(-5);
		RecommendedGamesScreen games = shown(RecommendedGamesScreen.class);
		assertEquals(110, GameMain.instance.state);
		assertEquals(5, games.list.items.size()); // four games a page at 240×320, and ▼
		assertEquals("飞行射击|免费|", row(games.list, 0));
		assertEquals("角色扮演|收费|", row(games.list, 1));
		assertTrue("the first game's logo from the server", shows(0x3366CC));

		press(-5); // opens the first game
		// A game's page is the server base with /cmgcenter swapped for /detail/, then its id: game
		// 1 gives ".../detail/1".
		String detail = server.baseUrl().replace("/cmgcenter", "/detail/");
		waitFor("the platform request", () -> requests.contains(detail + "1"));
		press(-2, 4); // ▼
		// The screen builds a new ItemList when it turns a page, so a changed reference marks page
		// 2.
		ItemList page1 = games.list;
		press(-5);
		waitFor("page 2", () -> games.list != page1);
		assertEquals(2, games.list.items.size()); // ▲ and the fifth game
		assertEquals("棋牌|免费|", row(games.list, 1));
		press(-2);
		press(-6); // 下载
		waitFor("the download request", () -> requests.contains(detail + "5"));
	}

	/** Whether the SDK screen, painted now, has a pixel of the colour. */
	static boolean shows(int rgb) {
		// Paints one frame off screen at the device's 240×320 size.
		Image shot = Image.createImage(240, 320);
		GameMain.instance.paint(shot.getGraphics());
		int[] pixels = new int[240 * 320];
		shot.getRGB(pixels, 0, 240, 0, 0, 240, 320);
		for (int p : pixels) {
			// getRGB returns ARGB; the mask drops alpha so only the colour is compared.
			if ((p & 0xFFFFFF) == rgb) {
				return true;
			}
		}
		return false;
	}
}
