package unnamed;

import static harness.Emu.*;

import java.util.ArrayList;
import java.util.List;

/**
 * Like Emu.start, but the stand-in server starts from stubs/community-data.txt plus: the comment module
 * off, ten more players (16: two leaderboard pages), fifteen feed entries and eleven open challenges of
 * mine (two pages each).
 */
final class BigCommunity {
	static void start(String midletClass) throws Exception {
		List<String> data = new ArrayList<String>();
		data.add("module|comment|false");
		for (int i = 7; i <= 16; i++) {
			// The uid is padded to five digits: i = 7 gives 10007, i = 16 gives 10016; the phone
			// is padded the same way to 11 digits.
			String uid = "100" + (i < 10 ? "0" : "") + i;
			data.add("player|" + uid + "|139000000" + (i < 10 ? "0" : "") + i + "|路人" + i + "|" + i + "|江苏|南京|路过");
			data.add("movement|" + uid + "|2010-04-01 08:00:00|加入了游戏圈圈");
			// i = 7 sends no challenge, so this adds nine, with ids 3089 to 3169.
			if (i > 7) {
				data.add("challenge|3" + (i < 10 ? "0" : "") + i + "9|" + uid + "|10001|6|2010-04-01 08:00:00|" + i + "|-1");
			}
		}
		harness.Emu.start(midletClass, data.toArray(new String[0]));
	}
}
