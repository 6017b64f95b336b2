/*
 * Runs a small social-gaming shell on a canvas and is the only gateway this code uses to reach the
 * community server. launch or relaunch resets the engine timers, starts a Settings canvas on its
 * own thread and registers this instance as the current screen. update() then moves through
 * states: it starts loader threads, waits for them to fill dynamicPage or recommendedGames, and
 * sets nextState. switchScreen builds the widget for a state into screens[0], and screens[1] holds
 * popups. Every server call goes through getHttpBytes or getHttpBytesData and then openConnection,
 * which blocks repeats, signs the request and adds identity headers; the XML replies are parsed
 * into entries, and list parsers also update the shared pageCount/currentPage.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.bouncycastle.util.encoders.Base64;

import engine.base.GameScreen;
import engine.base.Settings;
import gamePackage.EnemyManager;

/**
 * Registered as the engine's current screen by launch/relaunch, so its update and paint run the
 * shell. InputListener lets the shared ChatState text entry send its text back through onEvent.
 */
public final class GameMain extends GameScreen implements InputListener {
    /**
     * The Settings object is both the Displayable shown by launch and the Runnable started on its
     * own thread; each launch replaces it.
     */
    static Settings canvas;
    public static MIDlet midlet;
    /**
     * Whatever the host application was showing before launch, captured so resumeDisplay can put
     * it back.
     */
    private static Displayable previousDisplay;
    /**
     * Null until the state-99 loader supplies it; update polls it for non-null to leave the
     * loading state, and switchScreen(0) puts it on screen.
     */
    DynamicPage dynamicPage;
    /**
     * Null until the state-100 loader supplies it; once update sees it non-null it moves to state
     * 110.
     */
    RecommendedGamesScreen recommendedGames;
    public static GameMain instance;
    /**
     * Two layers: index 0 is the current page and index 1 is the popup set by showPopup. paint
     * draws them bottom to top, and update feeds only the topmost visible one.
     */
    public static Widget[] screens;
    /**
     * The fifteen loading-animation frames, loaded by the constructor and cycled by paint while
     * busy is set.
     */
    private static Image[] loadingImages;
    private int loadingFrame;
    /**
     * While true, update skips every widget and paint overlays the loading animation. switchScreen
     * sets it before starting a loader thread, and hideLoading, switchScreen(0) and update's state
     * checks clear it.
     */
    private static boolean busy;
    /**
     * Created lazily by getInputBox and compared by identity in onEvent to recognise its
     * callbacks.
     */
    private static ChatState chatState;


    // Entry points for platform
    public static void launch(MIDlet app) {
        // Clears the old canvas and engine timing counters first, so the new canvas and screen
        // built below start from zeroed frame and time values.
        resetState();
        // running must be true before any popup appears, because showPopup ignores calls while it
        // is false.
        running = true;
        midlet = app;
        started = true;
        // Drops the static lists held by the ranking, achievement and message screens, so a fresh
        // launch does not show data left from an earlier one; relaunch keeps them.
        RankingPage.topRankings = null;
        RankingPage.friendRankings = null;
        RankingPage.myRanking = null;
        AchievementPage.unlockedAchievements = null;
        AchievementPage.lockedAchievements = null;
        AchievementPage.friendAchievements = null;
        MessageListScreen.messages = null;
        // Asks the VM to reclaim the dropped lists before the canvas and loading images are
        // allocated.
        System.gc();
        // "-1" is the no-session marker that hasSession tests and clearSession restores.
        sessionId = "-1";
        canvas = new Settings(midlet);
        // The constructor also stores itself in instance, loads the animation frames and sets
        // nextState to 99, so a launch begins with the main-page loading state.
        instance = new GameMain();
        // The canvas thread is started before it becomes the current Displayable. switchScreen 99
        // and 100 sleep until Settings.screenWidth is non-zero.
        new Thread(canvas).start();
        engine.base.Settings.setCurrentScreen(instance);
        // Read before setCurrent replaces it; otherwise resumeDisplay would only get the canvas
        // back.
        previousDisplay = Display.getDisplay(midlet).getCurrent();
        Display.getDisplay(midlet).setCurrent(canvas);
    }

    /**
     * Same start-up as launch, but it keeps the cached ranking, achievement and message lists and
     * the session id, and enters state 100 (the HomeLoader and recommended-games path) instead of
     * 99.
     */
    public static void relaunch(MIDlet app) {
        resetState();
        running = true;
        midlet = app;
        started = true;
        canvas = new Settings(midlet);
        instance = new GameMain();
        // Overrides the 99 that the constructor just set.
        instance.nextState = 100;
        new Thread(canvas).start();
        engine.base.Settings.setCurrentScreen(instance);
        previousDisplay = Display.getDisplay(midlet).getCurrent();
        Display.getDisplay(midlet).setCurrent(canvas);
    }

    /**
     * Gives the display back to the host. Clearing running makes later showPopup calls do nothing,
     * and nextState -1 matches no case in switchScreen.
     */
    public static void resumeDisplay() {
        running = false;
        instance.nextState = -1;
        Display.getDisplay(midlet).setCurrent(previousDisplay);
        // Raises the engine's exit flag, which resetState lowers again on the next launch.
        engine.base.Settings.exited = true;
    }

    /**
     * Puts the engine-wide statics back to their start values; launch and relaunch both call this
     * before building new objects.
     */
    private static void resetState() {
        canvas = null;
        previousDisplay = null;
        GameScreen.frameCounter = 0;
        // Default frame rate for a new session; paint advances one loading frame per paint call,
        // so this also sets how fast the animation spins.
        GameScreen.framesPerSecond = 10;
        engine.base.Settings.suspended = false;
        engine.base.Settings.exited = false;
        engine.base.Settings.lastTime = 0L;
        engine.base.Settings.elapsedTime = 0L;
        engine.base.Settings.frameCount = 0;
    }

    // Constructor
    public GameMain() {
        // Stored first so code reached from the rest of the constructor can already use
        // GameMain.instance.
        instance = this;
        // Slot 0 for the page and slot 1 for the popup; both start empty, so paint draws nothing
        // but the loading overlay until a screen is installed.
        screens = new Widget[2];

        loadingImages = new Image[15];
        String prefix = "/res/load/L";
        // File names are numbered 01 to 15: for i below 10 a "0" is added, so i = 3 gives
        // "/res/load/L03.png" and i = 12 gives "/res/load/L12.png"; slot i - 1 holds frame i.
        for (int i = 1; i <= loadingImages.length; i++) {
            if (i < 10) {
                loadingImages[i - 1] = UiUtils.loadImageQuiet(new StringBuffer(String.valueOf(prefix)).append("0").append(i).append(".png").toString());
            } else {
                loadingImages[i - 1] = UiUtils.loadImageQuiet(new StringBuffer(String.valueOf(prefix)).append(i).append(".png").toString());
            }
        }

        // Six feature flags, all enabled by default. parseModules maps them as 0 leaderboard, 1
        // achievement, 2 challenger, 3 comment, 4 friend, 5 message.
        modulesEnabled = new boolean[6];
        for (int i = 0; i < modulesEnabled.length; i++) {
            modulesEnabled[i] = true;
        }

        // Starts the main-page loading state that update handles when state is 99.
        nextState = 99;
    }

    /**
     * Lets loader code outside this class turn the loading overlay on; while it is on, update runs
     * no widget.
     */
    public static void showLoading() {
        busy = true;
    }

    /**
     * Clears the overlay and lets update run the top widget again.
     */
    public static void hideLoading() {
        busy = false;
    }

    /**
     * Gate for showPopup; launch and relaunch set it, and resumeDisplay clears it.
     */
    public static boolean running = false;
    /**
     * Holds "-1" until another part of the program stores a real session value; only hasSession,
     * getSession and clearSession read or reset it here.
     */
    public static String sessionId = "-1";
    public static String iconPath = "/res/gameIcon.png";
    /**
     * Replaced with fresh all-true flags by the constructor and by loadModules.
     */
    public static boolean[] modulesEnabled;
    public static boolean paused = false;
    /**
     * Set by launch and relaunch and never reset in this class.
     */
    public static boolean started = false;

    // Configuration
    private static boolean useProxy = true;

    // Base URL
    private static String baseUrl = "http://community.example/cmgcenter";
    /**
     * Sent as the X-Online-Host header in gateway mode, while gatewayPath is put in front of each
     * request path on the gateway URL.
     */
    private static String hostHeader = "community.example";
    private static String gatewayPath = "cmgcenter";

    static {
        // A community.url system property switches every request to direct mode at that base URL,
        // and getImage then uses fetchImageDirect; without it, requests and images go through the
        // fixed gateway host with X-Online-Host headers.
        if (System.getProperty("community.url") != null) {
            useProxy = false;
            baseUrl = System.getProperty("community.url");
        }
    }

