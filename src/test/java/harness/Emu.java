package harness;

import java.util.concurrent.Callable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import stubs.CommunityServer;

/** Runs a MIDlet in MicroEmulator inside the test JVM, against the stand-in community server. */
public final class Emu {
	public static CommunityServer server;

	/** Starts the stand-in server on a free loopback port, points the SDK at it, then the MIDlet. */
	public static void start(String midletClass) throws Exception {
		server = CommunityServer.start(0);
		System.setProperty("community.url", server.baseUrl());
		Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320", midletClass });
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

	public static void press(int keyCode, int times) {
		for (int i = 0; i < times; i++) {
			press(keyCode);
		}
	}

	/** Waits up to 20 s for the condition, failing with what was awaited. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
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
			throw new RuntimeException(e);
		}
	}
}
