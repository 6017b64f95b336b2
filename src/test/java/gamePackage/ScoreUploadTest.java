package gamePackage;

import static harness.Emu.*;
import static org.junit.Assert.*;

import org.junit.Test;

import stubs.CommunityServer;
import unnamed.GameMain;
import unnamed.RankingPage;
import unnamed.SdkBridge;

/** G7 (and C5's unlock): game over, "提交成绩" 是; a failed upload is retried; the server and the leaderboard hold the score. */
public class ScoreUploadTest {
	@Test
	public void gameOverScoreIsUploadedAfterARetryAndUnlocksAchievements() throws Exception {
		Game.online();
		Game.newGame(1);
		// a long game's position: 2600 points and one hit left
		GameCanvas.score = 2600;
		GameCanvas.health = 1;
		waitFor("game over", () -> GameCanvas.state == 9);
		int score = GameCanvas.score;
		press(-5);
		waitFor("the submit prompt", () -> GameCanvas.state == 930711);

		// The restarted server reuses the port, so the URL the SDK was given still reaches it.
		int port = server.port();
		server.stop();
		press(-6);
		waitFor("上传失败", () -> SdkBridge.uploadResult == 2);
		// The static field is reassigned, since every later check asks this new server.
		server = CommunityServer.start(port);
		sleep(1000); // the user reads "上传失败" (the SDK drops a repeat of a request within 1 s)
		press(-6); // 重试
		waitFor("上传成功", () -> SdkBridge.uploadResult == 1);
		assertEquals(score, server.score("10001"));
		waitFor("achievement 1503 (2500 points) unlocked", () -> server.unlocked("10001", "1503"));
		assertFalse(server.unlocked("10001", "1504"));

		press(-6); // 确认
		waitFor("the menu", () -> GameCanvas.state == 3);
		press(-2, 2);
		press(-5); // 游戏圈圈
		waitFor("the community home", () -> GameMain.instance.state == 0);
		press(-5); // 排行
		waitFor("the leaderboard", () -> RankingPage.myRanking != null);
		assertEquals(score, RankingPage.myRanking.score);
		// Rank 3 depends on the other scores in the server's starting data.
		assertEquals(3, RankingPage.myRanking.rank);
	}
}
