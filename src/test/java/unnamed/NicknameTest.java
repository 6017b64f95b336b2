package unnamed;

import static harness.Emu.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.ui.CommandUI;

/** C2: the nickname, changed through the header's "(修改)"; names with a space or '&', or wider than 16, are refused. */
public class NicknameTest {
	@BeforeClass
	public static void home() throws Exception {
		start("unnamed.MainMidlet");
		// Every test here starts from the home, state 0, which submit() relies on when it presses
		// UP to the header.
		waitFor("the community home", () -> GameMain.instance != null && GameMain.instance.state == 0);
	}

	/** From the home: UP to the header, FIRE opens the form, the name is typed, 确定; returns the popup's text and closes it. */
	private static String submit(String name) throws Exception {
		press(-1);
		press(-5);
		waitFor("the input form", () -> display().getCurrent() instanceof Form);
		((TextField) ((Form) display().getCurrent()).get(0)).setString(name);
		// Fires the command labelled 确定 straight through commandAction. If no command has that
		// label, nothing is submitted.
		for (Object ui : display().getCurrentUI().getCommandsUI()) {
			Command c = ((CommandUI) ui).getCommand();
			if (c.getLabel().equals("确定")) {
				display().commandAction(c, display().getCurrent());
			}
		}
		waitFor("a popup", () -> GameMain.screens[1] instanceof FramePanel);
		String text = "";
		// Joins the lines of the popup's first list with no separator, so a message wrapped over
		// several lines compares as one string.
		for (Object line : ((ItemList) ((FramePanel) GameMain.screens[1]).children.elementAt(0)).items) {
			text += ((TextItem) line).text;
		}
		// The popup must be closed before the next submit, because submit starts from the home.
		press(-5);
		waitFor("the popup closed", () -> GameMain.screens[1] == null);
		return text;
	}

	@Test
	public void c2NewNicknameReachesServerAndHeader() throws Exception {
		assertEquals("昵称修改成功", submit("飞行员"));
		assertEquals("飞行员", server.name("10001"));
		assertEquals("飞行员", ((TextItem) GameMain.instance.dynamicPage.view.bar.items.elementAt(0)).text);
	}

	@Test
	public void nicknameRules() throws Exception {
		String before = server.name("10001");
		assertEquals("含有特殊字符", submit("a b"));
		assertEquals("含有特殊字符", submit("a&b"));
		assertEquals("输入的昵称长度太长", submit("五个汉字长ab")); // 5 Chinese count 3 each: 17
		// The three refused names leave the server's name unchanged.
		assertEquals(before, server.name("10001"));
		assertEquals("昵称修改成功", submit("五个汉字长a")); // 16
		assertEquals("五个汉字长a", server.name("10001"));
	}

	@Test
	public void nicknameWithTheServerDown() throws Exception {
		TextItem header = (TextItem) GameMain.instance.dynamicPage.view.bar.items.elementAt(0);
		String before = header.text;
		int port = server.port();
		server.stop();
		press(-1);
		press(-5);
		type("飞行员"); // 确定: the request fails, the name stays
		assertEquals(before, header.text);
		// Restarts on the same port so the SDK's base URL reaches a server again. The field is
		// reassigned so later tests use the new instance.
		server = stubs.CommunityServer.start(port);
	}
}