    // Player identity fields
    private static String appKey = "";
    /**
     * Used twice by buildSignature: inside the signed text and, with "&" added, as the signing
     * key. It stays empty until configure is called.
     */
    private static String secret = "";
    /**
     * Set by refreshLogin and null after a failed login. Its loginName and userId are sent as the
     * UB and UID headers whenever they are non-null.
     */
    public static UserProfile currentUser;
    /**
     * Put into most request paths; it stays 0 until configure supplies the real id.
     */
    private static int gameId = 0;
    /**
     * Stored by configure only; nothing else in this class reads it.
     */
    public static String currentNick = "";

    // Network header
    private static String callingLineId = "13800000000";


    /**
     * Matched by index against clientErrorMessages: when a server message equals entry i,
     * extractMessage and handleResponseMessage show clientErrorMessages[i] instead. autoLogin also
     * uses client entries 0 and 2 directly.
     */
    private static String[] serverErrorMessages = {"用户未使用正确的接入点",
            "有用户使用非正常方式进行登陆", "用户发起的请求尚未开发", "用户使用外挂等非合法手段，上传成绩等", "系统在调用应用接口参数出错",
            "服务端会话过期", "由于网络、接口出错，或是社区数据库出现问题"};


    private static String[] clientErrorMessages = {"连接失败，请修改网络设置，使用正确接入点！",
            "登陆失败，请使用正确方式进行登陆！", "应用系统维护中，请稍后尝试！",
            "请求被拒绝，请使用正确的方式，重新发送！", "应用出错，请联系客服！",
            "链接超时，请重新登陆！", "应用出错，请联系客服！", "社区系统正在维护中！"};

    /**
     * The popup that getHttpBytes shows on any IOException from connecting or reading.
     */
    private static String maintenanceMessage = "系统维护中，请稍后登陆";

    public static String pageLoadFailedMessage = "页面加载失败";
    /**
     * Both parseVectorList and parseMessages reset these to 1 and then overwrite them from the
     * list element's pagecount and currentPage attributes, so they always describe the most
     * recently parsed list.
     */
    public static int pageCount = 1;
    public static int currentPage = 1;

    // Fields for preventing duplicate requests
    private static String lastUrl = "";
    /**
     * Together with lastUrl and lastRequestTime, this remembers the last request so openConnection
     * can refuse an identical one made within minRequestInterval milliseconds.
     */
    private static String lastData = "";
    private static long lastRequestTime = 0l;
    /**
     * The repeat-request window in milliseconds; with 1000, the same path and query sent again
     * within one second gets no connection.
     */
    private static long minRequestInterval = 1000l;

    /**
     * Must run before network calls: gameId is put into paths, and appKey and secret go into the
     * key and signature headers.
     */
    public static void configure(String nickname, int newGameId, String newAppKey, String newSecret, String newIconPath) {
        currentNick = nickname;
        gameId = newGameId;
        appKey = newAppKey;
        secret = newSecret;
        iconPath = newIconPath;
    }

    /**
     * Passes the device's soft-key codes to the engine's Settings.
     */
    public static void setSoftKeys(int leftKey, int rightKey) {
        Settings.leftSoftKey = leftKey;
        Settings.rightSoftKey = rightKey;
    }

    /**
     * Replaces currentUser with a fresh auto-registration result; on failure it becomes null, and
     * openConnection then stops sending the UB and UID headers.
     */
    public static void refreshLogin() {
        currentUser = autoLogin();
        System.out.println(currentUser);
    }

