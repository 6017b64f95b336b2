package harness;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import stubs.CommunityServer;

/** Runs a MIDlet in MicroEmulator inside the test JVM, against the stand-in community server. */
public final class Emu {
	/**
	 * Static and reassignable: tests that restart the server store the new one here for all later
	 * checks.
	 */
	public static CommunityServer server;
	/** The device's height; its width is 240. */
	public static int height = 320;

	/**
	 * Starts the stand-in server on a free loopback port, points the SDK at it, then the MIDlet.
	 * extraData: lines added to the server's starting data (format of stubs/community-data.txt).
	 */
	public static void start(String midletClass, String... extraData) throws Exception {
		// Without extra data the default file is used; otherwise a temporary copy with the lines
		// appended, deleted when the JVM exits.
		if (extraData.length == 0) {
			server = CommunityServer.start(0);
		} else {
			File data = File.createTempFile("community-data", ".txt");
			data.deleteOnExit();
			List<String> lines = new ArrayList<String>(Files.readAllLines(Paths.get("stubs/community-data.txt"), StandardCharsets.UTF_8));
			lines.addAll(Arrays.asList(extraData));
			Files.write(data.toPath(), lines, StandardCharsets.UTF_8);
			server = CommunityServer.start(0, data.getPath());
		}
		// Must be set before the MIDlet starts, which Headless.main does next.
		System.setProperty("community.url", server.baseUrl());
		// The system class loader makes the MIDlet's classes the same ones the test reads statics
		// from, such as GameCanvas.state.
		Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", String.valueOf(height), midletClass });
	}

	public static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** A user's key press: down for a quarter of a second, then up. */
	public static void press(int keyCode) {
		display().keyPressed(keyCode);
		sleep(250);
		display().keyReleased(keyCode);
		sleep(150);
	}

	/** Types text into the shown TextBox or Form's TextField as a user would, then presses its OK command. */
	public static void type(String text) throws Exception {
		waitFor("an input box", () -> display().getCurrent() instanceof TextBox || display().getCurrent() instanceof Form);
		Displayable box = display().getCurrent();
		if (box instanceof TextBox) {
			((TextBox) box).setString(text);
		} else {
			((TextField) ((Form) box).get(0)).setString(text);
		}
		// Only a command of type OK is used; without one the box is left as typed and the test
		// fails.
		for (Object ui : display().getCurrentUI().getCommandsUI()) {
			Command c = ((org.microemu.device.ui.CommandUI) ui).getCommand();
			if (c.getCommandType() == Command.OK) {
				display().commandAction(c, box);
				// The command handler returns to the canvas on its own thread, so wait for it.
				waitFor("the canvas back", () -> display().getCurrent() instanceof javax.microedition.lcdui.Canvas);
				return;
			}
		}
		throw new AssertionError("no OK command on the input box");
	}

	/**
	 * A times of zero or less presses nothing.
	 */
	public static void press(int keyCode, int times) {
		for (int i = 0; i < times; i++) {
			press(keyCode);
		}
	}

	/** Waits up to 20 s for the condition, failing with what was awaited. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// The condition is polled every 50 ms and checked again before each timeout test.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			sleep(50);
		}
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Rethrown unchecked so that press and the other helpers need not declare
			// InterruptedException.
			throw new RuntimeException(e);
		}
	}
}
