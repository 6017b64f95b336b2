package unnamed;

import static harness.Emu.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.microemu.app.Headless;

import stubs.CommunityServer;

/**
 * Like Emu.start, but the stand-in server starts from stubs/community-data.txt plus: the comment module
 * off, ten more players (16: two leaderboard pages), fifteen feed entries and eleven open challenges of
 * mine (two pages each).
 */
final class BigCommunity {
	static void start(String midletClass) throws Exception {
		List<String> data = Files.readAllLines(Paths.get("stubs/community-data.txt"), StandardCharsets.UTF_8);
		data.add("module|comment|false");
		for (int i = 7; i <= 16; i++) {
			String uid = "100" + (i < 10 ? "0" : "") + i;
			data.add("player|" + uid + "|139000000" + (i < 10 ? "0" : "") + i + "|路人" + i + "|" + i + "|江苏|南京|路过");
			data.add("movement|" + uid + "|2010-04-01 08:00:00|加入了游戏圈圈");
			if (i > 7) {
				data.add("challenge|3" + (i < 10 ? "0" : "") + i + "9|" + uid + "|10001|6|2010-04-01 08:00:00|" + i + "|-1");
			}
		}
		Path file = Files.createTempFile("community-data", ".txt");
		Files.write(file, data, StandardCharsets.UTF_8);
		server = CommunityServer.start(0, file.toString());
		System.setProperty("community.url", server.baseUrl());
		Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320", midletClass });
	}
}
