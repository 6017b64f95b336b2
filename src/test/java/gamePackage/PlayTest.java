package gamePackage;

import static gamePackage.Game.*;
import static harness.Emu.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** G3: the hero moves and auto-fires; all nine enemy types spawn; kills score 10 each, hits cost HP. */
public class PlayTest {
	@Test
	public void heroMovesAndFiresNineEnemyTypesComeDieAndHit() throws Exception {
		GameCanvas c = toMenu();
		newGame(1);
		GameCanvas.health = 100000; // a sturdy hero: the spawns below come far faster than in a stage
		int x = GameCanvas.hero.posX;
		press(-3);
		// One LEFT frame moves the hero.
		assertTrue("moved left", GameCanvas.hero.posX < x);
		waitFor("auto-fire", () -> Arrays.stream(c.bullets.playerShots).anyMatch(b -> b instanceof Shot));

		Set<Class<?>> seen = new HashSet<>();
		waitFor("nine enemy types, a kill and a hit", () -> {
			int free = 0;
			for (GameObject e : c.spawner.sprites) {
				if (e == null) {
					free++;
				} else {
					seen.add(e.getClass());
				}
			}
			// Only when more than four slots are free, so the slots never all fill.
			if (free > 4) {
				c.spawner.timer = 19; // fast-forward the spawn clock: a spawn on the next tick, not in 20
			}
			return seen.size() == 9 && GameCanvas.score > 0 && GameCanvas.health < 100000;
		});
		// Every kill scores 10, so the total stays a multiple of 10.
		assertEquals("10 a kill", 0, GameCanvas.score % 10);
		assertEquals(20, GameCanvas.state);

		// the HP bar shows through its frame at the bottom right, and shortens as HP falls
		int[] bar = new int[1];
		unnamed.GraphicsUtils.loadImage("/JIEMIAN/hp.png").getRGB(bar, 0, 1, 0, 0, 1, 1);
		// At full HP the bar reaches x 236.
		assertEquals(bar[0], hudPixel(c, 236));
		GameCanvas.health = 100; // 20 of the bar's 41 pixels
		assertEquals(bar[0], hudPixel(c, 197));
		// At 100 HP the bar no longer reaches x 236.
		assertNotEquals(bar[0], hudPixel(c, 236));
	}

	/** Paints a frame off screen and reads the pixel at x on the HP bar's line. */
	private static int hudPixel(GameCanvas c, int x) {
		Image frame = Image.createImage(240, 320);
		c.paint(frame.getGraphics());
		int[] rgb = new int[1];
		// y 308 is the HP bar's line in a 240x320 frame.
		frame.getRGB(rgb, 0, 1, x, 308, 1, 1);
		return rgb[0];
	}
}
