/*
 * Runs the whole game as a state machine keyed by the static `state` field. A background thread in
 * `run` advances the logic every 50 ms while holding the canvas lock, then calls `repaint`.
 * `paint` draws the screen for the current state and also acts on `pressedKey` for the dialog
 * screens. `keyPressed`/`keyReleased` switch states or set the held-direction flags. Progress
 * lives in public static fields, is saved to record store "ARPG1" at the end of each stage load,
 * and is read back by `loadRecord`. The stage objects are built during the loading states, driven
 * by state 20, and released by the score-submission screen.
 */
package gamePackage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

import unnamed.SdkBridge;
import unnamed.GraphicsUtils;

public final class GameCanvas extends Canvas implements Runnable {
	/**
	 * Progress bar image, revealed by clipping its width to `frameCounter` during loading. It is
	 * dropped when `setState(20)` starts gameplay.
	 */
	private Image loadingBar = null;

	private BombSequence controller;

	PickupManager banner;

	EffectManager hud;

	EnemyManager spawner;

	ShotManager bullets;

	/**
	 * Current screen or phase. `run`, `paint` and `keyPressed` all read and write it, on different
	 * threads. Some transitions assign it directly instead of calling `setState`, and those leave
	 * `frameCounter` unchanged.
	 */
	static int state;

	private static Background background;

	/**
	 * Player sprite. It is rebuilt on every stage load, moved and used as the firing origin in
	 * state 20, and drawn only while health is above -1.
	 */
	static ControlledSprite hero;

	private Image heroImage = null;

	/**
	 * Chosen fighter, set to 1 when selection index 0 is confirmed and to 2 otherwise. It picks
	 * the player image, the stage-clear image and the shot pattern.
	 */
	static int character;

	/**
	 * Frame list passed to the hero constructor. It is reset to {1} before each rebuild.
	 */
	private int[] heroFrames;

	private Image hpBar = null;

	private Image hpBarFrame = null;

	private Image selectImage1 = null;

	private Image selectImage2 = null;

	/**
	 * Highlighted half of the selection screen, kept in 0..1 by the left/right handlers in state
	 * 4.
	 */
	private int selectIndex;

	/**
	 * Vertical offset for the state 2 drop animation. It starts at -320 and is clamped to 0 after
	 * each bounce.
	 */
	private int scrollY;

	/**
	 * Per-state counter zeroed by every `setState` call. Loading screens use it as progress, and
	 * state 2 uses it as velocity.
	 */
	private int frameCounter;

	/**
	 * Bounce counter for state 2. The menu opens when it reaches 30.
	 */
	private int animStep;

	private Image menuBackground = null;

	private int menuIndex;

	/**
	 * Offset of the stage-clear panel, grown by 4 per tick up to 320. The continue key is accepted
	 * only at 320.
	 */
	private int slideX;

	private Image stageClearImage = null;

	private Image loadingBackground;

	/**
	 * State to resume when the pause menu's first item is chosen; set to 20 when the menu is
	 * opened from gameplay.
	 */
	private int returnState;

	/**
	 * Game-over counter that rises by 3 per tick and is capped at 160. It is zeroed on stage load.
	 */
	private int scrollX;

	/**
	 * Held-direction flags. `keyPressed` sets them in state 20 and `keyReleased` clears them, and
	 * `run` passes all four to `hero.applyInput` every tick. They are also cleared on pause and on
	 * load so no stale movement carries over.
	 */
	private boolean keyUp;

	private boolean keyDown;

	private boolean keyLeft;

	private boolean keyRight;

	private Image gameOverImage;

	/**
	 * State that was active when the canvas was hidden. It is restored by the star key on the
	 * pause screen.
	 */
	private int lastState;
	private Font font = null;
	private Image scoreHud;
	private int fontHeight;
	/**
	 * Pause menu entries. `subMenuIndex` wraps over 0..2, so the wrap bounds in `keyPressed` must
	 * match this length.
	 */
	private String pauseMenuItems[] = { "继续游戏", "游戏帮助", "回主菜单" };
	private int subMenuIndex = 0;

	private Image digitImage = null;

	/**
	 * Main menu entries. The `menuIndex` cases 0..7 in `keyPressed` state 3 follow this order, so
	 * reordering the array changes which action each label triggers.
	 */
	private String[] mainMenuItems = {"开始游戏", "继续游戏", "游戏圈圈","精品推荐","更多游戏" ,"游戏帮助","关于游戏","退出游戏"};
	
	private unnamed.TextScreen helpPage = null;
	
	private unnamed.TextScreen aboutPage = null;
	
	private Image logoImage = null;
	
	/**
	 * Set when the startup online prompt is declined. While it is set and the user is not logged
	 * in, community, recommendations and score upload first show a connect prompt.
	 */
	private static boolean offline = false;
	/**
	 * Chooses which SdkBridge page opens once the connect prompt succeeds: community when true,
	 * recommendations when false.
	 */
	private boolean communityRequested = false;
	
	//提交成绩流程的步骤
	private int submitStep = 0;
	/**
	 * Second phase of the quit dialog; once true, the closing screen is shown instead of the
	 * yes/no question.
	 */
	private boolean exitConfirmed = false;
	
	/**
	 * State 1 waits on this flag before loading the shared images and opening the main menu.
	 */
	public static boolean gameStarted = false;
	/**
	 * State the help page returns to: 3 from the main menu, 6 from the pause menu.
	 */
	private int savedState = 0;

	/**
	 * Hit points, set to 200 by `resetProgress`. The HP bar width is `health*41/200`, so 200 gives
	 * 41 px.
	 */
	public static int health;
	public static int score;
	public static int bombs;
	public static int weapon;
	public static int heroSpeed;
	public static int stageIndex;

	/**
	 * Clears movement so the hero does not keep drifting when a key release is missed while the
	 * canvas is hidden.
	 */
	private void resetKeys() {
		this.keyUp = false;
		this.keyDown = false;
		this.keyLeft = false;
		this.keyRight = false;
	}

	/**
	 * Enters pause state 262. The previous state is remembered only when not already paused, so
	 * `lastState` never becomes 262 itself and resuming cannot loop.
	 */
	protected final void hideNotify() {
		if (state != 262) {
			lastState = state;
			state = 262;
			resetKeys();
		} else {
			resetKeys();
		}
	}

	protected final void showNotify() {
	}

	/**
	 * Last key code seen. 999 means "none"; each dialog resets it to 999 after acting so one press
	 * triggers one action even though paint runs repeatedly.
	 */
	private int pressedKey;

	/**
	 * Starts on the online prompt (930710) and measures the font once, because every layout uses
	 * `fontHeight`. The logic thread is started last, after the fields it reads are set.
	 */
	public GameCanvas() {
		super();
		setFullScreenMode(true);
		state = 930710;
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		fontHeight = font.getHeight();
		new Thread(this).start();
	}

	/**
	 * Resets the clip to the full 240x320 screen before filling it, because loading and HUD
	 * drawing leave a narrowed clip behind.
	 */
	private static void clearScreen(Graphics g, int color) {
		g.setClip(0, 0, 240, 320);
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
	}

	/**
	 * Centers the three-item block vertically: with a fontHeight of 15, the first row is at
	 * (320-4*16)>>1 = 128 and rows are 16 px apart. The selected item is drawn red.
	 */
	private void drawMenu(Graphics g) {
		clearScreen(g, 0);
		for (int i = 0; i < pauseMenuItems.length; i++) {
			if (i == subMenuIndex) {
				g.setColor(16711680);
			} else {
				g.setColor(0);
			}
			// `240 - w >> 1` parses as `(240 - w) >> 1` because subtraction binds tighter than
			// shift; for example, a width of 60 gives x = 90.
			GraphicsUtils.drawOutlinedText(g, -1, pauseMenuItems[i],
					240 - font.stringWidth(pauseMenuItems[i]) >> 1,
					(320 - (pauseMenuItems.length + 1) * (fontHeight + 1) >> 1)
							+ i * (fontHeight + 1),
					20);
		}
		drawLeftSoftKey(g, -1, "确认");
	}

