package gamePackage;

import static gamePackage.Game.*;
import static harness.Emu.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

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
			if (free > 4) {
				c.spawner.timer = 19; // fast-forward the spawn clock: a spawn on the next tick, not in 20
			}
			return seen.size() == 9 && GameCanvas.score > 0 && GameCanvas.health < 100000;
		});
		assertEquals("10 a kill", 0, GameCanvas.score % 10);
		assertEquals(20, GameCanvas.state);
	}
}
