/*
 * Stand-in for one laser-tag device (a head module or a tag gun; a device can't be had here). It
 * answers the frames of ../shared/PROTOCOL.md from the state below: what the app writes is kept
 * and reported later. Loaded by TagDevices from devices.txt; ShadowTagDevice feeds it the frames.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.zip.CRC32;

public class TagDevice {
	static final int EVENTS_PER_PAGE = 10;

	public String mac;
	public int deviceClass, subclass, hardwareRevision = 1, firmware;
	public boolean admin, refuses;
	public String login;
	public String rawName; // found under this name instead of the LW one when set

	// the recorded game: header (0x60) and events {type, data, time in 10 ms} (0x61)
	public long date;
	public int gameId, scenario, roleIndex, weaponClass, weaponSubclass, playerId, team;
	public int health, magazines, grenades, armor;
	public List<int[]> events = new ArrayList<int[]>();

	// what the app wrote
	public int roleTableVersion;
	public byte[] roleTable;
	public int irPower, startDelay, respawnDelay, roundTime, volume, deathGlow, keySignature;

	// flash for the firmware update
	public int pageCount = 16, pageSize = 256;
	public byte[] flash;

	// switches for the tests: answer NACK to every command that wants an ACK; send replies with a wrong checksum
	public boolean nack, badChecksum;

	public String name() {
		if (rawName != null)
			return rawName;
		return "LW" + Base64.getEncoder().encodeToString(new byte[]{(byte) deviceClass, (byte) subclass, 0}) + "_" + login;
	}

	/** One request frame [cmd][lenLo][lenHi][payload][cs] in, the reply frame out. */
	public synchronized byte[] answer(byte[] frame) {
		byte cs = (byte) 0xFF;
		for (int i = 0; i < frame.length - 1; i++)
			cs ^= frame[i];
		byte[] payload = cs == frame[frame.length - 1] ? reply(frame[0] & 0xFF, Arrays.copyOfRange(frame, 3, frame.length - 1)) : ack(false);
		byte[] out = new byte[payload.length + 4];
		out[0] = frame[0];
		out[1] = (byte) (payload.length + 1);
		out[2] = (byte) ((payload.length + 1) >> 8);
		System.arraycopy(payload, 0, out, 3, payload.length);
		cs = (byte) 0xFF;
		for (int i = 0; i < out.length - 1; i++)
			cs ^= out[i];
		out[out.length - 1] = badChecksum ? (byte) ~cs : cs;
		return out;
	}

	private byte[] reply(int command, byte[] p) {
		ByteBuffer in = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
		ByteBuffer out = ByteBuffer.allocate(64 + 17).order(ByteOrder.LITTLE_ENDIAN);
		switch (command) {
			case 0x10: // device info, then the login
				out.put((byte) deviceClass).put((byte) subclass).put((byte) hardwareRevision).putShort((short) firmware);
				out.putInt(mac.hashCode()).put(new byte[8]); // serial, reserved, unread
				out.put(login.getBytes(StandardCharsets.UTF_8));
				return Arrays.copyOf(out.array(), out.position());
			case 0x11:
				return Arrays.copyOf(out.putInt(admin ? 1 : 0).array(), 4); // bit 0: admin mode
			case 0x18:
				return Arrays.copyOf(out.putInt(pageCount).putInt(pageSize).array(), 8);
			case 0x19: {
				int page = in.getInt();
				if (page < 0 || page >= pageCount || p.length != 4 + pageSize)
					return ack(false);
				if (flash == null) {
					flash = new byte[pageCount * pageSize];
					Arrays.fill(flash, (byte) -1);
				}
				System.arraycopy(p, 4, flash, page * pageSize, pageSize);
				return ack(true);
			}
			case 0x1A: {
				CRC32 crc = new CRC32();
				if (flash != null)
					crc.update(flash);
				boolean ok = flash != null && in.getInt() == (int) crc.getValue();
				if (ok) // the device now runs the image it received: the app's current one
					firmware = deviceClass == 1 ? 10102 : 10000;
				return ack(ok);
			}
			case 0x40:
				keySignature = p[0];
				gameId = p[1] & 0xFF;
				return ack(true);
			case 0x42: // role code: 0x1A Easy, 0x06 Hard, other Normal
				return new byte[]{(byte) (roleIndex == 0 ? 0x1A : roleIndex == 2 ? 0x06 : 0x0F)};
			case 0x46:
				return new byte[]{(byte) playerId, (byte) team};
			case 0x47:
				playerId = p[0] & 0xFF;
				team = p[1];
				return ack(true);
			case 0x49:
				volume = p[0] & 0xFF;
				return ack(true);
			case 0x4A:
				irPower = p[0] & 0xFF;
				return ack(true);
			case 0x4D:
				deathGlow = p[0] & 0xFF;
				return ack(true);
			case 0x50:
				startDelay = p[0] & 0xFF;
				return ack(true);
			case 0x51:
				respawnDelay = p[0] & 0xFF;
				return ack(true);
			case 0x52:
				roundTime = p[0] & 0xFF;
				return ack(true);
			case 0x54:
				return new byte[]{(byte) roleTableVersion, (byte) (roleTableVersion >> 8)};
			case 0x55: // 06 00, then 9 role records of 44 bytes
				if (p.length != 398 || p[0] != 6 || p[1] != 0)
					return ack(false);
				roleTable = p;
				roleTableVersion = 6;
				return ack(true);
			case 0x58:
				scenario = p[0];
				roleIndex = p[1];
				return ack(true);
			case 0x59: {
				int end = 0;
				while (end < p.length && p[end] != 0)
					end++;
				login = new String(p, 0, end, StandardCharsets.UTF_8);
				return ack(true);
			}
			case 0x5A:
				date = in.getLong();
				return ack(true);
			case 0x60: {
				int pages = (events.size() + EVENTS_PER_PAGE - 1) / EVENTS_PER_PAGE;
				out.putShort((short) 0).putLong(date).put((byte) gameId).put((byte) pages).putShort((short) 0);
				out.put((byte) scenario).put((byte) roleIndex).put((byte) weaponClass).put((byte) weaponSubclass);
				out.put((byte) playerId).put((byte) team).putShort((short) health);
				out.put((byte) magazines).put((byte) grenades).put((byte) armor);
				return Arrays.copyOf(out.array(), 25);
			}
			case 0x61: {
				ByteArrayOutputStream page = new ByteArrayOutputStream();
				int first = (p[0] & 0xFF) * EVENTS_PER_PAGE;
				for (int i = first; i < first + EVENTS_PER_PAGE && i < events.size(); i++) {
					int[] e = events.get(i);
					page.write(e[0]);
					page.write(e[1]);
					page.write(e[1] >> 8);
					page.write(e[2]);
					page.write(e[2] >> 8);
					page.write(e[2] >> 16);
				}
				return page.toByteArray();
			}
			default:
				return ack(false);
		}
	}

	private byte[] ack(boolean ok) {
		return new byte[]{ok && !nack ? (byte) 0x79 : (byte) 0x1F};
	}
}
