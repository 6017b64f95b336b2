/*
 * Plays one game as character 2 to create a save, then starts again: 是 on the prompt must delete
 * the record before character select, and the default choice then plays character 1.
 */
package gamePackage;

import static gamePackage.Game.*;
import static harness.Emu.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/** G2: character select plays the chosen character; with a save, 是 on "clear the save?" deletes it. */
public class NewGameTest {
	@Test
	public void eitherCharacterPlaysAndYesClearsTheSave() throws Exception {
		GameCanvas c = toMenu();
		press(-5);
		waitFor("character select", () -> GameCanvas.state == 4);
		// Right, left, right leaves the second character selected before the left soft key
		// confirms.
		press(-4);
		press(-3);
		press(-4);
		press(-6);
		waitFor("play", () -> GameCanvas.state == 20);
		assertEquals(2, GameCanvas.character);
		// Orb shots in the player's bullet array identify character 2, and Shot shots identify
		// character 1.
		waitFor("the second character's shots", () -> Arrays.stream(c.bullets.playerShots).anyMatch(b -> b instanceof Orb));
		waitFor("the save", () -> record() != null);

		backToMenu();
		press(-5);
		waitFor("the clear-save prompt", () -> GameCanvas.state == 263);
		press(-6);
		waitFor("character select", () -> GameCanvas.state == 4);
		assertNull("the save is gone", record());
		press(-6);
		waitFor("play", () -> GameCanvas.state == 20);
		assertEquals(1, GameCanvas.character);
		waitFor("the first character's shots", () -> Arrays.stream(c.bullets.playerShots).anyMatch(b -> b instanceof Shot));
	}
}
