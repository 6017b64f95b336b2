package gamePackage;

import static gamePackage.Game.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** The pickup caps (help: "当道具满时, 会增加主角分数"): weapon 4; speed and bombs by character; off screen, gone. */
public class PickupRulesTest {
	@Test
	public void fullPickupsTurnIntoScore() throws Exception {
		toMenu(); // for the images; the menu leaves the stats and the hero alone
		// The pickups are driven directly here, with no frame loop.
		PickupManager pickups = new PickupManager(20);
		GameCanvas.hero = new MoveableCursor(null, new int[] { 1 }, 110, 300, 19, 27, 9, 13);
		int[][] cases = { // character, kind, weapon, speed, bombs → weapon, speed, bombs, score gained
				{ 1, 1, 2, 5, 10, 3, 5, 10, 0 }, { 1, 1, 4, 5, 10, 4, 5, 10, 10 },
				{ 2, 1, 2, 5, 10, 3, 5, 10, 0 }, { 2, 1, 4, 5, 10, 4, 5, 10, 10 },
				{ 1, 2, 1, 9, 10, 1, 11, 10, 0 }, { 1, 2, 1, 10, 10, 1, 10, 10, 30 },
				{ 2, 2, 1, 11, 10, 1, 12, 10, 0 }, { 2, 2, 1, 12, 10, 1, 12, 10, 30 },
				{ 1, 3, 1, 5, 24, 1, 5, 25, 0 }, { 1, 3, 1, 5, 25, 1, 5, 25, 30 },
				{ 2, 3, 1, 5, 14, 1, 5, 15, 0 }, { 2, 3, 1, 5, 15, 1, 5, 15, 30 } };
		// Weapon stops at 4. Speed stops at 10 or 12 and bombs at 25 or 15 by character. A full
		// weapon adds 10 to the score, a full speed or bomb count adds 30.
		for (int[] k : cases) {
			GameCanvas.character = k[0];
			GameCanvas.weapon = k[2];
			GameCanvas.heroSpeed = k[3];
			GameCanvas.bombs = k[4];
			GameCanvas.score = 100;
			// Spawned on the hero, so one update collects it.
			pickups.spawnPickup(k[1], 110, 300);
			pickups.update();
			String what = java.util.Arrays.toString(k);
			assertArrayEquals(what, new int[] { k[5], k[6], k[7], 100 + k[8] },
					new int[] { GameCanvas.weapon, GameCanvas.heroSpeed, GameCanvas.bombs, GameCanvas.score });
			assertNull(what + " taken", pickups.pickups[0]);
		}
		pickups.spawnPickup(1, 110, 400); // dropped by an enemy bombed below the screen
		pickups.update();
		assertNull("gone below the screen", pickups.pickups[0]);
	}
}
