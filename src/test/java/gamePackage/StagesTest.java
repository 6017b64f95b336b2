package gamePackage;

import static gamePackage.Game.*;
import static harness.Emu.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

/** G5: each of the four stages ends with its boss; its death clears the stage, the next loads; then the end. */
public class StagesTest {
	@Test
	public void fourBossesFallStageByStageThenTheEnd() throws Exception {
		GameCanvas c = toMenu();
		newGame(1);
		for (int stage = 0; stage < 4; stage++) {
			// An effectively final copy for the lambdas below.
			int s = stage;
			waitFor("stage " + (s + 1), () -> GameCanvas.state == 20 && GameCanvas.stageIndex == s);
			waitFor("the boss of stage " + (s + 1), () -> {
				if (boss(c) == null) {
					// Set only while no boss exists, so the timer is not pushed back on every poll
					// after the boss appears.
					c.spawner.timer = 1049; // skip the stage's 55 s of waves to the boss
				}
				return boss(c) != null;
			});
			Boss boss = boss(c);
			boss.y = 106; // skip its descent and most of the fight
			boss.health = 10;
			waitFor("stage " + (s + 1) + " clear", () -> GameCanvas.state == 7);
			// slideX is private, hence reflection.
			Field slide = GameCanvas.class.getDeclaredField("slideX");
			slide.setAccessible(true);
			slide.setInt(c, 320); // skip the hero's flight and the panel's slide (7 s)
			press(-6);
		}
		// The fourth clear leads straight to score submission, and stageIndex ends one past the
		// last stage.
		assertEquals("the end: score submission", 930711, GameCanvas.state);
		assertEquals(4, GameCanvas.stageIndex);
	}

	private static Boss boss(GameCanvas c) {
		return (Boss) Arrays.stream(c.spawner.sprites).filter(e -> e instanceof Boss).findFirst().orElse(null);
	}
}
