/*
 * CommunityServer: a plain stand-in for the game community server ("cmgcenter") that the SDK
 * (package unnamed, GameMain) talks to. It is NOT the real server: it answers the requests of
 * the SDK with the XML its parsers read, keeps what requests send in memory, and starts from a
 * small data file (community-data.txt beside it). No signature check, no persistence.
 *
 *   java stubs/CommunityServer.java PORT [DATA_FILE]
 *
 * Serves on 127.0.0.1:PORT; the SDK's base URL is http://127.0.0.1:PORT/cmgcenter.
 * Requests: GET .../op/... ; images: /img/RRGGBB.png ; game detail pages: /detail/N.
 * Java 8 language level, JDK only (com.sun.net.httpserver), so tests can start it in-process.
 */
package stubs;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

public class CommunityServer implements HttpHandler {

    static class Player {
        String uid, msisdn, name, province, city, mood;
        int score;
        Set<String> friends = new LinkedHashSet<String>();
        Set<String> requestsFrom = new LinkedHashSet<String>(); // uids asking to be my friend
        Map<String, String> unlocked = new LinkedHashMap<String, String>(); // achievement id -> date
    }

    static class Comment { String id, uid, date, content; }

    static class Msg { String id, from, to, date, content; int status; }

    static class Challenge {
        String id, sponsor, target, date;
        int hours, sponsorScore = -1, targetScore = -1;
        boolean finished() { return sponsorScore >= 0 && targetScore >= 0; }
    }

    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final Map<String, String[]> achievements = new LinkedHashMap<String, String[]>(); // id -> {feint, title, description}
    private final List<Comment> comments = new ArrayList<Comment>();       // newest first
    private final List<Msg> messages = new ArrayList<Msg>();               // newest first
    private final List<Challenge> challenges = new ArrayList<Challenge>(); // newest first
    private final List<String[]> movements = new ArrayList<String[]>();    // {uid, date, text}, newest first
    private final List<String[]> games = new ArrayList<String[]>();        // {colour, billFlag, fee, typeName, operatorCode, name, desc}
    private final Map<String, String> modules = new LinkedHashMap<String, String>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private int nextId = 1;
    private HttpServer server;

