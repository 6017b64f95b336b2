package gamePackage;

import static gamePackage.Game.*;
import static harness.Emu.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** 否 on the online prompt, then the server down: "正在联网..." on the score prompt and on 游戏圈圈 is left with 返回. */
public class ConnectPromptTest {
	@Test
	public void aConnectionThatNeverComesUpIsLeftWithTheRightSoftKey() throws Exception {
		GameCanvas c = toMenu();
		// Stopped after the menu is reached, so every later connection attempt stays pending.
		server.stop();
		newGame(1);
		press(-6);
		waitFor("the in-game menu", () -> GameCanvas.state == 6);
		press(-1);
		press(-5);
		waitFor("the score prompt", () -> GameCanvas.state == 930711);
		press(-6); // 是: not online, so "是否立即联网?"
		press(-6); // 是
		// After two 是 the prompt is waiting on the connection.
		assertEquals(3, field(c, "submitStep"));
		// Waits so that 返回 is tested while the connection is still pending.
		sleep(1000);
		press(-7); // 返回
		waitFor("the main menu", () -> GameCanvas.state == 3);

		press(-2, 2);
		press(-5); // 游戏圈圈
		waitFor("the connect prompt", () -> GameCanvas.state == 930001);
		press(-6); // 是
		waitFor("正在联网...", () -> GameCanvas.state == 930000);
		sleep(1000);
		press(-7); // 返回
		waitFor("the main menu", () -> GameCanvas.state == 3);
	}
}
