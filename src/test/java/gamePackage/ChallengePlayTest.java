package gamePackage;

import static harness.Emu.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.ContentEntry;
import unnamed.GameMain;
import unnamed.SdkBridge;

/** C4: a challenge accepted in the community is played in the game; its result is uploaded with the score. */
public class ChallengePlayTest {
	@Test
	public void acceptedChallengeIsPlayedAndItsResultUploaded() throws Exception {
		Game.online();
		press(-2, 2);
		press(-5); // 游戏圈圈
		waitFor("the community home", () -> GameMain.instance.state == 0);
		press(-4, 2);
		press(-5); // 挑战
		waitFor("the challenges", () -> GameMain.screens[0] instanceof unnamed.ChallengeScreen);
		// Left moves the focus from 取消 to 应战.
		press(-3); // from 取消 to 应战 on 阿强's challenge 303
		press(-5);
		waitFor("the game canvas", () -> display().getCurrent() instanceof GameCanvas);
		// Accepting the challenge makes its id the session.
		assertEquals("303", GameMain.sessionId);

		press(42); // 按*键继续
		waitFor("the menu", () -> GameCanvas.state == 3);
		press(-1, 2);
		Game.newGame(1); // 开始游戏
		GameCanvas.health = 1; // near the end of a game
		waitFor("game over", () -> GameCanvas.state == 9);
		int score = GameCanvas.score;
		press(-5);
		waitFor("the submit prompt", () -> GameCanvas.state == 930711);
		press(-6);
		// The upload clears the challenge session after sending its result.
		waitFor("上传成功 and the challenge closed", () -> SdkBridge.uploadResult == 1 && GameMain.sessionId.equals("-1"));

		ContentEntry played = null;
		for (Object c : GameMain.getChallengerHistory(1, 10)) {
			if (((ContentEntry) c).title.equals("303")) {
				played = (ContentEntry) c;
			}
		}
		assertNotNull("303 is in the history", played);
		// The history entry starts with challenger, their score, this score and the player.
		assertTrue(played.body, played.body.startsWith("阿强 2100 : " + score + " 小明"));
	}
}
