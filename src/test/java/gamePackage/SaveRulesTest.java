/*
 * Drives the game through the emulator to check the save rules: with no record, the continue entry
 * leads to character select; with a seven-int record planted in the ARPG1 store, answering no to
 * the clear-save prompt leaves it untouched; and continuing reads the ints in order, then writes
 * them back once the stage loads.
 */
package gamePackage;

import static gamePackage.Game.*;
import static harness.Emu.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The save rules: no save sends 继续游戏 to character select; 否 on "clear the save?" keeps it; the 7 ints round-trip. */
public class SaveRulesTest {
	@Test
	public void continueAndClearFollowTheSaveAndItsSevenIntsRoundTrip() throws Exception {
		toMenu();
		press(-2);
		press(-5);
		waitFor("继续游戏 without a save: character select", () -> GameCanvas.state == 4);
		press(-7);
		waitFor("the main menu", () -> GameCanvas.state == 3);

		// DataOutputStream writes each int as four big-endian bytes, so the planted record is 28
		// bytes long.
		int[] saved = { 150, 1230, 7, 2, 2, 8, 3 }; // left by a long game: stage 3, second character
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int v : saved) {
			out.writeInt(v);
		}
		RecordStore rs = RecordStore.openRecordStore("ARPG1", true);
		rs.addRecord(bytes.toByteArray(), 0, bytes.size());
		rs.closeRecordStore();

		press(-1);
		press(-5);
		waitFor("the clear-save prompt", () -> GameCanvas.state == 263);
		press(-7);
		waitFor("the main menu", () -> GameCanvas.state == 3);
		assertArrayEquals("否 keeps the save", saved, record());

		press(-2);
		press(-5);
		waitFor("the stage loading", () -> GameCanvas.state == 8);
		assertArrayEquals("read in order", saved, stats());
		// Deleting the store first means the next wait can only pass on a record the game writes
		// after loading, not on the one planted above.
		RecordStore.deleteRecordStore("ARPG1");
		waitFor("written again, in the same order, when the stage has loaded", () -> java.util.Arrays.equals(saved, record()));
		assertEquals(20, GameCanvas.state);
	}
}
