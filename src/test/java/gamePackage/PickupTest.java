package gamePackage;

import static gamePackage.Game.*;
import static harness.Emu.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import unnamed.GraphicsUtils;

/** G4: pickups P, S, B raise weapon, speed and bombs; the bomb clears enemy shots and hurts every enemy. */
public class PickupTest {
	@Test
	public void pickupsRaiseStatsAndTheBombHitsEverything() throws Exception {
		GameCanvas c = toMenu();
		newGame(1);
		for (int kind = 1; kind <= 3; kind++) {
			c.banner.spawnPickup(kind, GameCanvas.hero.posX, GameCanvas.hero.posY); // dropped onto the hero
		}
		// One of each takes a new game's 1, 5 and 10 to 2, 7 and 11.
		waitFor("P, S and B taken", () -> GameCanvas.weapon == 2 && GameCanvas.heroSpeed == 7 && GameCanvas.bombs == 11);

		// a tough enemy and a still enemy shot, both away from the hero's line of fire
		Fighter tough = new Fighter(GraphicsUtils.loadImage("/NPC/npc2.png"), 20, 100, c);
		tough.health = 1000;
		// Uses the first free enemy slot.
		c.spawner.sprites[Arrays.asList(c.spawner.sprites).indexOf(null)] = tough;
		c.bullets.fireBullet(2, 20, 60, 0, 0, c);
		Bullet shot = Arrays.stream(c.bullets.enemyShots).filter(b -> b instanceof PlainBullet && b.x == 20 && b.y == 60)
				.findFirst().get();
		press(-5);
		// FIRE sets off a bomb and uses one.
		assertEquals(10, GameCanvas.bombs);
		BombSequence bomb = (BombSequence) field(c, "controller");
		waitFor("the bomb to end", () -> !bomb.active);
		// 1000 less two hits of 40.
		assertEquals("40 damage twice", 920, tough.health);
		assertFalse("enemy shots cleared", Arrays.asList(c.bullets.enemyShots).contains(shot));
	}
}