    // ---------------------------------------------------------------- start, stop, accessors

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/CommunityServer.java PORT [DATA_FILE]");
            System.exit(2);
        }
        CommunityServer s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : defaultDataFile());
        System.out.println("community stand-in on " + s.baseUrl());
    }

    static String defaultDataFile() {
        return new File("stubs/community-data.txt").exists() ? "stubs/community-data.txt" : "community-data.txt";
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the default data file. */
    public static CommunityServer start(int port) throws IOException {
        return start(port, defaultDataFile());
    }

    public static CommunityServer start(int port, String dataFile) throws IOException {
        CommunityServer s = new CommunityServer();
        s.load(new File(dataFile));
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/cmgcenter"; }

    public void stop() { server.stop(0); }

    public synchronized String uidOf(String msisdn) { Player p = byMsisdn(msisdn); return p == null ? null : p.uid; }

    public synchronized int score(String uid) { Player p = players.get(uid); return p == null ? -1 : p.score; }

    public synchronized String name(String uid) { Player p = players.get(uid); return p == null ? null : p.name; }

    public synchronized boolean unlocked(String uid, String achievementId) { return players.get(uid).unlocked.containsKey(achievementId); }

    public synchronized int friendCount(String uid) { return players.get(uid).friends.size(); }

    public synchronized int requestCount(String uid) { return players.get(uid).requestsFrom.size(); }

    public synchronized int commentCount() { return comments.size(); }

    public synchronized int messageCount() { return messages.size(); }

    public synchronized int messageCount(String to) {
        int n = 0;
        for (Msg m : messages) if (m.to.equals(to)) n++;
        return n;
    }

    public synchronized int challengeCount() { return challenges.size(); }

    // ---------------------------------------------------------------- data file

    private void load(File file) throws IOException {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.length() == 0 || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            String kind = f[0];
            if (kind.equals("player")) {
                Player p = new Player();
                p.uid = f[1]; p.msisdn = f[2]; p.name = f[3]; p.score = Integer.parseInt(f[4]);
                p.province = f[5]; p.city = f[6]; p.mood = f[7];
                players.put(p.uid, p);
            } else if (kind.equals("friend")) {
                players.get(f[1]).friends.add(f[2]);
                players.get(f[2]).friends.add(f[1]);
            } else if (kind.equals("request")) {
                players.get(f[2]).requestsFrom.add(f[1]);
            } else if (kind.equals("achievement")) {
                achievements.put(f[1], new String[] {f[2], f[3], f[4]});
            } else if (kind.equals("unlock")) {
                players.get(f[1]).unlocked.put(f[2], f[3]);
            } else if (kind.equals("comment")) {
                Comment c = new Comment();
                c.id = id(f[1]); c.uid = f[2]; c.date = f[3]; c.content = f[4];
                comments.add(c);
            } else if (kind.equals("message")) {
                Msg m = new Msg();
                m.id = id(f[1]); m.from = f[2]; m.to = f[3]; m.status = Integer.parseInt(f[4]); m.date = f[5]; m.content = f[6];
                messages.add(m);
            } else if (kind.equals("challenge")) {
                Challenge c = new Challenge();
                c.id = id(f[1]); c.sponsor = f[2]; c.target = f[3]; c.hours = Integer.parseInt(f[4]); c.date = f[5];
                c.sponsorScore = Integer.parseInt(f[6]); c.targetScore = Integer.parseInt(f[7]);
                challenges.add(c);
            } else if (kind.equals("movement")) {
                movements.add(new String[] {f[1], f[2], f[3]});
            } else if (kind.equals("game")) {
                games.add(new String[] {f[1], f[2], f[3], f[4], f[5], f[6], f[7]});
            } else if (kind.equals("module")) {
                modules.put(f[1], f[2]);
            } else {
                throw new IOException("unknown line in " + file + ": " + line);
            }
        }
    }

    /** Keeps the id counter above every id read from the data file. */
    private String id(String id) {
        nextId = Math.max(nextId, Integer.parseInt(id) + 1);
        return id;
    }

    // ---------------------------------------------------------------- HTTP

    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int op = path.indexOf("/op/");
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path.substring(5)));
            } else if (path.startsWith("/detail/")) {
                send(ex, 200, "text/html; charset=utf-8", detailPage(path.substring(8)).getBytes(StandardCharsets.UTF_8));
            } else if (op < 0) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                String xml = answer(path.substring(op + 4), q, ex.getRequestHeaders());
                System.out.println("GET " + path + " " + q + " -> " + xml.substring(xml.indexOf("<status>"), xml.indexOf("</status>") + 9));
                send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<String, String>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    /** A one-colour 48x48 PNG; the name is the colour (RRGGBB), anything else is grey. */
    private synchronized byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            String hex = name.replace(".png", "");
            int rgb = hex.matches("[0-9A-Fa-f]{6}") ? Integer.parseInt(hex, 16) : 0x888888;
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put(name, png = out.toByteArray());
        }
        return png;
    }

    private synchronized String detailPage(String n) {
        String[] g = games.get(Integer.parseInt(n) - 1);
        return "<html><body><h1>" + esc(g[5]) + "</h1><p>" + esc(g[6]) + "</p><p>(community stand-in)</p></body></html>";
    }

    // ---------------------------------------------------------------- requests

    synchronized String answer(String op, Map<String, String> q, Headers h) {
        if (op.startsWith("games/")) op = op.substring(op.indexOf('/', 6) + 1); // drop games/{gameId}/
        if (op.equals("auto_reg")) return autoReg(h.getFirst("x-up-calling-line-id"));
        Player me = identify(h);
        if (me == null) return reply("1007", "服务端会话过期", "");
        if (op.startsWith("achievements/") && op.endsWith("/unlock")) return unlock(me, op.split("/")[1]);
        if (op.equals("leaderboards/") || op.equals("leaderboards")) return uploadScore(me, intParam(q, "score", 0));
        if (op.equals("up_nick_name")) return nickName(me, q.get("name"));
        if (op.equals("leaderboards/high_scores")) return highScores(me, q);
        if (op.equals("leaderboards/friends_scores")) return friendScores(me, q);
        if (op.equals("achievements")) return achievementList(q.containsKey("friendId") ? players.get(q.get("friendId")) : me);
        if (op.equals("friendFeintLeaderboard")) return feintBoard(me);
        if (op.equals("challenger/user_challenger")) return userChallenger(me);
        if (op.equals("challenger/challenger_list")) return challengeList(me, q, false);
        if (op.equals("challenger/challenger_history")) return challengeList(me, q, true);
        if (op.equals("challenger/sponsor_challenger")) return sponsor(me, q);
        if (op.equals("challenger/upload_challenger_result")) return challengeResult(me, q.get("challengerId"), intParam(q, "score", 0));
        if (op.equals("challenger/delete_challenger")) return deleteChallenge(me, q.get("challengerId"));
        if (op.equals("comment/game_comment_List")) return commentList(null, q);
        if (op.equals("comment/user_comment_List")) return commentList(me.uid, q);
        if (op.equals("comment/send_comment")) return sendComment(me, q.get("content"));
        if (op.equals("comment/delete_comment")) return deleteComment(me, q.get("commentId"));
        if (op.equals("game_movement")) return movementList(null, q);
        if (op.equals("user_movement")) return movementList(q.get("uid"), q);
        if (op.equals("friend_requests/friend_list")) return userPage("users", players(me.friends), q);
        if (op.equals("friend_requests/friend_applyList")) return userPage("applyList", players(me.requestsFrom), q);
        if (op.equals("friend_requests/friend_query")) return findPlayers(me, q);
        if (op.equals("friend_requests/friend_accept")) return acceptFriend(me, q.get("friendId"));
        if (op.equals("friend_requests/friend_ignore")) return ignoreFriend(me, q.get("friendId"));
        if (op.equals("friend_requests/friend_delete")) return deleteFriend(me, q.get("friendId"));
        if (op.equals("message/receive_messages")) return messageList(me, q);
        if (op.equals("message/send_message")) return sendMessage(me, q.get("friendId"), q.get("message"));
        if (op.equals("message/delete_message")) return deleteMessage(me, q.get("msgid"));
        if (op.equals("contents_nesting_list")) return gameList();
        if (op.equals("product_module_list")) return moduleList();
        return reply("1", "用户发起的请求尚未开发", "");
    }

    /** The player a request comes from: header UID, else UB (= MSISDN), else the calling line. */
    private Player identify(Headers h) {
        if (h.getFirst("UID") != null) return players.get(h.getFirst("UID"));
        if (h.getFirst("UB") != null) return byMsisdn(h.getFirst("UB"));
        return byMsisdn(h.getFirst("x-up-calling-line-id"));
    }

    private String autoReg(String msisdn) {
        if (msisdn == null || msisdn.length() == 0) return reply("1", "有用户使用非正常方式进行登陆", "");
        Player p = byMsisdn(msisdn);
        if (p == null) {
            p = new Player();
            int uid = 10001;
            for (String u : players.keySet()) uid = Math.max(uid, Integer.parseInt(u) + 1);
            p.uid = String.valueOf(uid); p.msisdn = msisdn;
            p.name = "玩家" + msisdn.substring(Math.max(0, msisdn.length() - 4));
            p.province = "江苏"; p.city = "南京"; p.mood = "开心";
            players.put(p.uid, p);
        }
        return reply("0", "登录成功", user("user", p, rank(p), true));
    }

    private String nickName(Player me, String name) {
        if (name == null || name.trim().length() == 0) return reply("1", "昵称不能为空", "");
        for (Player p : players.values())
            if (p != me && p.name.equals(name.trim())) return reply("1", "该昵称已被使用", "");
        me.name = name.trim();
        return reply("0", "昵称修改成功", "");
    }

    private String uploadScore(Player me, int score) {
        if (score > me.score) {
            me.score = score;
            movement(me, "创造了新纪录 " + score + " 分");
        }
        return reply("0", "上传成功", "");
    }

    private String unlock(Player me, String id) {
        String[] a = achievements.get(id);
        if (a == null) return reply("1", "成就不存在", "");
        if (!me.unlocked.containsKey(id)) {
            me.unlocked.put(id, now());
            movement(me, "获得了成就「" + a[1] + "」");
        }
        return reply("0", "成就已解锁", "");
    }

    private String highScores(Player me, Map<String, String> q) {
        List<Player> all = ranked(new ArrayList<Player>(players.values()));
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < all.size(); i++) items.add(user("highScore", all.get(i), i + 1, false));
        return reply("0", null, page("highScores", items, q, user("highScore", me, rank(me), false)));
    }

    private String friendScores(Player me, Map<String, String> q) {
        List<Player> list = players(me.friends);
        list.add(me);
        ranked(list);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) items.add(user("highScore", list.get(i), i + 1, false));
        return reply("0", null, page("highScores", items, q, user("highScore", me, list.indexOf(me) + 1, false)));
    }

    private String achievementList(Player p) {
        if (p == null) return reply("1", "用户不存在", "");
        StringBuilder sb = new StringBuilder("<achievements>");
        for (Map.Entry<String, String[]> e : achievements.entrySet()) {
            String date = p.unlocked.get(e.getKey());
            sb.append("<achievement>").append(el("iconUrl", imageUrl("FFCC00")))
              .append(el("title", e.getValue()[1])).append(el("description", e.getValue()[2]))
              .append(el("feint", e.getValue()[0])).append(el("isUnlocked", date != null))
              .append(el("unlockDate", date == null ? "" : date)).append("</achievement>");
        }
        return reply("0", null, sb.append("</achievements>").toString());
    }

    private String feintBoard(Player me) {
        List<Player> list = players(me.friends);
        list.add(me);
        Collections.sort(list, new Comparator<Player>() {
            public int compare(Player a, Player b) { return feint(b) - feint(a); }
        });
        StringBuilder sb = new StringBuilder("<users>");
        for (Player p : list) sb.append(user("user", p, rank(p), false));
        return reply("0", null, sb.append("</users>").toString());
    }

    // ---- challenges

    private String userChallenger(Player me) {
        int won = 0, lost = 0;
        for (Challenge c : challenges) {
            if (!c.finished() || !involves(c, me)) continue;
            int mine = c.sponsor.equals(me.uid) ? c.sponsorScore : c.targetScore;
            int theirs = c.sponsor.equals(me.uid) ? c.targetScore : c.sponsorScore;
            if (mine > theirs) won++;
            else if (mine < theirs) lost++;
        }
        String ratio = (won + lost == 0 ? 0 : won * 100 / (won + lost)) + "%";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><userChallengerResponse><status>0</status>"
                + el("victoryNum", won) + el("failureNum", lost) + el("ratio", ratio) + "</userChallengerResponse>";
    }

    private String challengeList(Player me, Map<String, String> q, boolean history) {
        List<String> items = new ArrayList<String>();
        for (Challenge c : challenges)
            if (involves(c, me) && c.finished() == history) items.add(challenge(c));
        return reply("0", null, page("challengers", items, q, ""));
    }

    private String sponsor(Player me, Map<String, String> q) {
        Player target = players.get(q.get("byChallengerUid"));
        if (target == null || target == me) return reply("1", "挑战对象不存在", "");
        for (Challenge c : challenges) {
            if (c.finished()) continue;
            if (c.sponsor.equals(me.uid) && c.target.equals(target.uid))
                return reply("3001", "你已经向" + target.name + "发起过挑战，请等待对方应战", "");
            if (c.target.equals(me.uid) && c.sponsor.equals(target.uid))
                return reply("3001", target.name + "已经向你发起了挑战，请先应战", "");
        }
        Challenge c = new Challenge();
        c.id = String.valueOf(nextId++); c.sponsor = me.uid; c.target = target.uid;
        c.hours = intParam(q, "timeLong", 24); c.date = now();
        challenges.add(0, c);
        movement(me, "向" + target.name + "发起了挑战");
        return reply("0", "挑战发起成功", challenge(c));
    }

    private String challengeResult(Player me, String id, int score) {
        Challenge c = findChallenge(id);
        if (c == null || !involves(c, me)) return reply("1", "挑战不存在", "");
        if (c.sponsor.equals(me.uid)) c.sponsorScore = score;
        else c.targetScore = score;
        return reply("0", "上传成功", "");
    }

    private String deleteChallenge(Player me, String id) {
        Challenge c = findChallenge(id);
        if (c == null || !involves(c, me)) return reply("1", "删除失败", "");
        challenges.remove(c);
        return reply("0", "删除成功", "");
    }

    private Challenge findChallenge(String id) {
        for (Challenge c : challenges) if (c.id.equals(id)) return c;
        return null;
    }

    private static boolean involves(Challenge c, Player p) {
        return c.sponsor.equals(p.uid) || c.target.equals(p.uid);
    }

    private String challenge(Challenge c) {
        String s = players.get(c.sponsor).name, t = players.get(c.target).name, text;
        if (c.finished()) {
            String winner = c.sponsorScore == c.targetScore ? "平局" : (c.sponsorScore > c.targetScore ? s : t) + "胜";
            text = s + " " + c.sponsorScore + " : " + c.targetScore + " " + t + "，" + winner;
        } else {
            text = s + "向" + t + "发起挑战（" + c.hours + "小时，" + c.date + "）。" + s + "："
                    + (c.sponsorScore < 0 ? "未完成" : String.valueOf(c.sponsorScore)) + "，" + t + "："
                    + (c.targetScore < 0 ? "未应战" : String.valueOf(c.targetScore));
        }
        return "<challenger>" + el("challengerId", c.id) + el("content", text) + el("challengerUid", c.sponsor) + "</challenger>";
    }

    // ---- comments and movements

    private String commentList(String uid, Map<String, String> q) {
        List<String> items = new ArrayList<String>();
        for (Comment c : comments) {
            if (uid != null && !uid.equals(c.uid)) continue;
            items.add("<comment>" + el("id", c.id) + el("uid", c.uid) + el("name", players.get(c.uid).name)
                    + el("profilePictureUrl", imageUrl("head")) + el("content", c.content) + el("dateline", c.date)
                    + el("status", 0) + "</comment>");
        }
        return reply("0", null, page("comments", items, q, ""));
    }

    private String sendComment(Player me, String content) {
        if (content == null || content.trim().length() == 0) return reply("1", "评论内容不能为空", "");
        Comment c = new Comment();
        c.id = String.valueOf(nextId++); c.uid = me.uid; c.date = now(); c.content = content;
        comments.add(0, c);
        movement(me, "发表了评论：" + content);
        return reply("0", "评论发表成功", "");
    }

    private String deleteComment(Player me, String id) {
        for (Iterator<Comment> it = comments.iterator(); it.hasNext(); ) {
            Comment c = it.next();
            if (c.id.equals(id) && c.uid.equals(me.uid)) {
                it.remove();
                return reply("0", "删除成功", "");
            }
        }
        return reply("1", "删除失败", "");
    }

    private String movementList(String uid, Map<String, String> q) {
        List<String> items = new ArrayList<String>();
        for (String[] m : movements) {
            if (uid != null && !uid.equals(m[0])) continue;
            String name = players.get(m[0]).name;
            items.add("<movement>" + el("uid", m[0]) + el("name", name) + el("profilePictureUrl", imageUrl("head"))
                    + el("message", name + " " + m[2] + "（" + m[1] + "）") + "</movement>");
        }
        return reply("0", null, page("movements", items, q, ""));
    }

    private void movement(Player p, String text) {
        movements.add(0, new String[] {p.uid, now(), text});
    }

    // ---- friends

    private String findPlayers(Player me, Map<String, String> q) {
        String name = q.get("name"), tel = q.get("tel");
        List<Player> found = new ArrayList<Player>();
        for (Player p : players.values()) {
            if (p == me) continue;
            if (name != null && !p.name.toLowerCase().contains(name.trim().toLowerCase())) continue;
            if (tel != null && !p.msisdn.contains(tel.trim())) continue;
            found.add(p);
        }
        return userPage("users", found, q);
    }

    /** Accepts a pending request, or (from the search results) adds the player directly. */
    private String acceptFriend(Player me, String friendId) {
        Player f = players.get(friendId);
        if (f == null || f == me) return reply("1", "用户不存在", "");
        if (me.friends.contains(f.uid)) return reply("1", f.name + "已经是你的好友", "");
        me.requestsFrom.remove(f.uid);
        f.requestsFrom.remove(me.uid);
        me.friends.add(f.uid);
        f.friends.add(me.uid);
        movement(me, "和" + f.name + "成为了好友");
        return reply("0", "添加好友成功", "");
    }

    private String ignoreFriend(Player me, String friendId) {
        if (!me.requestsFrom.remove(friendId)) return reply("1", "没有该好友请求", "");
        return reply("0", "已忽略该好友请求", "");
    }

    private String deleteFriend(Player me, String friendId) {
        if (!me.friends.remove(friendId)) return reply("1", "删除失败，对方不是你的好友", "");
        players.get(friendId).friends.remove(me.uid);
        return reply("0", "删除成功", "");
    }

    // ---- messages

    private String messageList(Player me, Map<String, String> q) {
        List<String> items = new ArrayList<String>();
        for (Msg m : messages) {
            if (!m.to.equals(me.uid)) continue;
            items.add("<message>" + el("msgid", m.id) + el("msgfromid", m.from) + el("msgfrom", players.get(m.from).name)
                    + el("content", m.content) + el("dateline", m.date) + el("status", m.status) + "</message>");
        }
        String list = page("messages", items, q, ""); // no top-level <message>: every one is a list item
        for (Msg m : messages) // delivered: status 1 only the first time; then the SDK keeps the unread mark in its RMS
            if (m.to.equals(me.uid) && list.contains(el("msgid", m.id))) m.status = 0;
        return reply("0", null, list);
    }

    private String sendMessage(Player me, String friendId, String text) {
        if (players.get(friendId) == null) return reply("1", "用户不存在", "");
        if (text == null || text.trim().length() == 0) return reply("1", "消息内容不能为空", "");
        Msg m = new Msg();
        m.id = String.valueOf(nextId++); m.from = me.uid; m.to = friendId; m.date = now(); m.content = text; m.status = 1;
        messages.add(0, m);
        return reply("0", "发送成功", "");
    }

    private String deleteMessage(Player me, String id) {
        for (Iterator<Msg> it = messages.iterator(); it.hasNext(); ) {
            Msg m = it.next();
            if (m.id.equals(id) && m.to.equals(me.uid)) {
                it.remove();
                return reply("0", "删除成功", "");
            }
        }
        return reply("1", "删除失败", "");
    }

    // ---- recommended games and modules

    private String gameList() {
        StringBuilder sb = new StringBuilder("<gameNestings>");
        for (int i = 0; i < games.size(); i++) {
            String[] g = games.get(i);
            String detail = "http://127.0.0.1:" + port() + "/detail/" + (i + 1);
            sb.append("<gameNesting>").append(el("gameName", g[5])).append(el("billFlag", g[1])).append(el("fee", g[2]))
              .append(el("typeName", g[3])).append(el("operatorCode", g[4])).append(el("gameDesc", g[6]))
              .append(el("gameImgUrl", imageUrl(g[0]))).append(el("gameBroadImgUrl", imageUrl(g[0])))
              .append(el("gameDetailsUrl", detail)).append("</gameNesting>");
        }
        return reply("0", null, sb.append("</gameNestings>").toString());
    }

    private String moduleList() {
        StringBuilder sb = new StringBuilder("<modules>");
        for (Map.Entry<String, String> e : modules.entrySet()) sb.append(el(e.getKey(), e.getValue()));
        return reply("0", null, sb.append("</modules>").toString()); // no status <message>: <message> is a module flag here
    }

    // ---------------------------------------------------------------- helpers

    /** status first, then the message (if any), then the body. */
    private static String reply(String status, String message, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><status>" + status + "</status>"
                + (message == null ? "" : el("message", message)) + body + "</response>";
    }

    /** One page of a list: pagecount/currentPage on the container, `first` (if any) before the items. */
    private static String page(String tag, List<String> items, Map<String, String> q, String first) {
        int size = intParam(q, "pageSize", 10);
        if (size <= 0) size = 10;
        int count = Math.max(1, (items.size() + size - 1) / size);
        int no = Math.min(Math.max(intParam(q, "pageNo", 1), 1), count);
        StringBuilder sb = new StringBuilder("<" + tag + " pagecount=\"" + count + "\" currentPage=\"" + no + "\">").append(first);
        for (int i = (no - 1) * size; i < Math.min(items.size(), no * size); i++) sb.append(items.get(i));
        return sb.append("</").append(tag).append(">").toString();
    }

    private String userPage(String tag, List<Player> list, Map<String, String> q) {
        List<String> items = new ArrayList<String>();
        for (Player p : list) items.add(user("user", p, rank(p), false));
        return reply("0", null, page(tag, items, q, ""));
    }

    private String user(String tag, Player p, int rank, boolean withUb) {
        return "<" + tag + ">" + el("uid", p.uid) + (withUb ? el("ub", p.msisdn) : "") + el("name", p.name)
                + el("gameFeint", feint(p)) + el("score", p.score) + el("rank", rank)
                + el("profilePictureUrl", imageUrl("head")) + el("province", p.province) + el("city", p.city)
                + el("mood", p.mood) + "</" + tag + ">";
    }

    private int feint(Player p) {
        int sum = 0;
        for (String id : p.unlocked.keySet()) sum += Integer.parseInt(achievements.get(id)[0]);
        return sum;
    }

    /** Sorts by score, best first (ties by uid). */
    private static List<Player> ranked(List<Player> list) {
        Collections.sort(list, new Comparator<Player>() {
            public int compare(Player a, Player b) { return a.score != b.score ? b.score - a.score : a.uid.compareTo(b.uid); }
        });
        return list;
    }

    private int rank(Player p) {
        return ranked(new ArrayList<Player>(players.values())).indexOf(p) + 1;
    }

    private List<Player> players(Set<String> uids) {
        List<Player> list = new ArrayList<Player>();
        for (String uid : uids) list.add(players.get(uid));
        return list;
    }

    private Player byMsisdn(String msisdn) {
        for (Player p : players.values()) if (p.msisdn.equals(msisdn)) return p;
        return null;
    }

    private String imageUrl(String name) {
        return "http://127.0.0.1:" + port() + "/img/" + name + ".png";
    }

    private static int intParam(Map<String, String> q, String name, int dflt) {
        try {
            return Integer.parseInt(q.get(name).trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String el(String name, Object value) {
        return "<" + name + ">" + esc(String.valueOf(value)) + "</" + name + ">";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