	/**
	 * Label anchored 2 px from the left and bottom edges.
	 */
	private void drawLeftSoftKey(Graphics g, int argb, String text) {
		g.setColor(-1);
		g.drawString(text, 2, 318 - fontHeight, 20);
	}
	
	/**
	 * Right-aligned counterpart, placed 2 px from the right edge.
	 */
	private void drawRightSoftKey(Graphics g, int argb, String text) {
		g.setColor(-1);
		g.drawString(text, 
				240 - font.stringWidth(text) - 2,
				318 - fontHeight, 
				Graphics.LEFT|Graphics.TOP);
	}
	
	/**
	 * Confirmation shown before leaving for the game channel. The logo is loaded lazily and
	 * released when the dialog is cancelled.
	 */
	private void drawExitConfirm(Graphics gra) {
		if (logoImage == null) {
			logoImage = GraphicsUtils.loadImage("/logo/xjoy.png");
		}
		clearScreen(gra, 0);
		gra.drawImage(logoImage, 240 - logoImage.getWidth() >> 1, 320
				- logoImage.getHeight() >> 1, 20);
		String promptText = "您确认进入游戏频道并退出游戏吗?";
		String[] srr = GraphicsUtils.wrapText(promptText, 220,font,'\n');
		gra.setColor(-1);
		for (int i = 0; i < srr.length; i++) {
			gra.drawString(srr[i], 
					240 - font.stringWidth(srr[i]) >> 1, 
					(320 - (srr.length + 1) * (fontHeight + 1)) / 2 + i
							* (fontHeight + 1), Graphics.LEFT|Graphics.TOP);
		}
		
		drawLeftSoftKey(gra, -1, "确认");
		drawRightSoftKey(gra, -1, "返回");

		
		// -7 (the code a bottom-right tap produces) returns to the main menu. -6 (bottom-left)
		// moves to state 930709, which opens the portal and ends the MIDlet.
		switch (pressedKey) {
			case -7:
				pressedKey = 999;
				logoImage = null;
				setState(3);
				return;
			case -6:
				pressedKey = 999;
				state = 930709;
				return;

		}

	}
		
	/**
	 * Startup prompt. Either answer goes to state 1; only -6 starts `SdkBridge.connect()`, and -7
	 * marks the session offline.
	 */
	private void drawOnlinePrompt(Graphics g) {

		String promptText = "需要联网才能使用互动功能,是否立即联网?";
		String[] srr = GraphicsUtils.wrapText(promptText, 200,font,'\n');
		g.setFont(font);
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		g.setColor(-1);
		for (int i = 0; i < srr.length; i++) {
			g.drawString(srr[i], 
					240 - font.stringWidth(srr[i]) >> 1, 
					106 + i * font.getHeight(), 
					Graphics.LEFT|Graphics.TOP);
		}
		g.drawString("是", 0, 320 - font.getHeight(), 20);
		g.drawString("否", 240 - font.stringWidth("否"), 320 - font.getHeight(),
				20);
		switch (pressedKey) {
			case -7:
				offline = true;
				pressedKey = 999;
				state = 1;
				return;
			case -6:
				pressedKey = 999;
				state = 1;
				SdkBridge.connect();
				offline = false;
				return;
		}
	}

	/**
	 * Reached from main menu items 2 and 3 when offline and not logged in.
	 */
	private void drawConnectPrompt(Graphics g) {
		String promptText = "需要联网才能使用互动功能,是否立即联网?";
		String[] srr = EnemyManager.splitLines(promptText, 200,font);
		g.setFont(font);
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		g.setColor(-1);
		for (int i = 0; i < srr.length; i++) {
			g.drawString(srr[i], 
					240 - font.stringWidth(srr[i]) >> 1, 
					106 + i * font.getHeight(), 
					Graphics.LEFT|Graphics.TOP);
		}
		g.drawString("是", 0, 320 - font.getHeight(), 20);
		g.drawString("否", 240 - font.stringWidth("否"), 320 - font.getHeight(),
				20);
		switch (pressedKey) {
			case -7:
				startMenu();
				break;
			case -6:
				pressedKey = 999;
				// If not logged in, starts connecting and waits in state 930000, which opens the
				// requested page once login succeeds. If already logged in, the page opens at
				// once.
				if (!unnamed.GameFacade.isLoggedIn()) {
					SdkBridge.connect();
					state = 930000;
					return;
				} else {
					startMenu();
					if (communityRequested) {
						SdkBridge.openCommunity(Startup.instance);
					} else {
						SdkBridge.openRecommendations(Startup.instance);
					}
					return;
				}
		}
	}

	/**
	 * Lazily loads the menu background and resets both menu cursors. Going through `setState` also
	 * zeroes `frameCounter`.
	 */
	private void startMenu() {
		if (menuBackground == null) {
			menuBackground = GraphicsUtils.loadImage("/CAIDAN/kaishi.png");
		}
		menuIndex = 0;
		subMenuIndex = 0;
		setState(3);
	}
	
	/**
	 * Score upload flow driven by `submitStep`: 0 asks whether to submit, 1 polls the upload
	 * result, 2 offers to connect, and 3 waits for login and then returns to 0. Negative scores
	 * are shown and sent as 0.
	 */
	private void drawScoreSubmit(Graphics gra) {
		String[] lines = null;
		clearScreen(gra, 0);
		gra.setColor(-1);
		switch (submitStep) {
		case 0:
			String promptText = new StringBuffer("您当前金币数为")
					.append(score <= 0 ? 0 : score).append("\n是否提交成绩?\n选择 是 提交成绩\n选择 否 返回主菜单").toString();
			lines = GraphicsUtils.wrapText(promptText,
					220,font,'\n');
			
			for (int i = 0; i < lines.length; i++) {
				gra.drawString(lines[i],
						10,
						(320 - lines.length * font.getHeight() >> 1)
								+ i * font.getHeight(), 
								Graphics.LEFT|Graphics.TOP);
			}
			gra.drawString("是", 0, 320 - font.getHeight(), 20);
			gra.drawString("否", 240 - font.stringWidth("否"), 320
					- font.getHeight(), 20);
			switch (pressedKey) {
			case -7:
				pressedKey = 999;
				startMenu();
				submitStep = 0;
				break;
			case -6:
				pressedKey = 999;
				// Uploads directly unless the session is offline and not logged in, in which case
				// the connect offer (step 2) is shown first.
				if (!offline || unnamed.GameFacade.isLoggedIn()) {
					submitStep = 1;
					// 上传成绩
					SdkBridge.submitScore(score <= 0 ? 0 : score);
				} else {
					submitStep = 2;
				}
				break;
			}
			break;
		case 1:
			// Polls `SdkBridge.uploadResult` every frame. 3 shows an uploading message, 1 shows
			// success with a confirm key, and 2 shows failure with retry (-6) or back (-7).
			switch (SdkBridge.uploadResult) {
			case 3:
				gra.drawString("上传中...",
						240 - font.stringWidth("上传中...") >> 1, 160, 20);
				break;
			case 1:
				gra.setColor(-1);
				gra.drawString("上传成功", 240 - font.stringWidth("上传成功") >> 1,
						106, 20);
				gra.drawString("确认", 0, 320 - font.getHeight(), 20);
				switch (pressedKey) {

				case -6:
					pressedKey = 999;
					startMenu();
					submitStep = 0;
					break;
				}
				break;
			case 2:
				gra.drawString("上传失败", 240 - font.stringWidth("上传失败") >> 1,
						106, 20);
				gra.drawString("重试", 0, 320 - font.getHeight(), 20);
				gra.drawString("返回", 240 - font.stringWidth("返回"), 320
						- font.getHeight(), 20);
				switch (pressedKey) {
				case -7:
					pressedKey = 999;
					startMenu();
					submitStep = 0;
					break;
				case -6:
					pressedKey = 999;
					// 上传成绩
					SdkBridge.submitScore(score <= 0 ? 0 : score);
					break;
				}
				break;
				
			}
			break;
		// Same connect question as `drawConnectPrompt`. On -6 it starts connecting and moves to
		// step 3.
		case 2:
			lines = EnemyManager.splitLines(
					"需要联网才能使用互动功能,是否立即联网?",
					200,font);
			gra.setFont(font);
			gra.setColor(0);
			gra.fillRect(0, 0, 240, 320);
			gra.setColor(-1);
			for (int i = 0; i < lines.length; i++) {
				gra.drawString(lines[i], 
						240 - font.stringWidth(lines[i]) >> 1, 
						106 + i * font.getHeight(), 
						Graphics.LEFT|Graphics.TOP);
			}
			drawLeftSoftKey(gra, -1, "是");
			drawRightSoftKey(gra, -1, "否");
			switch (pressedKey) {
			case -7:
				startMenu();
				submitStep = 0;
				break;
			case -6:
				pressedKey = 999;
				SdkBridge.connect();
				submitStep = 3;
				break;
			}
			break;
		// After login succeeds, returns to step 0 so the player confirms the upload again.
		case 3:
			gra.drawString("正在联网...", 240 - font.stringWidth("正在联网...") >> 1,
					160, 20);
			drawRightSoftKey(gra, -1, "返回");
			if (pressedKey == -7) {
				pressedKey = 999;
				startMenu();
				submitStep = 0;
			} else if (unnamed.GameFacade.isLoggedIn()) {
				submitStep = 0;
			}
			break;
		}
		// Runs on every frame of this screen and releases all stage objects. The null checks make
		// repeated frames harmless. `run` has no case for state 930711, so nothing uses these
		// references while they are null; a new stage rebuilds them in the loading states.
		if (spawner != null) {
			spawner.releaseImages();
			spawner = null;
		}
		if (bullets != null) {
			bullets.releaseImages();
			bullets = null;
		}
		if (hud != null) {
			hud.releaseImages();
			hud = null;
		}
		if (banner != null) {
			banner.releaseImages();
			banner = null;
		}
		if (background != null) {
			background.release();
			background = null;
		}
		if (stageClearImage != null) {
			stageClearImage = null;
		}
	}
	