    /**
     * step is set to 1 as soon as getHttpBytes returns. An exception thrown during the request
     * leaves it at 0 and shows the connection message (client entry 0); any failure in decoding or
     * parsing afterwards shows client entry 2.
     */
    private static UserProfile autoLogin() {
        int step = 0;
        try {
            byte[] bytes = getHttpBytes("/op/games/" + gameId + "/auto_reg");
            step = 1;
            String responseText = new String(bytes, "UTF-8");

            System.out.println(responseText);

            InputStream stream = new ByteArrayInputStream(bytes);
            // The profile is parsed before the status is checked; parseUser reads from the top of
            // the document until </user>, </highScore> or the end.
            UserProfile result = parseUser(newXmlReader(stream));
            stream.close();
            System.out.println("...Login over...");

            // Only status "0" returns the profile; any other status shows the server's mapped
            // message and falls through to return null.
            if (extractStatus(responseText).equals("0")) {
                return result;
            } else {
                showPopup(extractMessage(responseText));
            }
        } catch (Exception exception) {
            if (0 == step) {
                System.out.println("net bad....!!!!!!!!!!");
                showPopup(clientErrorMessages[0]);
            } else {
                System.out.println("net ok....!!!!!!!!!!");
                showPopup(clientErrorMessages[2]);
            }
            Settings.debugInfo = new StringBuffer("getLoginInfo:").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Called from onEvent after local checks pass. The reply's message is always shown as a popup,
     * and success means status "0".
     */
    private static boolean updateNickName(String nickname) {
        try {
            byte[] bytes = getHttpBytesData("/op/games/" + gameId + "/up_nick_name", "name=" + nickname);
            String responseText = new String(bytes, "UTF-8");
            System.out.println("upNickName " + responseText);
            handleResponseMessage(responseText);
            return extractStatus(responseText).equals("0");
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("upNickName:").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Returns nothing: the only feedback is the popup that handleResponseMessage shows, or nothing
     * at all if the request throws.
     */
    public static void sendMessage(String friendId, String message) {
        try {
            byte[] bytes = getHttpBytesData("/op/message/send_message", "friendId=" + friendId + "&message=" + message);
            String responseText = new String(bytes, "UTF-8");
            System.out.println("sendMsgTo " + responseText);
            handleResponseMessage(responseText);
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("sendMsgTo:").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
    }

    /**
     * Success is decided by whether a fixed success word appears anywhere in the reply text, not
     * by the status element.
     */
    public static boolean deleteFriend(String friendId) {
        try {
            byte[] bytes = getHttpBytesData("/op/friend_requests/friend_delete", "friendId=" + friendId);
            String responseText = new String(bytes, "UTF-8");
            System.out.println("deleteUserFriend " + responseText);
            handleResponseMessage(responseText);
            return responseText.indexOf("成功") != -1;
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("deleteUserFriend:").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Status 1007 makes getHttpBytes and getHttpBytesData log in again with refreshLogin and then
     * repeat the same request.
     */
    private static boolean isReloginCode(String response) {
        if ("1007".equals(extractStatus(response))) {
            return true;
        }
        return false;
    }

    /**
     * Shows the server message and returns true only for status "0"; exceptions give false.
     */
    public static boolean acceptFriend(String friendId) {
        try {
            byte[] bytes = getHttpBytesData("/op/friend_requests/friend_accept", "friendId=" + friendId);
            String responseText = new String(bytes, "UTF-8");
            System.out.println(new StringBuffer("addFriend").append(responseText).toString());
            handleResponseMessage(responseText);
            return extractStatus(responseText).equals("0");
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("addFriend").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Same pattern as acceptFriend, against the ignore endpoint.
     */
    public static boolean ignoreFriend(String friendId) {
        try {
            byte[] bytes = getHttpBytesData("/op/friend_requests/friend_ignore", "friendId=" + friendId);
            String responseText = new String(bytes, "UTF-8");
            System.out.println(new StringBuffer("ignoreFriend").append(responseText).toString());
            handleResponseMessage(responseText);
            return extractStatus(responseText).equals("0");
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("ignoreFriend").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * No popup here; the result is only the status check, and any exception gives false.
     */
    public static boolean uploadScore(int score) {
        try {
            byte[] bytes = getHttpBytesData("/op/games/" + gameId + "/leaderboards/", "score=" + score);
            String responseText = new String(bytes, "UTF-8");
            System.out.println(new StringBuffer("uploadScore ").append(responseText).toString());
            return extractStatus(responseText).equals("0");
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("uploadScore:").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * True for any value other than the "-1" marker.
     */
    public static boolean hasSession() {
        if (sessionId.equals("-1")) {
            return false;
        } else {
            return true;
        }
    }

    public static void clearSession() {
        sessionId = "-1";
    }

    public static String getSession() {
        return sessionId;
    }

    /**
     * Returns a ContentEntry whose extra holds the status: "0" together with the parsed challenger
     * fields, or the failing status with the mapped server message in note. null is returned only
     * when an exception escapes.
     */
    public static ContentEntry sponsorChallenge(int experimentNum, String timeLong, String byChallengerUid) {
        try {
            byte[] bytes =
                    getHttpBytesData("/op/games/" + gameId + "/challenger/sponsor_challenger",
                            "experimentNum=" + experimentNum + "&timeLong=" + timeLong + "&byChallengerUid=" + byChallengerUid);
            String responseText = new String(bytes, "UTF-8");
            System.out.println("sponsor_challenger " + responseText);
            String status = extractStatus(responseText);
            if ("0".equals(status)) {
                // A new reader is built over the same bytes, so parseChallenger collects the
                // challenger fields from the top of the reply up to </challenger>.
                ContentEntry result = parseChallenger(newXmlReader(new ByteArrayInputStream(bytes)));
                result.extra = "0";
                return result;
            } else {
                ContentEntry result = new ContentEntry();
                result.extra = status;
                result.note = extractMessage(responseText);
                return result;
            }
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("sponsor_challenger:").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Reports a finished challenge's score; true only for status "0", with no popup.
     */
    public static boolean uploadChallengerResult(String challengerId, int score) {

        try {
            byte[] bytes =
                    getHttpBytesData("/op/games/" + gameId + "/challenger/upload_challenger_result", "challengerId=" + challengerId + "&score=" + score);
            String responseText = new String(bytes, "UTF-8");
            System.out.println(new StringBuffer("uploadChallengerResult ").append(responseText).toString());
            return extractStatus(responseText).equals("0");
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("uploadChallengerResult:").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Like deleteComment, success is the fixed success word appearing in the reply.
     */
    public static boolean deleteChallenger(String challengerId) {
        try {
            byte[] bytes = getHttpBytesData("/op/games/" + gameId + "/challenger/delete_challenger", "challengerId=" + challengerId);
            String responseText = new String(bytes, "UTF-8");
            System.out.println(new StringBuffer("deleteChallenger ").append(responseText).toString());
            return responseText.indexOf("成功") != -1;
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("deleteChallenger:").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Returns {victoryNum, failureNum, ratio} as text. Elements missing from the reply, or any
     * failure, leave null slots, but the array itself is never null.
     */
    public static String[] getUserChallenger() {
        try {
            byte[] bytes = getHttpBytes("/op/games/" + gameId + "/challenger/user_challenger");
            System.out.println(new StringBuffer("getUserChallenger:").append(new String(bytes, "UTF-8")).toString());
            return parseUserChallenger(new ByteArrayInputStream(bytes));
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("getUserChallenger:").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return new String[3];
    }

    /**
     * Every list getter below follows one pattern: POST-style query data, parseVectorList on the
     * reply, an empty Vector on any exception, and pageCount/currentPage updated as a side effect.
     */
    public static Vector getChallengerList(int pageNo, int pageSize) {
        try {
            byte[] bytes = getHttpBytesData("/op/games/" + gameId + "/challenger/challenger_list", "pageNo=" + pageNo + "&pageSize=" + pageSize);
            System.out.println(new StringBuffer("getChanlengeList:").append(new String(bytes, "UTF-8")).toString());
            return parseVectorList(new ByteArrayInputStream(bytes));
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("getChanllengerList:").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return new Vector();
    }


    /**
     * Same paging contract as getChallengerList, for finished challenges.
     */
    public static Vector getChallengerHistory(int pageNo, int pageSize) {
        try {
            byte[] bytes =
                    getHttpBytesData("/op/games/" + gameId + "/challenger/challenger_history", "pageNo=" + pageNo + "&pageSize=" + pageSize);
            System.out.println(new StringBuffer("getChanllengerHistoryList:").append(new String(bytes, "UTF-8")).toString());
            return parseVectorList(new ByteArrayInputStream(bytes));
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("getChanllengerHistoryList:").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return new Vector();
    }

    /**
     * Like sendMessage, the only feedback is the popup of the server's message.
     */
    public static void sendComment(String content) {
        try {
            byte[] bytes = getHttpBytesData("/op/games/" + gameId + "/comment/send_comment", "content=" + content);
            String responseText = new String(bytes, "UTF-8");
            System.out.println(new StringBuffer("sendComment ").append(responseText).toString());
            handleResponseMessage(responseText);
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("sendComment:").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
    }

    /**
     * Success is the fixed success word, and no popup is shown.
     */
    public static boolean deleteComment(String commentId) {
        try {
            byte[] bytes = getHttpBytesData("/op/games/" + gameId + "/comment/delete_comment", "commentId=" + commentId);
            String responseText = new String(bytes, "UTF-8");
            System.out.println("deleteMyComment " + responseText);
            return responseText.indexOf("成功") != -1;
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("deleteMyComment:").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Comment entries are parsed into TextRecord objects by parseComment.
     */
    public static Vector getCommentList(int pageNo, int pageSize) {
        try {
            byte[] bytes = getHttpBytesData("/op/games/" + gameId + "/comment/game_comment_List", "pageNo=" + pageNo + "&pageSize=" + pageSize);
            System.out.println(new StringBuffer("getCommentList:").append(new String(bytes, "UTF-8")).toString());
            return parseVectorList(new ByteArrayInputStream(bytes));
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("getCommentList:").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return new Vector();
    }

    /**
     * Same as getCommentList but for the current user's own comments.
     */
    public static Vector getMyCommentList(int pageNo, int pageSize) {
        try {
            byte[] bytes = getHttpBytesData("/op/games/" + gameId + "/comment/user_comment_List", "pageNo=" + pageNo + "&pageSize=" + pageSize);
            System.out.println(new StringBuffer("getMyCommentList:").append(new String(bytes, "UTF-8")).toString());
            return parseVectorList(new ByteArrayInputStream(bytes));
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("getMyCommentList:").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return new Vector();
    }

    /**
     * Friends' scores come back as user or highScore elements, which parseVectorList turns into
     * UserProfile entries.
     */
    public static Vector getFriendScores(int pageNo, int pageSize) {
        try {
            byte[] bytes =
                    getHttpBytesData("/op/games/" + gameId + "/leaderboards/friends_scores", "pageNo=" + pageNo + "&pageSize=" + pageSize);
            System.out.println(new StringBuffer("friends_scores").append(new String(bytes, "UTF-8")).toString());
            return parseVectorList(new ByteArrayInputStream(bytes));
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("friends_scores:").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return new Vector();
    }

    /**
     * data_span=2 is always sent; only the paging values vary.
     */
    public static Vector getHighScores(int pageNo, int pageSize) {
        try {
            byte[] bytes =
                    getHttpBytesData("/op/games/" + gameId + "/leaderboards/high_scores", "data_span=2&pageNo=" + pageNo + "&pageSize=" + pageSize);
            System.out.println(new StringBuffer("highScoresTop10").append(new String(bytes, "UTF-8")).toString());
            return parseVectorList(new ByteArrayInputStream(bytes));
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("highScoresTop10:").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return new Vector();
    }

    /**
     * Takes the text between the first <message> and the first </message>, swaps a known server
     * text for its client text, and always shows a popup. For
     * "<status>0</status><message>X</message>", startIndex is the position of "<message>" plus 9.
     * With no </message>, substring throws and the caller's catch handles it.
     */
    private static void handleResponseMessage(String responseText) {
        String startTag = "<message>";
        int startIndex = responseText.indexOf(startTag) + startTag.length();
        int endIndex = responseText.indexOf("</message>");
        String message = responseText.substring(startIndex, endIndex);
        for (int i = 0; i < serverErrorMessages.length; i++) {
            if (message.equals(serverErrorMessages[i])) {
                showPopup(clientErrorMessages[i]);
                return;
            }
        }
        System.out.println("+++" + "message:" + message);
        showPopup(message);
    }

    /**
     * Same extraction and mapping as handleResponseMessage, but it returns the text instead of
     * showing it.
     */
    private static String extractMessage(String responseText) {
        String startTag = "<message>";
        int startIndex = responseText.indexOf(startTag) + startTag.length();
        int endIndex = responseText.indexOf("</message>");
        String message = responseText.substring(startIndex, endIndex);
        for (int i = 0; i < serverErrorMessages.length; i++) {
            if (message.equals(serverErrorMessages[i])) {
                message = clientErrorMessages[i];
                break;
            }
        }
        return message;
    }

    /**
     * For "<r><status>1007</status>", "<status>" is at 3, so startIndex is 3 + 8 = 11, "</status>"
     * is at 15, and the result is "1007". Nothing is trimmed, so whitespace inside the element
     * would stop it from equalling "0".
     */
    private static String extractStatus(String responseText) {
        String startTag = "<status>";
        int startIndex = responseText.indexOf(startTag) + startTag.length();
        int endIndex = responseText.indexOf("</status>");
        return responseText.substring(startIndex, endIndex);
    }

    /**
     * Name and phone filters are added only when non-empty, after trimming. ("bob ", "", 1, 10)
     * sends "pageNo=1&pageSize=10&name=bob", and null or empty filters send only the paging pair.
     */
    public static Vector findPlayers(String byNickName, String byPhone, int pageNo, int pageSize) {
        InputStream stream = null;
        try {
            System.out.println("friend_requests/friend_query");
            String params = "pageNo=" + pageNo + "&pageSize=" + pageSize;
            if (null != byNickName && !"".equals(byNickName))
                params = params + "&name=" + byNickName.trim();
            if (null != byPhone && !"".equals(byPhone))
                params = params + "&tel=" + byPhone.trim();
            System.out.println("...................." + params);
            byte[] bytes = getHttpBytesData("/op/friend_requests/friend_query", params);
            System.out.println(new StringBuffer("findPlayers").append(new String(bytes, "UTF-8")).toString());
            stream = new ByteArrayInputStream(bytes);
            return parseVectorList(stream);
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("findPlayers").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return new Vector();
    }

    /**
     * Friends come back as user elements, which become UserProfile entries.
     */
    public static Vector getFriendList(int pageNo, int pageSize) {
        InputStream stream = null;
        try {
            byte[] bytes = getHttpBytesData("/op/friend_requests/friend_list", "pageNo=" + pageNo + "&pageSize=" + pageSize);
            System.out.println(new StringBuffer("getFriendList").append(new String(bytes, "UTF-8")).toString());
            stream = new ByteArrayInputStream(bytes);
            return parseVectorList(stream);
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("getFriendList").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return new Vector();
    }

    /**
     * Pending friend requests; parseVectorList treats the applyList element as a container and
     * reads its paging attributes.
     */
    public static Vector getFriendApplyList(int pageNo, int pageSize) {
        InputStream stream = null;
        try {
            byte[] bytes = getHttpBytesData("/op/friend_requests/friend_applyList", "pageNo=" + pageNo + "&pageSize=" + pageSize);
            System.out.println(new StringBuffer("getFriendApplyList").append(new String(bytes, "UTF-8")).toString());
            stream = new ByteArrayInputStream(bytes);
            return parseVectorList(stream);
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("getFriendApplyList").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return new Vector();
    }

    /**
     * Movement elements become CommentEntry objects that carry only the message text.
     */
    public static Vector getMovementList(int pageNo, int pageSize) {
        InputStream stream = null;
        try {
            byte[] bytes = getHttpBytesData("/op/games/" + gameId + "/game_movement", "pageNo=" + pageNo + "&pageSize=" + pageSize);
            System.out.println(new StringBuffer("getMovementList").append(new String(bytes, "UTF-8")).toString());
            stream = new ByteArrayInputStream(bytes);
            return parseVectorList(stream);
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("getMovementList").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return new Vector();
    }

    /**
     * Same as getMovementList but limited to one user through the uid parameter.
     */
    public static Vector getUserMovementList(String userId, int pageNo, int pageSize) {
        InputStream stream = null;
        try {
            byte[] bytes =
                    getHttpBytesData("/op/games/" + gameId + "/user_movement", "uid=" + userId + "&pageNo=" + pageNo + "&pageSize="
                            + pageSize);
            System.out.println(new StringBuffer("getUserMovementList").append(new String(bytes, "UTF-8")).toString());
            stream = new ByteArrayInputStream(bytes);
            return parseVectorList(stream);
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("getUserMovementList").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return new Vector();
    }

    /**
     * A plain GET with no query, so openConnection signs it with an empty parameter string.
     */
    public static Vector getAchievementList() {
        InputStream stream = null;
        try {
            byte[] bytes = getHttpBytes("/op/games/" + gameId + "/achievements");
            System.out.println(new StringBuffer("getAchievementList").append(new String(bytes, "UTF-8")).toString());
            stream = new ByteArrayInputStream(bytes);
            return parseVectorList(stream);
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("getAchievementList").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return new Vector();
    }

    /**
     * Same path as getAchievementList, but the friendId query turns it into a query-data request
     * with its own signature.
     */
    public static Vector getFriendAchievements(String friendId) {
        InputStream stream = null;
        try {
            byte[] bytes = getHttpBytesData("/op/games/" + gameId + "/achievements", "friendId=" + friendId);
            System.out.println(new StringBuffer("getFriendAchievements").append(new String(bytes, "UTF-8")).toString());
            stream = new ByteArrayInputStream(bytes);
            return parseVectorList(stream);
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("getFriendAchievements").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return new Vector();
    }

    /**
     * A plain GET whose entries are parsed by element name like every other list.
     */
    public static Vector getFriendAchievementList() {
        InputStream stream = null;
        try {
            byte[] bytes = getHttpBytes("/op/games/" + gameId + "/friendFeintLeaderboard");
            System.out.println("getFriendAchievementList" + new String(bytes, "UTF-8"));
            stream = new ByteArrayInputStream(bytes);
            return parseVectorList(stream);
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("getFriendAchievementList").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return new Vector();
    }

    /**
     * The achievement id is sent in both the path and the query; true only for status "0".
     */
    public static boolean unlockAchievement(String achievementId) {
        try {
            byte[] bytes =
                    getHttpBytesData("/op/games/" + gameId + "/achievements/" + achievementId + "/unlock",
                            "achievementId=" + achievementId);
            String responseText = new String(bytes, "UTF-8");
            System.out.println(new StringBuffer("unlockAchievement ").append(responseText).toString());
            return extractStatus(responseText).equals("0");
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("unlockAchievement").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Uses parseMessages rather than parseVectorList because here each <message> element is an
     * inbox entry, while parseVectorList treats <message> as the reply's status text.
     */
    public static Vector getMessageList(int pageNo, int pageSize) {
        InputStream stream = null;
        try {
            byte[] bytes = getHttpBytesData("/op/message/receive_messages", "pageNo=" + pageNo + "&pageSize=" + pageSize);
            System.out.println(new StringBuffer("getMessageList").append(new String(bytes, "UTF-8")).toString());
            stream = new ByteArrayInputStream(bytes);
            return parseMessages(stream);
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("getMessageList").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return new Vector();
    }

    /**
     * Shows the server's message and judges success by the fixed success word.
     */
    public static boolean deleteMessage(String msgid) {
        try {
            byte[] bytes = getHttpBytesData("/op/message/delete_message", "msgid=" + msgid);
            String responseText = new String(bytes, "UTF-8");
            System.out.println(new StringBuffer("deleteMessage ").append(responseText).toString());
            handleResponseMessage(responseText);
            return responseText.indexOf("成功") != -1;
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("deleteMessage").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Each gameNesting element becomes an ImageItem through parseGameNesting.
     */
    public static Vector getMoreGame() {
        System.out.println("aaa");
        InputStream stream = null;
        try {
            byte[] bytes = getHttpBytes("/op/games/" + gameId + "/contents_nesting_list");
            System.out.println(new StringBuffer("getMoreGame").append(new String(bytes, "UTF-8")).toString());
            stream = new ByteArrayInputStream(bytes);
            return parseVectorList(stream);
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("getMoreGame").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        return new Vector();
    }

    public static void loadProducts() {
        RecommendedGamesScreen.loadProducts();
    }

    public static void loadLogos() {
        RecommendedGamesScreen.loadLogos();
    }

    /**
     * Sets all six flags back to true before fetching, so a failed request leaves every module
     * enabled. Only flags whose tags appear in the reply are changed.
     */
    public static void loadModules() {
        modulesEnabled = new boolean[6];
        for (int index = 0; index < modulesEnabled.length; index++) {
            modulesEnabled[index] = true;
        }
        InputStream stream = null;
        System.out.println("getModulesEnabled");
        try {
            byte[] bytes = getHttpBytes("/op/games/" + gameId + "/product_module_list");
            System.out.println(new StringBuffer("getModulesEnabled").append(new String(bytes, "UTF-8")).toString());
            stream = new ByteArrayInputStream(bytes);
            parseModules(stream);
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("getMoreGame").append(exception.getMessage()).toString();
            exception.printStackTrace();
        }
        // If the reply turned off every one of the six modules, the user is told the online
        // features are not enabled.
        boolean noneEnabled = true;
        for (int i = 0; i < modulesEnabled.length; i++) {
            if (modulesEnabled[i]) {
                noneEnabled = false;
                break;
            }
        }
        if (noneEnabled) {
            showPopup("弱联网功能未开启");
        }
    }

    /**
     * Event 1 ends the document and event 2 is a start tag. For a known tag, next() moves onto its
     * text, and the flag becomes true only when the trimmed text is exactly "true". Unknown tags
     * and other events are skipped.
     */
    private static void parseModules(InputStream inputStream) throws IOException {
        InputStreamReader inputReader = new InputStreamReader(inputStream, "UTF-8");
        XmlReader reader = new XmlReader(inputReader);
        while (true) {
            if (reader.next() == 1) {
                return;
            }
            switch (reader.getEventType()) {
                case 2:
                    if (reader.getName().equalsIgnoreCase("leaderboard")) {
                        reader.next();
                        modulesEnabled[0] = "true".equals(reader.getText().trim());
                    } else if (reader.getName().equalsIgnoreCase("achievement")) {
                        reader.next();
                        modulesEnabled[1] = "true".equals(reader.getText().trim());
                    } else if (reader.getName().equalsIgnoreCase("challenger")) {
                        reader.next();
                        modulesEnabled[2] = "true".equals(reader.getText().trim());
                    } else if (reader.getName().equalsIgnoreCase("comment")) {
                        reader.next();
                        modulesEnabled[3] = "true".equals(reader.getText().trim());
                    } else if (reader.getName().equalsIgnoreCase("friend")) {
                        reader.next();
                        modulesEnabled[4] = "true".equals(reader.getText().trim());
                    } else if (reader.getName().equalsIgnoreCase("message")) {
                        reader.next();
                        modulesEnabled[5] = "true".equals(reader.getText().trim());
                    }
            }
        }
    }

    /**
     * Returns one ListItem per <message> element. A message that fails to parse is left out, and
     * the loop goes on from wherever the reader stopped.
     */
    private static Vector parseMessages(InputStream inputStream) throws IOException {
        pageCount = 1;
        currentPage = 1;
        InputStreamReader inputReader = new InputStreamReader(inputStream, "UTF-8");
        XmlReader reader = new XmlReader(inputReader);
        Vector entries = new Vector();
        while (true) {
            if (reader.next() == 1 /* end of document */) {
                return entries;
            }
            switch (reader.getEventType()) {
                case 2:
                    if (reader.getName().equalsIgnoreCase("message")) {
                        try {
                            entries.addElement(parseMessage(reader));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else if (reader.getName().equalsIgnoreCase("messages")) {
                        // Paging is read only when the element has at least two attributes;
                        // <messages pagecount="3" currentPage="1"> sets pageCount 3 and
                        // currentPage 1.
                        if (reader.getAttributeCount() >= 2) {
                            pageCount = Integer.parseInt(reader.getAttributeValue("pagecount"));
                            currentPage = Integer.parseInt(reader.getAttributeValue("currentPage"));
                        }
                    }
                    break;
                case 3:
                    reader.getName().equalsIgnoreCase("messages");
            }
        }
    }

    /**
     * Sends each element by name to its own sub-parser, which reads up to its closing tag and
     * returns, so this loop carries on after that element. Listed container elements supply the
     * paging attributes, and a non-zero status followed by a message ends parsing with a popup.
     */
    private static Vector parseVectorList(InputStream inputStream) throws IOException {
        pageCount = 1;
        currentPage = 1;
        boolean success = true;
        InputStreamReader inputReader = new InputStreamReader(inputStream, "UTF-8");
        XmlReader reader = new XmlReader(inputReader);
        Vector entries = new Vector();
        while (true) {
            if (reader.next() == 1) {
                return entries;
            }
            switch (reader.getEventType()) {
                case 2:
                    if (reader.getName().equalsIgnoreCase("user") || reader.getName().equalsIgnoreCase("highScore")) {
                        // Not wrapped in try, unlike the other branches: a bad rank or score
                        // number escapes this method, and the public caller's catch returns an
                        // empty Vector.
                        entries.addElement(parseUser(reader));
                    } else if (reader.getName().equalsIgnoreCase("comment")) {
                        try {
                            entries.addElement(parseComment(reader));
                        } catch (Exception exception) {
                            Settings.debugInfo = new StringBuffer("parseComment: ").append(exception.getMessage()).toString();
                            exception.printStackTrace();
                        }
                    } else if (reader.getName().equalsIgnoreCase("challenger")) {
                        try {
                            entries.addElement(parseChallenger(reader));
                        } catch (Exception exception) {
                            Settings.debugInfo = new StringBuffer("parseChallenger: ").append(exception.getMessage()).toString();
                            exception.printStackTrace();
                        }
                    } else if (reader.getName().equalsIgnoreCase("movement")) {
                        try {
                            entries.addElement(parseMovement(reader));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else if (reader.getName().equalsIgnoreCase("achievement")) {
                        try {
                            entries.addElement(parseAchievement(reader));
                        } catch (Exception exception) {
                            Settings.debugInfo = new StringBuffer("parseAchievement: ").append(exception.getMessage()).toString();
                            exception.printStackTrace();
                        }
                    } else if (reader.getName().equalsIgnoreCase("gameNesting")) {
                        try {
                            entries.addElement(parseGameNesting(reader));
                        } catch (Exception exception) {
                            Settings.debugInfo = new StringBuffer("parseGameNesting: ").append(exception.getMessage()).toString();
                            exception.printStackTrace();
                        }
                    } else if (!reader.getName().equalsIgnoreCase("users") && !reader.getName().equalsIgnoreCase("highScores")
                            && !reader.getName().equalsIgnoreCase("applyList")
                            && !reader.getName().equalsIgnoreCase("comments")
                            && !reader.getName().equalsIgnoreCase("challengers")
                            && !reader.getName().equalsIgnoreCase("movements")) {
                        if (reader.getName().equalsIgnoreCase("status")) {
                            reader.next();
                            // The status must come before the message in the reply for this flag
                            // to take effect when the message is reached.
                            if (!reader.getText().equals("0")) {
                                success = false;
                            }
                        } else if (reader.getName().equalsIgnoreCase("message")) {
                            reader.next();
                            // A failing reply shows the server's text as-is, without the
                            // client-text mapping, and returns whatever entries were collected
                            // before it.
                            if (!success) {
                                showPopup(reader.getText());
                                return entries;
                            }
                        }
                    } else if (reader.getAttributeCount() >= 2) {
                        pageCount = Integer.parseInt(reader.getAttributeValue("pagecount"));
                        currentPage = Integer.parseInt(reader.getAttributeValue("currentPage"));
                    }
                    break;
                case 3:
                    if (!reader.getName().equalsIgnoreCase("users")) {
                        reader.getName().equalsIgnoreCase("highScores");
                    }
            }
        }
    }

    /**
     * Wraps a byte stream as UTF-8 for the XML reader; autoLogin and sponsorChallenge use it to
     * parse the whole reply from the top.
     */
    private static XmlReader newXmlReader(InputStream source) throws IOException {
        InputStreamReader inputReader = new InputStreamReader(source, "UTF-8");
        return new XmlReader(inputReader);
    }

    /**
     * Stops at </userChallengerResponse> or at the end of the document, keeping whichever of the
     * three counters it has seen.
     */
    private static String[] parseUserChallenger(InputStream inputStream) throws IOException {
        String[] stats = new String[3];
        InputStreamReader inputReader = new InputStreamReader(inputStream, "UTF-8");
        XmlReader reader = new XmlReader(inputReader);
        while (true) {
            if (reader.next() == 1) {
                return stats;
            }
            switch (reader.getEventType()) {
                case 2:
                    if (reader.getName().equalsIgnoreCase("victoryNum")) {
                        reader.next();
                        stats[0] = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("failureNum")) {
                        reader.next();
                        stats[1] = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("ratio")) {
                        reader.next();
                        stats[2] = reader.getText();
                    }
                    break;
                case 3:
                    if (reader.getName().equalsIgnoreCase("userChallengerResponse")) {
                        return stats;
                    }
            }
        }
    }

    /**
     * Reads up to </movement>. The uid, name and picture texts are read and dropped, and only the
     * message text is kept.
     */
    private static CommentEntry parseMovement(XmlReader reader) throws IOException {
        CommentEntry entry = new CommentEntry();
        while (true) {
            if (reader.next() == 1) {
                return entry;
            }
            switch (reader.getEventType()) {
                case 2:
                    if (reader.getName().equalsIgnoreCase("uid")) {
                        reader.next();
                        reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("name")) {
                        reader.next();
                        reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("profilePictureUrl")) {
                        reader.next();
                        reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("message")) {
                        reader.next();
                        entry.message = reader.getText();
                    }
                    break;
                case 3:
                    if (reader.getName().equalsIgnoreCase("movement")) {
                        return entry;
                    }
            }
        }
    }

    /**
     * feint is parsed as an int into points, and a non-numeric value throws; parseVectorList then
     * drops this entry. isUnlocked is compared as "true" ignoring case.
     */
    private static AchievementInfo parseAchievement(XmlReader reader) throws IOException {
        AchievementInfo entry = new AchievementInfo();
        while (true) {
            if (reader.next() == 1) {
                return entry;
            }
            switch (reader.getEventType()) {
                case 2:
                    if (reader.getName().equalsIgnoreCase("iconUrl")) {
                        reader.next();
                        reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("title")) {
                        reader.next();
                        entry.title = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("description")) {
                        reader.next();
                        entry.description = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("feint")) {
                        reader.next();
                        entry.points = Integer.parseInt(reader.getText());
                    } else if (reader.getName().equalsIgnoreCase("isUnlocked")) {
                        reader.next();
                        entry.unlocked = "true".equalsIgnoreCase(reader.getText());
                    } else if (reader.getName().equalsIgnoreCase("unlockDate")) {
                        reader.next();
                        entry.unlockDate = reader.getText();
                    }
                    break;
                case 3:
                    if (reader.getName().equalsIgnoreCase("achievement")) {
                        return entry;
                    }
            }
        }
    }

    /**
     * id becomes title, uid becomes author, and dateline becomes tag. status is parsed only to
     * check that it is a number, so a non-numeric status throws and the comment is dropped.
     */
    private static TextRecord parseComment(XmlReader reader) throws IOException {
        TextRecord entry = new TextRecord();
        while (true) {
            if (reader.next() == 1) {
                return entry;
            }
            switch (reader.getEventType()) {
                case 2:
                    if (reader.getName().equalsIgnoreCase("id")) {
                        reader.next();
                        entry.title = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("uid")) {
                        reader.next();
                        entry.author = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("name")) {
                        reader.next();
                        entry.authorName = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("profilePictureUrl")) {
                        reader.next();
                        reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("content")) {
                        reader.next();
                        entry.content = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("dateline")) {
                        reader.next();
                        entry.tag = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("status")) {
                        reader.next();
                        Integer.parseInt(reader.getText());
                    }
                    break;
                case 3:
                    if (reader.getName().equalsIgnoreCase("comment")) {
                        return entry;
                    }
            }
        }
    }

    /**
     * challengerId becomes title, content becomes body, and challengerUid becomes type; it stops
     * at </challenger>. sponsorChallenge also calls it on a whole reply.
     */
    private static ContentEntry parseChallenger(XmlReader reader) throws IOException {
        ContentEntry entry = new ContentEntry();
        while (true) {
            if (reader.next() == 1) {
                return entry;
            }
            switch (reader.getEventType()) {
                case 2:
                    if (reader.getName().equalsIgnoreCase("challengerId")) {
                        reader.next();
                        entry.title = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("content")) {
                        reader.next();
                        entry.body = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("challengerUid")) {
                        reader.next();
                        entry.type = reader.getText();
                    }
                    break;
                case 3:
                    if (reader.getName().equalsIgnoreCase("challenger")) {
                        return entry;
                    }
            }
        }
    }

    /**
     * msgid becomes name and msgfromid becomes senderId; the numeric status goes into count, and a
     * non-numeric one throws.
     */
    private static ListItem parseMessage(XmlReader reader) throws IOException {
        ListItem entry = new ListItem();
        while (true) {
            if (reader.next() == 1) {
                return entry;
            }
            switch (reader.getEventType()) {
                case 2:
                    if (reader.getName().equalsIgnoreCase("msgid")) {
                        reader.next();
                        entry.name = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("msgfromid")) {
                        reader.next();
                        entry.senderId = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("msgfrom")) {
                        reader.next();
                        entry.sender = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("content")) {
                        reader.next();
                        entry.content = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("dateline")) {
                        reader.next();
                        entry.dateline = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("status")) {
                        reader.next();
                        entry.count = Integer.parseInt(reader.getText());
                    }
                    break;
                case 3:
                    if (reader.getName().equalsIgnoreCase("message")) {
                        return entry;
                    }
            }
        }
    }

    /**
     * Accepts alternative tag names: name or nickName fill userName, gamerScore or score fill
     * score, and gameFeint or feint fill gameFeint, with the last one seen winning. It ends at
     * </user> or </highScore>.
     */
    private static UserProfile parseUser(XmlReader reader) throws IOException {
        UserProfile entry = new UserProfile();
        while (true) {
            if (reader.next() == 1 /* end of document */) {
                return entry;
            }
            switch (reader.getEventType()) {
                case 2:
                    if (reader.getName().equalsIgnoreCase("uid")) {
                        reader.next();
                        entry.userId = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("ub")) {
                        reader.next();
                        entry.loginName = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("gameFeint")) {
                        reader.next();
                        entry.gameFeint = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("rank")) {
                        reader.next();
                        entry.rank = Integer.parseInt(reader.getText());
                    } else if (reader.getName().equalsIgnoreCase("name")
                            || reader.getName().equalsIgnoreCase("nickName")) {
                        reader.next();
                        entry.userName = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("gamerScore")
                            || reader.getName().equalsIgnoreCase("score")) {
                        reader.next();
                        entry.score = Integer.parseInt(reader.getText());
                    } else if (reader.getName().equalsIgnoreCase("profilePictureUrl")) {
                        reader.next();
                        entry.profilePictureUrl = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("province")) {
                        reader.next();
                        entry.province = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("city")) {
                        reader.next();
                        entry.city = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("mood")) {
                        reader.next();
                        entry.signature = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("feint")) {
                        reader.next();
                        entry.gameFeint = reader.getText();
                    }
                    break;
                case 3: // end tag
                    if (reader.getName().equalsIgnoreCase("user")
                            || reader.getName().equalsIgnoreCase("highScore")) {
                        return entry;
                    }
            }
        }
    }

    /**
     * billFlag becomes title, typeName becomes subtitle, gameImgUrl becomes link, and
     * gameDetailsUrl becomes tag; the other fields are read and dropped. It ends at
     * </gameNesting>.
     */
    private static ImageItem parseGameNesting(XmlReader reader) throws IOException {
        ImageItem item = new ImageItem();
        while (true) {
            if (reader.next() == 1) {
                return item;
            }
            switch (reader.getEventType()) {
                case 2:
                    if (reader.getName().equalsIgnoreCase("gameName")) {
                        reader.next();
                        reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("billFlag")) {
                        reader.next();
                        item.title = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("fee")) {
                        reader.next();
                        reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("typeName")) {
                        reader.next();
                        item.subtitle = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("operatorCode")) {
                        reader.next();
                        reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("gameDesc")) {
                        reader.next();
                        reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("gameImgUrl")) {
                        reader.next();
                        item.link = reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("gameBroadImgUrl")) {
                        reader.next();
                        reader.getText();
                    } else if (reader.getName().equalsIgnoreCase("gameDetailsUrl")) {
                        reader.next();
                        item.tag = reader.getText();
                    }
                    break;
                case 3: // end tag
                    if (reader.getName().equalsIgnoreCase("gameNesting")) {
                        return item;
                    }
            }
        }
    }

    /**
     * GET request. The debugInfo markers 0 to 2 record how far it got. A reply with status 1007
     * logs in again and repeats the request. An IOException shows the maintenance popup and
     * returns null, and finally closes the stream before the connection.
     */
    private static byte[] getHttpBytes(String requestPath) {
        HttpConnection connection = null;
        InputStream stream = null;
        try {
            Settings.debugInfo = "getHttpBytes:0";
            connection = openConnection(requestPath, null);
            Settings.debugInfo = "getHttpBytes:1";
            stream = connection.openInputStream();
            Settings.debugInfo = "getHttpBytes:2";
            byte[] result = readAllBytes(stream);
            // Checks the whole reply for status 1007, so extractStatus needs a <status> element;
            // its absence throws a runtime exception past this IOException-only catch.
            if (isReloginCode(new String(result, "UTF-8"))) {
                refreshLogin();
                return getHttpBytes(requestPath);
            }
            return result;
        } catch (IOException exception) {
            showPopup(maintenanceMessage);
            return null;
        } finally {
            if (null != connection) {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                    connection.close();
                } catch (IOException ioException) {
                    Settings.debugInfo = new StringBuffer("getHttpBytes_close: ").append(ioException.getClass().getName()).toString();
                    ioException.printStackTrace();
                }
            }
        }
    }

    /**
     * Same flow as getHttpBytes but with query data, and every exception is swallowed to null with
     * no popup. Callers then fail at new String(null) and end up in their own catch branch.
     */
    private static byte[] getHttpBytesData(String requestPath, String queryData) {
        HttpConnection connection = null;
        InputStream stream = null;
        try {
            Settings.debugInfo = "getHttpBytes_data:0";
            connection = openConnection(requestPath, queryData);
            Settings.debugInfo = "getHttpBytes_data:1";
            stream = connection.openInputStream();
            Settings.debugInfo = "getHttpBytes_data:2";
            byte[] result = readAllBytes(stream);
            if (isReloginCode(new String(result, "UTF-8"))) {
                refreshLogin();
                return getHttpBytesData(requestPath, queryData);
            }
            return result;
        } catch (Exception exception) {
            return null;
        } finally {
            if (null != connection) {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                    connection.close();
                } catch (IOException ioException) {
                    Settings.debugInfo = new StringBuffer("getHttpBytes_close:").append(ioException.getClass().getName()).toString();
                    ioException.printStackTrace();
                }
            }
        }
    }

    /**
     * Refuses a repeat: within minRequestInterval of the last call, the same path with an equal
     * query (or no query when the last also had none) returns null instead of a connection. For
     * example, getFriendList(1, 10) twice 400 ms apart leaves the second with no connection.
     */
    private static HttpConnection openConnection(String path, String queryString) throws IOException {
        if (System.currentTimeMillis() - lastRequestTime < minRequestInterval) {
            if (queryString == null) {
                if (lastData == null && path.equals(lastUrl)) {
                    System.out.println("*!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!*");
                    System.out.println("url:" + path);
                    System.out.println("url_last:" + lastUrl);
                    System.out.println("data:" + queryString);
                    System.out.println("data_last:" + lastData);
                    System.out.println("*!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!*");
                    return null;
                }
            } else if (queryString.equals(lastData) && path.equals(lastUrl)) {
                System.out.println("*!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!*");
                System.out.println("url:" + path);
                System.out.println("url_last:" + lastUrl);
                System.out.println("data:" + queryString);
                System.out.println("data_last:" + lastData);
                System.out.println("*!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!*");
                return null;
            }
        }
        // Recorded before connecting, so a request that later fails still counts for the repeat
        // check.
        lastUrl = path;
        lastData = queryString;
        lastRequestTime = System.currentTimeMillis();
        // Used only in direct mode; gateway mode builds its own URL from gatewayPath and the same
        // encoded query.
        String fullUrl = baseUrl + path;
        if (queryString != null) {
            fullUrl += "?" + encodeQuery(queryString);
        }

        HttpConnection connection;
        if (useProxy) {
            if (queryString == null) {
                System.out.println("http://10.0.0.172/" + gatewayPath + path);
                connection = (HttpConnection) Connector.open("http://10.0.0.172/" + gatewayPath + path);
            } else {
                connection = (HttpConnection) Connector.open("http://10.0.0.172/" + gatewayPath + path + "?" + encodeQuery(queryString));
            }
            // The gateway needs the real host name, which travels in this header because the URL
            // names the gateway.
            connection.setRequestProperty("X-Online-Host", hostHeader);
        } else {
            System.out.println(fullUrl);
            connection = (HttpConnection) Connector.open(fullUrl);
        }
        // The signature covers the parameters reordered by signParams and left unencoded, while
        // the URL keeps the caller's order in encoded form.
        connection.setRequestProperty("X-OF-Signature", buildSignature(path, signParams(queryString)));
        System.out.println(" sig  " + buildSignature(path, queryString));
        // The key and calling-line headers are sent on every request, the user headers only while
        // a logged-in profile has those fields.
        connection.setRequestProperty("X-OF-Key", appKey);
        connection.setRequestProperty("Response-Type", "xml");
        connection.setRequestProperty("x-up-calling-line-id", callingLineId);
        if (currentUser != null && currentUser.loginName != null) {
            connection.setRequestProperty("UB", currentUser.loginName);
        }

        if (currentUser != null && currentUser.userId != null) {
            connection.setRequestProperty("UID", currentUser.userId);
        }

        return connection;
    }

    /**
     * Splits on "&", URL-encodes each whole name=value pair as UTF-8 and joins them again.
     * "pageNo=1&pageSize=10" becomes encode("pageNo=1") + "&" + encode("pageSize=10"). Null or
     * empty input gives "".
     */
    private static String encodeQuery(String query) {
        if (query != null && !"".equals(query)) {
            String encoded = "";
            String[] pairs = UiUtils.splitString(query, "&");
            int length = pairs.length;
            for (int i = 0; i < length; i++) {
                encoded = encoded + UrlEncoder.urlEncode(pairs[i], "UTF-8") + "&";
            }
            return encoded.substring(0, encoded.length() - 1);
        }
        return "";
    }

    /**
     * Each pair's name is the text before its first "=", and the value is everything after it, so
     * a value that itself contains "=" is kept whole. Pairs are ordered by ItemComparator and
     * joined unencoded; a pair with no "=" makes the substring call throw.
     */
    private static String signParams(String query) {
        if (query != null && !"".equals(query)) {
            String[] pairs = UiUtils.splitString(query, "&");
            AchievementKey[] items = new AchievementKey[pairs.length];
            for (int i = 0; i < pairs.length; i++) {
                String[] kv = UiUtils.splitString(pairs[i], "=");
                AchievementKey param = new AchievementKey();
                param.setName(kv[0]);
                // The offset is taken from kv[0] rather than from kv[1], so the value keeps any
                // later "=" signs intact.
                param.setValue(pairs[i].substring(kv[0].length() + 1));
                items[i] = param;
            }
            EnemyManager.sort(items, new ItemComparator());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < items.length; i++) {
                sb.append(items[i].getName());
                sb.append("=");
                sb.append(items[i].getValue());
                sb.append("&");
            }
            String result = sb.toString();
            return result.substring(0, result.length() - 1);
        }
        return "";
    }

    /**
     * Follows the same mode switch as server requests: the gateway when useProxy is set, the URL
     * itself otherwise. Both paths return null on failure.
     */
    public static Image getImage(String url) {
        if (useProxy) {
            return fetchImage(url);
        } else {
            return fetchImageDirect(url);
        }
    }

    /**
     * splitUrl gives the host in parts[0], sent as X-Online-Host, and the path in parts[1],
     * appended to the gateway address. Any failure leaves result null.
     */
    private static Image fetchImage(String url) {
        String[] parts = UiUtils.splitUrl(url);
        if (parts == null) {
            return null;
        }

        Image result = null;
        HttpConnection connection = null;
        InputStream stream = null;
        try {
            System.out.println("get img " + url);
            System.out.println("http://10.0.0.172:80" + parts[1]);
            System.out.println(parts[0]);
            connection = (HttpConnection) Connector.open("http://10.0.0.172:80" + parts[1]);
            connection.setRequestProperty("X-Online-Host", parts[0]);
            connection.setRequestProperty("Accept", "*/*");
            byte[] data = readAllBytes(stream = connection.openInputStream());
            result = Image.createImage(data, 0, data.length);
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("getImg:").append(exception.getClass().getName()).toString();
            exception.printStackTrace();
        } finally {
            if (connection != null) {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                    connection.close();
                } catch (IOException ioException) {
                    Settings.debugInfo = new StringBuffer("getImg_close:").append(ioException.getClass().getName()).toString();
                    ioException.printStackTrace();
                }
            }
        }
        return result;
    }

    private static Image fetchImageDirect(String url) {
        System.out.println("getImg.........................");
        UiUtils.splitUrl(url);
        Image result = null;
        HttpConnection connection = null;
        InputStream stream = null;
        try {
            System.out.println("get img " + url);
            connection = (HttpConnection) Connector.open(url);
            int responseCode = connection.getResponseCode();
            if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                if (connection.getHeaderField("location").startsWith("http://")) {
                    String redirectUrl = connection.getHeaderField("location");
                    connection.close();
                    connection = (HttpConnection) Connector.open(redirectUrl);
                    connection.setRequestMethod("GET");
                }
            }
            byte[] data = readAllBytes(stream = connection.openInputStream());
            result = Image.createImage(data, 0, data.length);
        } catch (Exception exception) {
            Settings.debugInfo = new StringBuffer("img_dir").append(exception.getMessage()).toString();
            exception.printStackTrace();
        } finally {
            if (connection != null) {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                    connection.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Reads in 256-byte blocks until read returns -1; it does not close the stream, which the
     * callers do in their finally blocks.
     */
    private static byte[] readAllBytes(InputStream target) throws IOException {
        ByteArrayOutputStream byteCollector = new ByteArrayOutputStream();
        byte[] block = new byte[256];
        int read;
        while ((read = target.read(block)) != -1) {
            byteCollector.write(block, 0, read);
        }
        return byteCollector.toByteArray();
    }

    /**
     * The signed text is path + "+" + secret + "+GET+" + query, or ends at "+GET+" when there is
     * no query; XmlReader.sign uses secret + "&" as its key, and the bytes are Base64-encoded. For
     * example, path "/op/message/delete_message" with "msgid=5" signs
     * "/op/message/delete_message+" + secret + "+GET+msgid=5".
     */
    private static String buildSignature(String path, String queryString) {
        StringBuffer queryBuilder = new StringBuffer();
        queryBuilder.append(path);
        queryBuilder.append("+");
        queryBuilder.append(secret);

        if (queryString != null) {
            queryBuilder.append("+GET+");
            queryBuilder.append(queryString);
        } else {
            queryBuilder.append("+GET+");
        }

        return Base64.toBase64String(XmlReader.sign(queryBuilder.toString(), secret + "&"));
    }

    /**
     * Replaces only the page layer; any popup in screens[1] stays on top.
     */
    public static void setScreen(Widget widget) {
        screens[0] = widget;
    }

    /**
     * Maps state ids to screens. Loader cases set busy and start a thread that receives this
     * instance; busy stays set until hideLoading or switchScreen(0) clears it. Ids with no case,
     * such as -1, change nothing.
     */
    public final void switchScreen(int screenId) {
        switch (screenId) {
            case 0:
                // Showing the ready main page also ends any loading overlay left by a loader.
                busy = false;
                screens[0] = dynamicPage;
                break;
            case 1:
                busy = true;
                new RankingLoader(this).start();
                break;
            case 2:
                busy = true;
                new AchievementLoader(this).start();
                break;
            case 3:
                busy = true;
                new ChallengeLoader(this).start();
                break;
            case 4:
                busy = true;
                new CommentListLoader(this).start();
                break;
            case 5:
                busy = true;
                new FriendsLoader(this).start();
                break;
            case 6:
                busy = true;
                new MessageListLoader(this).start();
                break;
            case 7:
                screens[0] = new SearchScreen();
                break;
            case 8:
                busy = true;
                new SearchResultLoader(this).start();
                break;
            case 9:
                // These static fields are set before the ComposeScreen is built. The compose modes
                // 9, 17 and 42 pair with the next states 5, 6 and 4.
                ComposeScreen.nextState = 5;
                ComposeScreen.mode = 9;
                screens[0] = new ComposeScreen();
                break;
            case 10:
                busy = true;
                new FriendAchieveLoader(this).start();
                break;
            case 16:
                screens[0] = new MessageDetailScreen();
                break;
            case 17:
                ComposeScreen.mode = 17;
                ComposeScreen.nextState = 6;
                screens[0] = new ComposeScreen();
                break;
            case 32:
                screens[0] = new ChallengeSetupScreen();
                break;
            case 42:
                ComposeScreen.mode = 42;
                ComposeScreen.nextState = 4;
                screens[0] = new ComposeScreen();
                break;
            case 43:
                screens[0] = new IntroScreen();
                break;
            case 51:
                busy = true;
                new FriendRequestLoader(this).start();
                break;
            case 54:
                busy = true;
                new PlayerFeedLoader(this).start();
                break;
            case 99:
                // wait until the canvas reports its size
                do {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException exception) {
                        exception.printStackTrace();
                    }
                } while (Settings.screenWidth == 0);
                screens[0] = new MenuScreen();
                break;
            case 100:
                do {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException exception) {
                        exception.printStackTrace();
                    }
                } while (Settings.screenWidth == 0);
                // Same width wait as case 99, then a SelectorPage with its two button labels
                // replaced is shown as the home page.
                TitleScreen homeScreen = new SelectorPage();
                homeScreen.buttonLabels[0] = "下载";
                homeScreen.buttonLabels[1] = "返回";
                screens[0] = homeScreen;
                break;
            case 110:
                busy = true;
                new HomeScreenSwitcher(this).start();
                break;
        }
    }

    public final void paint(Graphics g) {
        // The clip is reset before every layer and before the overlay, so clipping set by one
        // widget's paint cannot hide the next.
        g.setClip(0, 0, width, height);

        for (int i = 0; i < screens.length; i++) {
            Widget screen = screens[i];
            if (screen != null && screen.visible) {
                g.setClip(0, 0, width, height);
                screen.paint(g);
            }
        }

        if (busy) {
            g.setClip(0, 0, width, height);
            // Anchor 3 is HCENTER | VCENTER, centring the frame on the screen. Each paint shows
            // the next frame and wraps from 14 back to 0.
            g.drawImage(loadingImages[loadingFrame], width >> 1, height >> 1, 3);
            loadingFrame++;
            if (loadingFrame >= loadingImages.length) {
                loadingFrame = 0;
            }
        }
    }

    /**
     * Does nothing unless running is set. The text is wrapped to clipWidth - 11 pixels and needs
     * lineCount * (font height + 1) pixels; if that exceeds the default clip, the panel grows and
     * is centred vertically. The new popup replaces any earlier one in screens[1].
     */
    public static void showPopup(String message) {
        if (running) {
            FramePanel popup = new FramePanel();
            String text = message;
            int textWidth = popup.clipWidth - 5 - 6;
            int lineCount = UiUtils.wrapLines(text, Theme.smallFont, textWidth).length;
            int requiredHeight = lineCount * (Theme.smallFont.getHeight() + 1);
            ItemList wrapped = WrappedText.createWrapped(text, textWidth, Theme.smallFont);
            popup.addItem(wrapped);

            if (requiredHeight < popup.clipHeight) {
                wrapped.setBounds(popup.clipX, popup.clipY, popup.clipWidth, popup.clipHeight);
            } else {
                // Worked case: 6 lines with a font height of 15 need 96 pixels. panelWidth becomes
                // 121, and on a 320-pixel screen y = (320 - 121) / 2 = 99 and clipY = 124, with y
                // clamped to 0 on short screens.
                popup.panelWidth = requiredHeight + 25;
                popup.clipHeight = requiredHeight;
                int y = ((engine.base.Settings.screenHeight - popup.panelWidth) / 2 > 0) ? ((engine.base.Settings.screenHeight - popup.panelWidth) / 2) : 0;
                popup.panelY = y;
                popup.clipY = y + 25;
                wrapped.setBounds(popup.clipX, popup.clipY, popup.clipWidth, requiredHeight);
            }
            screens[1] = popup;
        }
    }

    public final void update() {
        // On the first frame of state 99 the loader thread starts; later frames poll dynamicPage.
        // Once it appears, the current profile is handed to it and nextState 0 shows it.
        if (state == 99) {
            if (stateTime == 0) {
                busy = true;
                new MainPageLoader(this).start();
            }
            if (dynamicPage != null) {
                busy = false;
                dynamicPage.view.profile = currentUser;
                nextState = 0;
            }
        } else if (state == 100) {
            // The same pattern for relaunch: HomeLoader fills recommendedGames, and then state 110
            // takes over.
            if (stateTime == 0) {
                busy = true;
                new HomeLoader(this).start();
            }
            if (recommendedGames != null) {
                busy = false;
                nextState = 110;
            }
        }

        if (!busy) {
            // Walks from the popup layer down and updates only the first visible widget, so an
            // open popup keeps the page under it frozen. Nothing is updated while busy.
            for (int i = screens.length - 1; i >= 0; i--) {
                Widget screen = screens[i];
                if (screen != null && screen.visible) {
                    screen.update();
                    break;
                }
            }
        }
    }

    /**
     * One shared ChatState for the whole program, created on first use with this screen as its
     * callback so onEvent receives its results.
     */
    public static ChatState getInputBox() {
        if (chatState == null) {
            chatState = new ChatState();
            chatState.callback = instance;
        }
        return chatState;
    }


    /**
     * index says which field the entered text is for. Each case casts screens[0] to the screen it
     * expects, so the matching screen must be on top when ChatState reports back.
     */
    public final void onEvent(Object source, int index) {
        if (source == chatState) {
            String value = chatState.getTextField().getString();
            switch (index) {
                case 1:
                    // Spaces and "&" are rejected because "&" separates pairs in encodeQuery and
                    // signParams. Names wider than 16 display units are also refused before any
                    // request is made.
                    if (UiUtils.containsSpaceOrAmpersand(value)) {
                        showPopup("含有特殊字符");
                    } else if (UiUtils.displayWidth(value) > 16) {
                        showPopup("输入的昵称长度太长");
                    } else if (updateNickName(value)) {
                        MenuScreen menuScreen;
                        // Updated locally only after the server accepted the new name; then
                        // whichever of the three screens is on top rebuilds its name row and gives
                        // focus back to its list at the first entry.
                        currentUser.userName = value;
                        if (screens[0] instanceof MenuScreen) {
                            menuScreen = (MenuScreen) screens[0];
                            menuScreen.view.buildNameRow();
                            menuScreen.menu.active = true;
                            menuScreen.menu.selectIndex(0);
                        } else if (screens[0] instanceof MessageListScreen) {
                            // On the message and friends screens the main page's name row is
                            // rebuilt as well, since dynamicPage is not the visible page there.
                            MessageListScreen messageScreen = (MessageListScreen) screens[0];
                            messageScreen.buildReplyRow();
                            dynamicPage.view.buildNameRow();
                            messageScreen.list.active = true;
                            messageScreen.list.selectIndex(0);
                        } else if (screens[0] instanceof FriendsScreen) {
                            FriendsScreen friendsScreen = (FriendsScreen) screens[0];
                            friendsScreen.buildHeader();
                            dynamicPage.view.buildNameRow();
                            friendsScreen.friendList.active = true;
                            friendsScreen.friendList.selectIndex(0);
                        }
                    }
                    break;
                case 2:
                    ((FriendsScreen) screens[0]).searchField.text = value;
                    break;
                case 3:
                    ((SearchScreen) screens[0]).phoneField.text = value;
                    break;
                case 6:
                    ((SearchScreen) screens[0]).nameField.text = value;
                    break;
                // The three compose modes all copy the multi-line text box content, not the single
                // text field read above.
                case 11:
                    ((ComposeScreen) screens[0]).inputField.setText(chatState.getTextBox().getString());
                    break;
                case 13:
                    ((ComposeScreen) screens[0]).inputField.setText(chatState.getTextBox().getString());
                    break;
                case 14:
                    ((ComposeScreen) screens[0]).inputField.setText(chatState.getTextBox().getString());
                    break;
            }
        }
    }

}
