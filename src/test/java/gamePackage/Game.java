package gamePackage;

import static harness.Emu.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

/** The game tests' common steps: into the menu, into play, the save record, a private field. */
final class Game {
	/** Starts the game, answers 否 on the online prompt, waits for the main menu (item 0). */
	static GameCanvas toMenu() throws Exception {
		start("gamePackage.Startup");
		waitFor("the online prompt", () -> GameCanvas.state == 930710);
		// The right soft key answers 否.
		press(-7);
		waitFor("the main menu", () -> GameCanvas.state == 3);
		return Startup.instance.gameScreen;
	}

	/** Starts the game, answers 是 on the online prompt, waits for the login and the main menu (item 0). */
	static void online() throws Exception {
		start("gamePackage.Startup");
		waitFor("the online prompt", () -> GameCanvas.state == 930710);
		press(-6);
		// Waits for the login as well as the menu, since the login may finish later.
		waitFor("the login", () -> GameCanvas.state == 3 && unnamed.GameFacade.isLoggedIn());
	}

	/** 开始游戏 (the menu on its first item, no save), then the given character (1 or 2). */
	static void newGame(int character) throws Exception {
		press(-5);
		waitFor("character select", () -> GameCanvas.state == 4);
		if (character == 2) {
			press(-4);
		}
		// The left soft key confirms the character.
		press(-6);
		waitFor("play", () -> GameCanvas.state == 20);
	}

	/** In play: in-game menu → 回主菜单 → 否 on the score prompt → main menu (item 0). */
	static void backToMenu() throws Exception {
		press(-6);
		waitFor("the in-game menu", () -> GameCanvas.state == 6);
		press(-1);
		press(-5);
		waitFor("the score prompt", () -> GameCanvas.state == 930711);
		press(-7);
		waitFor("the main menu", () -> GameCanvas.state == 3);
	}

	/** The 7 ints of the save ("ARPG1", record 1), or null when there is none. */
	static int[] record() throws Exception {
		// Checks the list first, because openRecordStore with false throws for a missing store.
		String[] names = RecordStore.listRecordStores();
		if (names == null || !java.util.Arrays.asList(names).contains("ARPG1")) {
			return null;
		}
		RecordStore rs = RecordStore.openRecordStore("ARPG1", false);
		try {
			if (rs.getNumRecords() == 0) {
				return null;
			}
			// Record ids start at 1. The save is seven ints written with DataOutputStream order.
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
			int[] v = new int[7];
			for (int i = 0; i < 7; i++) {
				v[i] = in.readInt();
			}
			return v;
		} finally {
			// Closed on every path, including the early return.
			rs.closeRecordStore();
		}
	}

	/** The game's stats in the save's order. */
	static int[] stats() {
		// Same order as the ints in record().
		return new int[] { GameCanvas.health, GameCanvas.score, GameCanvas.bombs, GameCanvas.stageIndex,
				GameCanvas.character, GameCanvas.heroSpeed, GameCanvas.weapon };
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		// Lets tests read private fields.
		f.setAccessible(true);
		return f.get(o);
	}
}