	/**
	 * Two-phase quit. The first phase asks yes/no; after yes, a logo screen offers -7 to destroy
	 * the MIDlet or -6 to go to state 930709.
	 */
	private void drawQuitConfirm(Graphics gra) {
		clearScreen(gra, 0);
		gra.setColor(-1);
		if (!exitConfirmed) {
			gra.drawString("确认退出", 240 - font.stringWidth("确认退出") >> 1,
					106, Graphics.LEFT|Graphics.TOP);
			drawLeftSoftKey(gra, -1, "是");
			drawRightSoftKey(gra, -1, "否");
			switch (pressedKey) {
			case -7:
				pressedKey = 999;
				exitConfirmed = false;
				setState(3);
				logoImage = null;
				return;
			case -6:
				pressedKey = 999;
				exitConfirmed = true;
				return;
			}
		} else {
			// The logo is loaded only here and in `drawExitConfirm`, and cleared when the dialog
			// is cancelled.
			if (logoImage == null) {
				logoImage = GraphicsUtils.loadImage("/logo/xjoy.png");
			}
			gra.drawImage(logoImage, 
					240 - logoImage.getWidth() >> 1,
					320 - logoImage.getHeight() >> 1, 
					Graphics.LEFT|Graphics.TOP);
			String[] srr = { "更多精彩游戏", "尽在游戏频道", "wap.games.example" };
			gra.setColor(-1);
			for (int i = 0; i < srr.length; i++) {
				gra.drawString(
						srr[i],
						240 - font.stringWidth(srr[i]) >> 1,
						(320 - 4 * (fontHeight + 1)) / 2 + i
								* (fontHeight + 1), 20);
			}

			drawLeftSoftKey(gra, -1, "确认");
			drawRightSoftKey(gra, -1, "退出");
			switch (pressedKey) {
			case -7:
				pressedKey = 999;
				Startup.instance.notifyDestroyed();
				return;
			case -6:
				pressedKey = 999;
				state = 930709;
				return;
			}
		}
	}

