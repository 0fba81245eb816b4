package ru.quatanex.commonlib.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

// PicFirmware.loadFromHex on small Intel HEX images written by hand.
public class PicFirmwareTest {
	// One record ":" count, address, type, data, checksum (the bytes sum to 0).
	static String rec(int type, int address, int... data) {
		int sum = data.length + (address >> 8) + (address & 0xFF) + type;
		StringBuilder line = new StringBuilder(String.format(":%02X%04X%02X", data.length, address, type));
		for (int b : data) {
			line.append(String.format("%02X", b));
			sum += b;
		}
		return line.append(String.format("%02X", -sum & 0xFF)).toString();
	}

	static PicFirmware load(String... lines) throws Exception {
		PicFirmware firmware = new PicFirmware();
		firmware.loadFromHex(new ArrayList<String>(Arrays.asList(lines)));
		return firmware;
	}

	@Test
	public void recordsLandInTheirBlocks() throws Exception {
		PicFirmware f = load(rec(0, 0x0100, 0x12, 0x34),
				rec(4, 0, 0x00, 0x30), rec(0, 0x0002, 0xAB),
				rec(4, 0, 0x00, 0x20), rec(0, 0x0000, 0x01, 0x02),
				rec(4, 0, 0x00, 0xF0), rec(0, 0x0004, 0x55),
				rec(1, 0));
		assertEquals(0x200, f.mData.length); // rounded up to 256 bytes past the last one written
		assertEquals(0x12, f.mData[0x100]);
		assertEquals(0x34, f.mData[0x101]);
		assertEquals((byte) 0xFF, f.mData[0x1FF]);
		assertArrayEquals(new byte[]{-1, -1, (byte) 0xAB, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1}, f.mConfigBits);
		assertArrayEquals(new byte[]{1, 2, -1, -1, -1, -1, -1, -1}, f.mUserID);
		assertArrayEquals(new byte[]{-1, -1, -1, -1, 0x55}, f.mEEPROM); // cut after the last byte written
	}

	@Test
	public void badImagesThrow() {
		String good = rec(0, 0x0010, 0x12, 0x34);
		String[][] bad = {
				{good.substring(0, good.length() - 2) + "00", rec(1, 0)}, // bad checksum
				{good + "0", rec(1, 0)}, // odd line: one digit too many
				{rec(2, 0, 0x12, 0x34), rec(1, 0)}, // unknown record type
				{good}, // no end record
		};
		for (String[] lines : bad) {
			try {
				load(lines);
				fail("accepted " + Arrays.toString(lines));
			} catch (Exception expected) {
			}
		}
	}

	@Test
	public void extendedAddressesOneAndTwoLandAboveTheFirst64K() throws Exception {
		PicFirmware f = load(rec(0, 0x0000, 0x01),
				rec(4, 0, 0x00, 0x01), rec(0, 0x0000, 0x11),
				rec(4, 0, 0x00, 0x02), rec(0, 0x0010, 0x22),
				rec(1, 0));
		assertEquals(0x20100, f.mData.length);
		assertEquals(0x01, f.mData[0]);
		assertEquals(0x11, f.mData[0x10000]);
		assertEquals(0x22, f.mData[0x20010]);
	}
}
