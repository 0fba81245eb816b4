/*
 * Stand-in for the laser-tag devices (a device can't be had here): the devices in play, by MAC,
 * read from a devices file (format in stubs/standin/devices.txt; another file by -Ddevices=path).
 * The state of each lasts across connections; tests read it with get(mac) and start afresh with reset().
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TagDevices {
	private static Map<String, TagDevice> devices;

	public static synchronized List<TagDevice> all() {
		if (devices == null)
			load(System.getProperty("devices", System.getProperty("user.dir") + "/stubs/standin/devices.txt"));
		return new ArrayList<TagDevice>(devices.values());
	}

	public static synchronized TagDevice get(String mac) {
		all();
		return devices.get(mac.toUpperCase());
	}

	/** Forgets all state: the next call reads the devices file again. */
	public static synchronized void reset() {
		devices = null;
	}

	public static synchronized void load(String path) {
		List<String> lines;
		try {
			lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException("devices file " + path, e);
		}
		devices = new LinkedHashMap<String, TagDevice>();
		TagDevice d = null;
		for (String line : lines) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\s+");
			if (f[0].equals("device")) {
				d = new TagDevice();
				d.mac = f[1].toUpperCase();
				d.deviceClass = n(f[2]);
				d.subclass = n(f[3]);
				d.firmware = n(f[4]);
				d.admin = f[5].equals("yes");
				d.refuses = f[6].equals("yes");
				d.login = f[7];
				devices.put(d.mac, d);
			} else if (f[0].equals("name")) {
				d.rawName = line.substring(4).trim();
			} else if (f[0].equals("game")) {
				d.date = Long.decode(f[1]);
				d.gameId = n(f[2]);
				d.scenario = n(f[3]);
				d.roleIndex = n(f[4]);
				d.weaponClass = n(f[5]);
				d.weaponSubclass = n(f[6]);
				d.playerId = n(f[7]);
				d.team = n(f[8]);
				d.health = n(f[9]);
				d.magazines = n(f[10]);
				d.grenades = n(f[11]);
				d.armor = n(f[12]);
			} else if (f[0].equals("event")) {
				d.events.add(new int[]{n(f[1]), n(f[2]), n(f[3])});
			} else {
				throw new IllegalArgumentException(path + ": " + line);
			}
		}
	}

	private static int n(String s) {
		return Integer.decode(s);
	}
}