	/**
	 * Draws according to `state`. Dialog states also consume `pressedKey` here, so their
	 * transitions happen at paint time rather than in `keyPressed`. The current state and score
	 * are printed to stderr on every frame.
	 */
	protected final void paint(Graphics g) {
		g.setFont(font);
		System.err.println(new StringBuffer(String.valueOf(state)).append("\t积分: ")
				.append(score).toString());
		switch (state) {

		case 1:
			clearScreen(g, 0);
			g.setColor(-1);
			String loadingText = "加载中...";
			g.drawString(loadingText,
					(240 - font.stringWidth(loadingText)) >> 1,
					320 - fontHeight >> 1, 20);
			return;
		case 2:
			return;
		// Waits for login after a connect request. -7 gives up and returns to the menu; once
		// `GameFacade.isLoggedIn()` is true, the menu is restored and the page chosen by
		// `communityRequested` opens.
		case 930000:
			clearScreen(g, 0);
			g.setColor(-1);
			g.setFont(font);
			String promptText = "正在联网...";
			g.drawString(promptText, (240 - font.stringWidth(promptText)) >> 1,
					160, 20);
			drawRightSoftKey(g, -1, "返回");
			if (pressedKey == -7) {
				pressedKey = 999;
				startMenu();
				return;
			}

			if (unnamed.GameFacade.isLoggedIn()) {
				if (communityRequested) {
					startMenu();
					SdkBridge.openCommunity(Startup.instance);
				} else {

					startMenu();
					SdkBridge.openRecommendations(Startup.instance);
				}
			}
			return;

		case 930001:
			drawConnectPrompt(g);
			return;
		case 930707:
			drawExitConfirm(g);
			return;
		case 930708:
			drawQuitConfirm(g);
			return;
		// Asks the platform to open a fixed portal address, then destroys the MIDlet whether or
		// not the request threw.
		case 930709:
			try {
				Startup.instance
						.platformRequest("http://portal.games.example/gamecms/go/jpgd");
			} catch (ConnectionNotFoundException exception) {
				exception.printStackTrace();
			}
			Startup.instance.notifyDestroyed();
			return;

		case 930710:
			drawOnlinePrompt(g);
			return;
		case 930711:
			drawScoreSubmit(g);
			return;
		// Pause screen. Only the star key resumes `lastState`; the hero is reset to frame 1 and
		// the direction flags are cleared.
		case 262:
			clearScreen(g, 0);
			g.setColor(16776960);
			GraphicsUtils.drawOutlinedText(g, 0, "按*键继续",
					240 - font.stringWidth("按*键继续") >> 1, 320 - fontHeight >> 1,
					20);
			if (pressedKey == KEY_STAR) {
				pressedKey = 999;
				state = lastState;
				resetKeys();
				if (hero != null)
					hero.setFrames(new int[] { 1 });
			}
			return;
		case 263:
			drawSaveConfirm(g);
			break;
		case 6:
			drawMenu(g);
			return;
		case 251:
			return;
		case 261:
			return;
		case 26:
			return;

		// Stage loading, paced by paint calls: each frame adds 10 to `frameCounter`, and the bar
		// is clipped to that width. At 0 the old stage objects are dropped, at 10 the hero is
		// built, at 30 the HUD images load, and at 50 the managers and `Background(stageIndex)`
		// are created. At 240 the bar is full, gameplay starts and progress is saved.
		case 8: {
			// The equality checks only hit because `setState` zeroed the counter and it steps in
			// tens (0, 10, …, 240).
			if (frameCounter == 0) {
				bullets = null;
				spawner = null;
				hud = null;
				banner = null;
				controller = null;
				background = null;
				menuBackground = null;
				selectImage1 = null;
				selectImage2 = null;
				heroFrames = new int[] { 1 };
			}
			if (loadingBackground == null) {
				loadingBackground = GraphicsUtils.loadImage("/LOADING/loading"
						+ (stageIndex + 1) + ".png");
			}
			if (loadingBar == null) {
				loadingBar = GraphicsUtils.loadImage("/LOADING/loadingtiao.png");
			}
			g.drawImage(loadingBackground, 0, 0, 0);
			// The clip width equals `frameCounter`, so the bar at y 290 grows 10 px per frame
			// until it covers the full 240 px width.
			g.setClip(0, 290, frameCounter, 5);
			g.drawImage(loadingBar, 0, 290, 0);
			if (frameCounter == 10) {
				stageClearImage = GraphicsUtils.loadImage("/guoguan/guoguan" + character
						+ ".png");
				keyRight = false;
				keyLeft = false;
				keyDown = false;
				keyUp = false;
				
				if (character == 1) {
					heroImage = GraphicsUtils.loadImage("/players/player.png");
				} else {
					heroImage = GraphicsUtils.loadImage("/players/player2.png");
				}
				hero = new MoveableCursor(heroImage, heroFrames, 110, 300, 19,
						27, 9, 13);
				heroFrames = new int[] { 1 };
				scrollX = 0;
			}

			if (frameCounter == 30) {
				hpBar = GraphicsUtils.loadImage("/JIEMIAN/hp.png");
				hpBarFrame = GraphicsUtils.loadImage("/JIEMIAN/hp_K.png");
				stageClearImage = GraphicsUtils.loadImage("/guoguan/guoguan" + character
						+ ".png");
			}
			if (frameCounter == 50) {
				hero.setFrames(new int[] { 1 });
				keyRight = false;
				keyLeft = false;
				keyDown = false;
				keyUp = false;
				bullets = new ShotManager(100);
				spawner = new EnemyManager(80, this);
				hud = new EffectManager();
				banner = new PickupManager(20);
				controller = new BombSequence(this);
				background = new Background(stageIndex);
				background.scrollY = 0;
			}
			
			frameCounter += 10;
			// Reaching 240 switches to gameplay; the save below happens after the state change.
			if (frameCounter == 240) {
				setState(20);
				frameCounter = 0;
				// 加载完成后保存进度
				byte[] data = null;
				// Seven ints in fixed order: health, score, bombs, stageIndex, character,
				// heroSpeed, weapon. `loadRecord` reads them in the same order, so both must
				// change together.
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(baos);
					dos.writeInt(health);
					dos.writeInt(score);
					dos.writeInt(bombs);
					dos.writeInt(stageIndex);
					dos.writeInt(character);
					dos.writeInt(heroSpeed);
					dos.writeInt(weapon);
					data = baos.toByteArray();
					baos.close();
					dos.close();
				} catch (Exception e) {
				}
				try {
					RecordStore recStore = RecordStore.openRecordStore("ARPG1", true);
					// The store holds a single record with id 1: it is added when the store is
					// empty and overwritten otherwise.
					if (recStore.getNumRecords() <= 0) {
						recStore.addRecord(data, 0, data.length);
					} else {
						recStore.setRecord(1, data, 0, data.length);
					}
					recStore.closeRecordStore();
				} catch (Exception e) {
				}
			}
			return;
		}
			
		// About page, built lazily as a scrolling TextScreen. -7 returns to the main menu and
		// resets the scroll so the next visit starts at the top.
		case 24:
			clearScreen(g, 0);
		if (aboutPage == null)

			{
				aboutPage = new unnamed.TextScreen(240, 320,

						"关于" + '\n' + "游戏名称: 反恐战争-机甲风云" + '\n'
								+ "提供商: 示例软件有限公司" + '\n'
								+ "客服电话: 01000000000" + '\n'
								+ "邮箱: support@mail.example");

			}

			aboutPage.paint(g);
			if (pressedKey == -7) {
				pressedKey = 999;
				setState(3);
				aboutPage.resetScroll();
			}
			return;
		// Help page. -7 returns to `savedState`, which is 3 from the main menu or 6 from the pause
		// menu.
		case 25:
			clearScreen(g, 0);
		if (helpPage == null)

			{
				helpPage = new unnamed.TextScreen(240, 320,

						"帮助\n方向键或2,4,6,8键控制主角的移动\n游戏中中间键或5键释放必杀\n左软键为系统菜单\n在选人界面按右软键返回主菜单\n道具“S”增加主角的速度\n道具“P”增加主角的子弹威力\n道具“B”增加主角的必杀数量\n当道具满时, 会增加主角分数。\n本游戏具有互动功能, 使用互动功能将会产生流量, 流量资费中国移动流量标准资费收取");
			}

			helpPage.paint(g);
			if (pressedKey == -7) {
				pressedKey = 999;
				setState(savedState);
				savedState = 0;
				helpPage.resetScroll();
			}
			return;
		// Gameplay frame. Drawing order sets the layering: background, boss image, enemies, player
		// shots, enemy shots, pickups, pickup message, hero, then the HUD and effects on top.
		case 20:
			if (digitImage == null) {
				digitImage = GraphicsUtils.loadImage("/JIEMIAN/num.png");
			}
			background.paint(g);
			
			// 敌人
			if (spawner.bossPaused && spawner.bossCount < 1) {
				g.drawImage(spawner.images[5], 0, 50, 0);
			}
			for (int i = 0; i < spawner.sprites.length; i++) {
				if (spawner.sprites[i] != null) {
					spawner.sprites[i].draw(g);
				}
			}
			// 子弹
			for (int i = 0; i < bullets.playerShots.length; i++) {
				if (bullets.playerShots[i] != null) {
					bullets.playerShots[i].draw(g);
				}
			}
			for (int i = 0; i < bullets.enemyShots.length; i++) {
				if (bullets.enemyShots[i] != null) {
					bullets.enemyShots[i].draw(g);
				}
			}
			// 提示信息
			for (int i = 0; i < banner.pickups.length; i++) {
				if (banner.pickups[i] != null) {
					banner.pickups[i].draw(g);
				}
			}
			// The pickup message stays for 15 painted frames because `count` is incremented here,
			// in paint, not in the logic loop.
			if (banner.pickupTaken) {
				banner.count++;
				g.setColor(16777215);
				g.setFont(banner.font);
				g.drawString(banner.message, 240 - g.getFont().stringWidth(banner.message) >> 1,
						320 - g.getFont().getHeight() >> 1, 20);
				if (banner.count >= 15) {
					banner.pickupTaken = false;
					banner.count = 0;
				}
			}
			if (health > -1) {
				hero.render(g);
			}
			g.drawImage(scoreHud, 240 - scoreHud.getWidth(), 0, 20);

			// Widens the clip back to the whole screen before the HUD; the HP bar below narrows it
			// again for its fill.
			g.setClip(0, 0, 500, 500);
			GraphicsUtils.drawDigits(g, digitImage, score, 238, 5, 9, 13, 1, 0);
			g.drawImage(scoreHud, 0, 0, 20);
			g.drawImage(banner.images[2], 2, 2, 20);
			GraphicsUtils.drawDigits(g, digitImage, bombs, 25, 5, 9, 13, 0, 0);

			// Integer HP fill width: with health 100, 100*41/200 = 20 px; with 200 it is 41 px.
			int hpWidth = health * 41 / 200;
			g.setClip(240 - hpBarFrame.getWidth() + 3,
					320 - hpBarFrame.getHeight() - 2, hpWidth, 7);
			g.drawImage(hpBar, 240 - hpBarFrame.getWidth() + 3,
					320 - hpBarFrame.getHeight() - 2, 20);
			g.setClip(0, 0, 500, 500);
			g.drawImage(hpBarFrame, 240 - hpBarFrame.getWidth(),
					320 - hpBarFrame.getHeight() - 2 - 3, 0);
			g.setColor(0);
			GraphicsUtils.drawOutlinedText(g, -1, "菜单", 2,
					320 - font.getHeight() - 2,
					Graphics.LEFT|Graphics.TOP);
			
			hud.render(g);
			
			if (hpBar == null) {
				hpBar = GraphicsUtils.loadImage("/JIEMIAN/hp.png");
			}
			if (hpBarFrame == null) {
				hpBarFrame = GraphicsUtils.loadImage("/JIEMIAN/hp_K.png");
			}
			return;
		case 21:
			g.drawImage(loadingBackground, 0, 0, 0);
			g.setClip(0, 280, frameCounter, 5);
			g.drawImage(loadingBar, 0, 280, 0);
			return;
		// Game over. `run` keeps the world updating underneath, and the center key (-5 or 5) in
		// `keyPressed` leads to score submission.
		case 9:
			background.paint(g);
			GraphicsUtils.drawImageClipped(g, gameOverImage, 240 - gameOverImage.getWidth() >> 1, 320
					- gameOverImage.getHeight() / 2 >> 1, 0, gameOverImage
					.getHeight() >> 1, gameOverImage.getWidth(), gameOverImage
					.getHeight() >> 1);
			g.setColor(16711680);
			GraphicsUtils.drawOutlinedText(g, 0, "按中间键继续", 
					240 - font.stringWidth("按中间键继续") >> 1, 
					(320 - gameOverImage.getHeight() / 2 >> 1) + gameOverImage.getHeight(),
					Graphics.LEFT | Graphics.TOP);
			
			return;

		// Main menu. Only the current item is drawn, centered at y 270, with the entry at index 4
		// drawn red instead of yellow.
		case 3:
			g.drawImage(menuBackground, 0, 0, 0);
			g.setColor(16776960);
			if(mainMenuItems[menuIndex].equals("更多游戏")){
				g.setColor(0xff0000);
			}
			GraphicsUtils.drawOutlinedText(g, 0, mainMenuItems[menuIndex], 
					(240 - font.stringWidth(mainMenuItems[menuIndex])) >> 1, 
							270,
					Graphics.LEFT | Graphics.TOP);
			return;
		// Stage clear. The panel starts at y -320 and follows `slideX` down, and the texts are
		// shifted by `slideX-320` so they move with it. Stage 3 shows the completion text instead
		// of the next-stage prompt.
		case 7:
			background.paint(g);
			hero.render(g);
			g.setColor(-1);
			g.setFont(font);

			g.drawImage(stageClearImage, 0, -320 + slideX, 0);
			g.setColor(-1);
			g.setFont(font);
			// Text baseline below the panel: for a 200 px image, y = 320 - 60 = 260, with the
			// score line one font height (plus 2 px) above it.
			int y = 320 - (320 - stageClearImage.getHeight()) / 2;
			g.drawString(new StringBuffer("积分: ").append(score).toString(),
					(240 - font.stringWidth(new StringBuffer("积分: ").append(score)
							.toString())) / 2 + slideX - 320, y - fontHeight - 2, 20);
			if (stageIndex < 3) {
				g.drawString("确定键进入下一关",
						(240 - font.stringWidth("确定键进入下一关")) / 2 + slideX - 320,
						y, 20);
			} else
				g.drawString("恭 喜 通 关", 
						(240 - font.stringWidth("恭 喜 通 关"))/ 2 + slideX - 320, y, 20);
			hud.render(g);
			
			drawLeftSoftKey(g, -1, "确定");
			return;

		// Character select. The second image is copied over the highlighted half, whose width is
		// half of the first image, at an offset of `selectIndex` times that width.
		case 4:
			g.drawImage(menuBackground, 0, 0, 0);
			g.drawImage(selectImage1, 0, 0, 0);
			GraphicsUtils.drawImageClipped(g, selectImage2, selectIndex
					* (selectImage1.getWidth() / 2), 0, selectIndex
					* (selectImage1.getWidth() / 2), 0, selectImage1.getWidth() / 2,
					selectImage1.getHeight());
			
			g.setColor(16776960);
			GraphicsUtils.drawOutlinedText(g, 0, "确认", 2, 320 - fontHeight - 2, 20);
			GraphicsUtils.drawOutlinedText(g, 0, "返回", 240 - font.stringWidth("返回") - 2,
					320 - fontHeight - 2, 20);

			return;

		case 5:
			g.drawImage(loadingBar, 0, 0, 0);
			g.setClip(0, 280, frameCounter, 5);
			g.drawImage(loadingBar, 0, 280, 0);

			return;
		}
	}

	/**
	 * New-game values. `character` is not touched, because callers set it before or after this
	 * call.
	 */
	private static void resetProgress() {
		health = 200;
		score = 0;
		bombs = 10;
		stageIndex = 0;
		heroSpeed = 5;
		weapon = 1;
	}

	/**
	 * Every transition through here zeroes `frameCounter`, which the loading and animation states
	 * count from.
	 */
	private void setState(int i) {
		state = i;
		frameCounter = 0;
		
		switch (i) {
		case 4:
			if (menuBackground == null) {
				menuBackground = GraphicsUtils.loadImage("/CAIDAN/kaishi.png");
			}
			break;
		// Builds every stage object immediately, so nothing in the loading state is null before
		// paint's milestones recreate them. The background is built for stage 0 here and rebuilt
		// for `stageIndex` at paint milestone 50.
		case 8:
			bullets = null;
			spawner = null;
			hud = null;
			banner = null;
			controller = null;
			background = null;
			menuBackground = null;
			selectImage1 = null;
			selectImage2 = null;
			heroFrames = new int[] { 1 };
			scrollX = 0;
			if (character == 1) {
				heroImage = GraphicsUtils.loadImage("/players/player.png");
			} else {
				heroImage = GraphicsUtils.loadImage("/players/player2.png");
			}
			hero = new MoveableCursor(heroImage, heroFrames, 110, 300, 19, 27,
					9, 13);
			hpBar = GraphicsUtils.loadImage("/JIEMIAN/hp.png");
			hpBarFrame = GraphicsUtils.loadImage("/JIEMIAN/hp_K.png");
			stageClearImage = GraphicsUtils.loadImage("/guoguan/guoguan" + character
					+ ".png");
			keyRight = false;
			keyLeft = false;
			keyDown = false;
			keyUp = false;
			bullets = new ShotManager(100);
			spawner = new EnemyManager(80, this);
			hud = new EffectManager();
			banner = new PickupManager(20);
			controller = new BombSequence(this);
			background = new Background(0);
			break;
		// Loading images are dropped once gameplay starts. The loading state reloads them lazily,
		// using `stageIndex` for the background.
		case 20:
			loadingBar = null;
			loadingBackground = null;
			break;
		}

	}

	/**
	 * Logic loop. Each tick runs the state's logic while holding the canvas monitor, the same lock
	 * as the synchronized `keyPressed`, then repaints and sleeps 50 ms, which gives about 20 ticks
	 * per second plus work time.
	 */
	public final void run() {
		
		for (;;) {
			
			GameCanvas r = this;
			// 与 keyPressed 互斥: 按键切到提交成绩后, paint 会释放本帧正在使用的对象
			synchronized (this) {
			switch (state) {

			// Idles until `gameStarted` is set, then loads the game-over and score HUD images,
			// reads any save into the static fields, and opens the main menu.
			case 1:
				if (gameStarted) {
					r.gameOverImage = GraphicsUtils
							.loadImage("/guoguan/gameover.png");
					r.scoreHud = GraphicsUtils.loadImage("/hud_pts.png");
					loadRecord();
					r.scrollY = -320;
					r.frameCounter = 0;
					r.animStep = 0;
					if (r.menuBackground == null) {
						r.menuBackground = GraphicsUtils.loadImage("/CAIDAN/kaishi.png");
					}
					r.menuIndex = 0;
					r.setState(3);
				}
				break;
			// Drop-in with bounces. `frameCounter` acts as velocity and grows by 5 per tick;
			// whenever `scrollY` passes 0, the velocity restarts at -40, -30, -20, -10 and then 0,
			// with `animStep` counting the bounces.
			case 2:

				r.scrollY += r.frameCounter;
				if (r.animStep < 1) {
					r.frameCounter += 5;
					if (r.scrollY > 0) {
						r.frameCounter = (-40);
						r.animStep = r.animStep + 1;
					}
				} else if (r.animStep < 2) {
					r.frameCounter += 5;
					if (r.scrollY > 0) {
						r.scrollY = 0;
						r.frameCounter = (-30);
						r.animStep = r.animStep + 1;
					}
				} else if (r.animStep < 3) {
					r.frameCounter += 5;
					if (r.scrollY > 0) {
						r.scrollY = 0;
						r.frameCounter = (-20);
						r.animStep = r.animStep + 1;
					}
				} else if (r.animStep < 4) {
					r.frameCounter += 5;
					if (r.scrollY > 0) {
						r.scrollY = 0;
						r.frameCounter = (-10);
						r.animStep = r.animStep + 1;
					}
				} else if (r.animStep >= 4) {
					r.frameCounter += 5;
					if (r.scrollY > 0) {
						r.scrollY = 0;
						r.frameCounter = 0;
						r.animStep = r.animStep + 1;
					}
				}
				// From step 4 onward, each two-tick cycle pushes `scrollY` past 0 and adds one
				// step, so the menu opens after about 50 more ticks.
				if (r.animStep == 30) {
					r.menuBackground = GraphicsUtils.loadImage("/CAIDAN/kaishi.png");
					r.menuIndex = 0;
					r.setState(3);
					r.frameCounter = 0;
					r.animStep = 0;
				}
				break;
			// Counts one tick and leaves for state 20 at the end of the same tick; `setState(20)`
			// zeroes the counter again.
			case 5:
				r.frameCounter = r.frameCounter + 1;
				if (r.frameCounter == 20) {
					r.bullets = null;
					r.spawner = null;
					r.hud = null;
					r.banner = null;
					r.controller = null;
					background = null;
					r.menuBackground = null;
					r.selectImage1 = null;
					r.selectImage2 = null;
					r.heroFrames = new int[] { 1 };
				}

				if (r.frameCounter == 40) {
					r.scrollX = 0;

					if (character == 1) {
						r.heroImage = GraphicsUtils.loadImage("/players/player.png");
					} else {
						r.heroImage = GraphicsUtils.loadImage("/players/player2.png");
					}
					hero = new MoveableCursor(r.heroImage, r.heroFrames, 110,
							300, 19, 27, 9, 13);
				}

				if (r.frameCounter == 90) {
					r.hpBar = GraphicsUtils.loadImage("/JIEMIAN/hp.png");
					r.hpBarFrame = GraphicsUtils.loadImage("/JIEMIAN/hp_K.png");
				}
				if (r.frameCounter == 130) {
					r.stageClearImage = GraphicsUtils.loadImage("/guoguan/guoguan"
							+ character + ".png");
					r.keyRight = false;
					r.keyLeft = false;
					r.keyDown = false;
					r.keyUp = false;
				}

				if (r.frameCounter == 170) {
					r.bullets = new ShotManager(100);
					r.spawner = new EnemyManager(80, this);
					r.hud = new EffectManager();
					r.banner = new PickupManager(20);
					r.controller = new BombSequence(this);
					background = new Background(0);
				}
				r.setState(20);
				break;
			// Gameplay tick. The hero moves and then fires automatically every tick, with a
			// pattern chosen by `character` and `weapon` level 1..4; any other level fires
			// nothing. Managers then update in a fixed order, enemies first and the bomb sequence
			// last.
			case 20:
				background.update();
				switch (character) {
				case 1:
					hero.applyInput(r.keyUp, r.keyDown, r.keyLeft, r.keyRight);
					switch (weapon) {
					case 1:
						r.bullets.fire(1, hero.posX + 1, hero.posY, 0, -13,
								r);

						r.bullets.fire(1, hero.posX + 1, hero.posY, 0, -13,
								r);

						break;
					case 2:
						r.bullets.fire(1, hero.posX - 2, hero.posY, 0, -13,
								r);

						r.bullets.fire(1, hero.posX + 3, hero.posY, 0, -13,
								r);

						break;
					case 3:
						r.bullets.fire(1, hero.posX - 2, hero.posY, 0, -13,
								r);

						r.bullets.fire(1, hero.posX + 3, hero.posY, 0, -13,
								r);

						r.bullets.fire(1, hero.posX - 6, hero.posY + 5, 0,
								-13, r);

						r.bullets.fire(1, hero.posX + 7, hero.posY + 5, 0,
								-13, r);

						break;
					case 4:
						r.bullets.fire(1, hero.posX - 2, hero.posY, 0, -13,
								r);

						r.bullets.fire(1, hero.posX + 3, hero.posY, 0, -13,
								r);

						r.bullets.fire(1, hero.posX - 6, hero.posY + 5, 0,
								-13, r);

						r.bullets.fire(1, hero.posX + 7, hero.posY + 5, 0,
								-13, r);

						r.bullets.fire(1, hero.posX - 10, hero.posY + 8, 0,
								-13, r);

						r.bullets.fire(1, hero.posX + 11, hero.posY + 8, 0,
								-13, r);

						r.bullets.fire(1, hero.posX - 14, hero.posY + 8, 0,
								-18, r);

						r.bullets.fire(1, hero.posX + 15, hero.posY + 8, 0,
								-18, r);

						break;
					}
					break;
				case 2:
					hero.applyInput(r.keyUp, r.keyDown, r.keyLeft, r.keyRight);
					switch (weapon) {
					case 1:
						r.bullets.fire(2, hero.posX - 4, hero.posY, 0, -14,
								r);

						r.bullets.fire(2, hero.posX + 1, hero.posY - 4, 0,
								-14, r);

						r.bullets.fire(2, hero.posX + 6, hero.posY, 0, -14,
								r);

						break;
					case 2:
						r.bullets.fire(2, hero.posX - 2, hero.posY, 0, -14,
								r);

						r.bullets.fire(2, hero.posX + 3, hero.posY, 0, -14,
								r);

						r.bullets.fire(2, hero.posX - 8, hero.posY + 4, -2,
								-14, r);

						r.bullets.fire(2, hero.posX + 10, hero.posY + 4, 2,
								-14, r);

						break;
					case 3:
						r.bullets.fire(2, hero.posX - 2, hero.posY, 0, -14,
								r);

						r.bullets.fire(2, hero.posX + 3, hero.posY, 0, -14,
								r);

						r.bullets.fire(2, hero.posX - 8, hero.posY + 4, -2,
								-14, r);

						r.bullets.fire(2, hero.posX + 10, hero.posY + 4, 2,
								-14, r);

						r.bullets.fire(2, hero.posX - 5, hero.posY + 5, -6,
								-15, r);

						r.bullets.fire(2, hero.posX + 5, hero.posY + 5, 6,
								-15, r);

						break;
					case 4:
						r.bullets.fire(2, hero.posX - 2, hero.posY, 0, -14,
								r);

						r.bullets.fire(2, hero.posX + 3, hero.posY, 0, -14,
								r);

						r.bullets.fire(2, hero.posX - 8, hero.posY + 4, -2,
								-14, r);

						r.bullets.fire(2, hero.posX + 10, hero.posY + 4, 2,
								-14, r);

						r.bullets.fire(2, hero.posX - 5, hero.posY + 5, -6,
								-15, r);

						r.bullets.fire(2, hero.posX - 8, hero.posY + 5, -10,
								-11, r);

						r.bullets.fire(2, hero.posX + 5, hero.posY + 5, 6,
								-15, r);

						r.bullets.fire(2, hero.posX + 8, hero.posY + 5, 10,
								-11, r);

						break;

					}
					break;
				}
				// `updateShots` receives the effect and pickup managers so hits can spawn effects
				// and pickups in the same tick.
				r.spawner.update(r.bullets, this);
				r.hud.update();
				r.bullets.updateShots(this, r.hud, r.banner);
				r.banner.update();
				r.controller.update();
				break;
			// Moves to stage 2 over 24 ticks. At 20 the hero is placed at (105,280); at 130 the
			// stage objects are dropped; at 170 they are rebuilt with `Background(2)` and
			// `stageIndex` set to 2; at 240 gameplay resumes. Paint has no case for this state, so
			// the null window is never drawn.
			case 22:
				r.frameCounter += 10;
				if (r.frameCounter == 20) {
					if (hero != null) {
						hero.posX = 105;
						hero.posY = 280;
					}
					r.heroFrames = new int[] { 1 };
				}
				if (r.frameCounter == 130) {
					r.stageClearImage = GraphicsUtils.loadImage("/guoguan/guoguan"
							+ character + ".png");
					r.keyRight = false;
					r.keyLeft = false;
					r.keyDown = false;
					r.keyUp = false;
					r.bullets = null;
					r.spawner = null;
					r.hud = null;
					r.banner = null;
					r.controller = null;
					r.background = null;
				}
				if (r.frameCounter == 170) {
					r.bullets = new ShotManager(100);
					r.spawner = new EnemyManager(100, this);
					r.hud = new EffectManager();
					r.banner = new PickupManager(20);
					r.controller = new BombSequence(this);
					r.background = new Background(2);
					stageIndex = 2;
					r.background.scrollY = 0;
				}
				if (r.frameCounter == 240) {
					r.setState(20);
				}
				break;
			// Same sequence as state 22, but for stage 3.
			case 23:
				r.frameCounter += 10;
				if (r.frameCounter == 20) {
					if (hero != null) {
						hero.posX = 105;
						hero.posY = 280;
					}
					r.heroFrames = new int[] { 1 };
				}
				if (r.frameCounter == 130) {
					r.stageClearImage = GraphicsUtils.loadImage("/guoguan/guoguan"
							+ character + ".png");
					r.keyRight = false;
					r.keyLeft = false;
					r.keyDown = false;
					r.keyUp = false;
					r.bullets = null;
					r.spawner = null;
					r.hud = null;
					r.banner = null;
					r.controller = null;
					r.background = null;
				}
				if (r.frameCounter == 170) {
					r.bullets = new ShotManager(100);
					r.spawner = new EnemyManager(100, this);
					r.hud = new EffectManager();
					r.banner = new PickupManager(20);
					r.controller = new BombSequence(this);
					r.background = new Background(3);
					stageIndex = 3;
					r.background.scrollY = 0;
				}
				if (r.frameCounter == 240) {
					r.setState(20);
				}
				break;
			// The hero climbs 5 px per tick; once it is above the top edge, the panel slides in 4
			// px per tick, taking 80 ticks to reach 320.
			case 7:
				r.background.update();
				hero.setFrames(new int[] { 1 });
				r.hero.posY = r.hero.posY - 5;
				if (r.hero.posY < 0) {
					r.slideX += 4;
					if (r.slideX >= 320) {
						r.slideX = 320;
					}
				}
				hud.update();
				break;
			// The world keeps updating during game over so shots and effects finish moving.
			case 9:
				
				scrollX += 3;
				if (scrollX > 160) {
					scrollX = 160;
				}
				
				spawner.update(bullets, this);
				hud.update();
				bullets.updateShots(this, hud, banner);
				banner.update();
				controller.update();
				break;
			}
			}

			// The repaint request is made after the lock is released.
			repaint();

			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Taps in the 25x25 bottom corners are mapped to -6 (left) and -7 (right) and sent through
	 * `keyPressed`; taps anywhere else are ignored.
	 */
	protected final void pointerPressed(int x, int y) {
		pressedKey = 999;
		if (x > 0 && x < 25 && y > 295 && y < 320) {
			keyPressed(-6);
		} else if (x > 215 && x < 240 && y > 295 && y < 320) {
			keyPressed(-7);
		}
	}

	protected final void pointerReleased(int x, int y) {
		pressedKey = 999;
	}

	/**
	 * Synchronized with the logic loop, so a transition here cannot land in the middle of a tick
	 * that is using the stage objects.
	 */
	public final synchronized void keyPressed(int keyCode) {

		// Recorded before dispatch so the dialog states handled in paint can see it.
		pressedKey = keyCode;

		switch (state) {
		case 4:
			switch (keyCode) {
			case -7:
				pressedKey = 999;
				setState(3);
				break;
			// Confirms the choice: index 0 gives character 1 and index 1 gives character 2.
			// Progress is reset and the stage load begins.
			case -6:
				pressedKey = 999;
		
				if (selectIndex == 0)
					character = 1;
				else
					character = 2;
				resetProgress();
				setState(8);
				break;
			// -3/KEY_NUM4 and -4/KEY_NUM6 move the highlight, clamped to 0..1.
			case -3:
			case KEY_NUM4:
				if (selectIndex > 0)
					selectIndex--;
				break;
			case KEY_NUM6:
			case -4:
				if (selectIndex < 1)
					selectIndex++;
				break;
			}
			break;
		// Pause menu. The same confirm keys are accepted (-6, -5 or 5), while up and down wrap
		// `subMenuIndex` between 0 and 2.
		case 6:
			switch (keyCode) {
			case -6:
			case -5:
			case KEY_NUM5:
				pressedKey = 999;
				switch (subMenuIndex) {
				case 0:
					// Assigns `state` directly so the stage continues without `setState` resets.
					state = returnState;
					break;
				case 1:
					savedState = state;
					state = 25;
					break;
				case 2:
					state = 930711;
					break;
				default:
					break;
				}
				break;
			
			case KEY_NUM2:
			case -1:
				subMenuIndex--;
				if(subMenuIndex < 0){
					subMenuIndex = 2;
				}
				break;
			case KEY_NUM8:
			case -2:
				subMenuIndex++;
				if(subMenuIndex > 2){
					subMenuIndex = 0;
				}
				break;
			
			default:
				break;
			}
			break;
		// Sets the flags read by `hero.applyInput`. Left shows frame 0 (`new int[1]` is {0}) and
		// right shows frame 2; `keyReleased` restores frame 1.
		case 20:
			if ((keyCode == -1) || (keyCode == KEY_NUM2)) {
				keyUp = true;
			}
			if ((keyCode == -2) || (keyCode == KEY_NUM8)) {
				keyDown = true;
			}
			if ((keyCode == -3) || (keyCode == KEY_NUM4)) {
				keyLeft = true;
				switch (character) {
				case 1:
					hero.setFrames(new int[1]);
					break;
				case 2:
					hero.setFrames(new int[1]);
					break;

				}

			}
			if ((keyCode == -4) || (keyCode == KEY_NUM6)) {
				keyRight = true;
				switch (character) {
				case 1:
					hero.setFrames(new int[] { 2 });
					break;
				case 2:
					hero.setFrames(new int[] { 2 });
					break;

				}

			}

			// -6 opens the pause menu, which returns to state 20 when resumed.
			if (keyCode == -6) {
				pressedKey = 999;
				returnState = 20;
				setState(6);
			}
			// A bomb starts only if none is active and at least one remains; it restarts the
			// sequence timer from 0.
			if ((keyCode == KEY_NUM5 || keyCode == -5) && !controller.active) {
				if (bombs > 0) {
					bombs--;
					controller.timer = 0;
					controller.active = true;
				}
			}

			break;

		case 261:
			if (keyCode == -7) {
				setState(6);
			}
			break;
		case 26:
			if (keyCode == -7) {
				setState(3);
			}
			break;
		case 251:
			if (keyCode == -7) {
				setState(6);
				return;
			}
			break;
		// Main menu. Confirm with -5 or 5, navigate with up/down, and `menuIndex` selects the
		// action.
		case 3:
			switch (keyCode) {
			case -5: 
			case KEY_NUM5:
				switch (menuIndex) {
				// New game. An existing save leads first to the overwrite confirmation in state
				// 263; otherwise the game goes straight to character select.
				case 0:
					if (loadRecord()) {
						state = 263;
						break;
					}
					scrollY = 0;
					frameCounter = 0;
					animStep = 0;
					selectImage1 = GraphicsUtils.loadImage("/xuanren/xuanren1.png");
					selectImage2 = GraphicsUtils.loadImage("/xuanren/xuanren2.png");
					selectIndex = 0;
					setState(4);
					break;
				// Continue. A loaded save goes into the stage load with the restored `stageIndex`
				// and character; without a save it falls through to character select, like a new
				// game.
				case 1:
					frameCounter = 0;
					if (loadRecord()) {
						background = new Background(0);

						frameCounter = frameCounter + 1;
						switch (stageIndex) {
						case 0:
							loadingBar = GraphicsUtils.loadImage("/LOADING/loadingtiao.png");
							frameCounter = 0;
							setState(8);
							break;
						case 1:
							setState(8);
							break;
						case 2:
							setState(8);
							break;
						case 3:
							setState(8);
							break;
						}
						break;
					}
					scrollY = 0;
					frameCounter = 0;
					animStep = 0;
					selectImage1 = GraphicsUtils.loadImage("/xuanren/xuanren1.png");
					selectImage2 = GraphicsUtils.loadImage("/xuanren/xuanren2.png");
					selectIndex = 0;
					setState(4);
					break;
				// Community and recommendations open directly unless offline and not logged in, in
				// which case the connect prompt in state 930001 is shown first.
				case 2:
					if(offline && !unnamed.GameFacade.isLoggedIn()){
						communityRequested = true;
						state = 930001;					
					}else{
						SdkBridge.openCommunity(Startup.instance);
					}
					break;
				case 3:
					if(offline && !unnamed.GameFacade.isLoggedIn()){
						communityRequested = false;
						state = 930001;					
					}else{
						SdkBridge.openRecommendations(Startup.instance);
					}
					break;
					
				// Shows the game-channel exit confirmation.
				case 4:
					state = 930707;

					break;
				case 5:
					savedState = state;	
					setState(25);
					break;
				case 6:
					setState(24);
					break;
					
				case 7:
					state = 930708;
					break;
				default:
					break;
				}
				break;
			// Wraps around: moving down from item 7 goes to 0, and moving up from 0 goes to 7.
			case -2:
			case KEY_NUM8:
				menuIndex++;
				if (menuIndex > mainMenuItems.length - 1) {
					menuIndex = 0;
				}
				break;
			case -1:
			case KEY_NUM2:							
				menuIndex--;
				if (menuIndex < 0) {
					menuIndex = mainMenuItems.length - 1;
				}
				break;
			default:
				break;
			}
			break;
		// Stage clear. -6 counts only once the panel has finished sliding in (`slideX` of 320).
		case 7:
			switch (keyCode) {
			case -6:
				pressedKey = 999;
				// Stages 0..2 start loading the next stage; after stage 3 the game goes to score
				// submission. `stageIndex` is incremented after the state change, so the loading
				// screen and `Background(stageIndex)` use the next stage number.
				if (slideX >= 320) {
					slideX = 0;
					frameCounter = 0;
					spawner.loadImages();
					
					if (stageIndex == 0) {

						setState(8);
					}
					
					if (stageIndex == 1) {

						setState(8);
					}
					if (stageIndex == 2) {

						setState(8);
					}
					if (stageIndex == 3) {

						state = 930711;
						
					}
					
					stageIndex ++ ;
				}
			}
			break;
		// The center key (-5 or 5) leaves game over for score submission.
		case 9:
			if (keyCode == KEY_NUM5 || keyCode == -5) {
				state = 930711;
			}
			break;
		}
	}

	/**
	 * Clears the released direction. The idle frame 1 is restored only if the opposite direction
	 * is not still held, so holding both keys keeps the moving frame.
	 */
	public final void keyReleased(int keyCode) {
		pressedKey = 999;

		switch (state) {
		case 20:
			if ((keyCode == -1) || (keyCode == KEY_NUM2)) {
				keyUp = false;
			}
			if ((keyCode == -2) || (keyCode == KEY_NUM8)) {
				keyDown = false;
			}
			if ((keyCode == -3) || (keyCode == KEY_NUM4)) {
				keyLeft = false;
				if (!keyRight) {
					switch (character) {
					case 1:
						hero.setFrames(new int[] { 1 });
						break;
					case 2:
						hero.setFrames(new int[] { 1 });
						break;
					}
				}
			}
			if ((keyCode == -4) || (keyCode == KEY_NUM6)) {
				keyRight = false;
				if (!keyLeft) {
					switch (character) {
					case 1:
						hero.setFrames(new int[] { 1 });
						break;
					case 2:
						hero.setFrames(new int[] { 1 });
						break;
					}
				}
			}
			break;
		}
	}

	/**
	 * Reads the single saved record into the static progress fields. It returns false when the
	 * store is empty or any step throws; a failure partway through leaves the fields read so far
	 * already changed.
	 */
	private static boolean loadRecord() {
		ByteArrayInputStream bais = null;
		DataInputStream dis = null;
		RecordStore recStore = null;
		try {
			recStore = RecordStore.openRecordStore("ARPG1", true);

			if (recStore.getNumRecords() <= 0) {
				recStore.closeRecordStore();
				return false;
			}
			// The store is closed before parsing; the byte array holds everything needed.
			byte datas[] = recStore.getRecord(1);
			recStore.closeRecordStore();
			bais = new ByteArrayInputStream(datas);
			dis = new DataInputStream(bais);
			health = dis.readInt();
			score = dis.readInt();
			bombs = dis.readInt();
			stageIndex = dis.readInt();
			character = dis.readInt();
			heroSpeed = dis.readInt();
			weapon = dis.readInt();

			dis.close();
			return true;
		} catch (Exception e) {
			System.out.println(new StringBuffer("读取纪录失败").append(e.toString())
					.toString());
			return false;
		}
	}

	/**
	 * Overwrite confirmation for an existing save. "Yes" (-6) deletes the store, resets progress
	 * and opens character select; "no" (-7) returns to the menu.
	 */
	private void drawSaveConfirm(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 500, 500);
		g.setFont(font);
		String content = "已有存档,清除存档会清空所有的游戏纪录\n是否开始新游戏?";
		String[] arr = GraphicsUtils.wrapText(content, 240,font,'\n');
		g.setColor(-1);
		for (int i = 0; i < arr.length; i++) {
			g.drawString(
					arr[i],
					240 - font.stringWidth(arr[i]) >> 1,
					(320 - (arr.length + 1) * (fontHeight + 1)) / 2 + i
							* (fontHeight + 1), 20);
		}
		drawLeftSoftKey(g, -1,"是");
		drawRightSoftKey(g, -1,"否");
		if (pressedKey == -6) {
			pressedKey = 999;
			scrollY = 0;
			frameCounter = 0;
			animStep = 0;
			stageIndex = 0;
			resetProgress();
			selectImage1 = GraphicsUtils.loadImage("/xuanren/xuanren1.png");
			selectImage2 = GraphicsUtils.loadImage("/xuanren/xuanren2.png");
			selectIndex = 0;
			String storeId = "ARPG1";
			// A missing store or a failed delete is ignored, and the flow still moves to character
			// select.
			try {
				RecordStore.deleteRecordStore(storeId);
			} catch (RecordStoreNotFoundException recStorenotfoundexception) {
			} catch (RecordStoreException recStoreexception) {
				
			}
			setState(4);
		}
		if (pressedKey == -7) {
			pressedKey = 999;
			setState(3);
		}
	}

}
