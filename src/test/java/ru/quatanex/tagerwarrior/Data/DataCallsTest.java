package ru.quatanex.tagerwarrior.Data;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import ru.quatanex.commonlib.system.Action;
import ru.quatanex.commonlib.system.Func;
import standin.TagDevice;
import standin.TagDevices;

// The data calls no screen reaches, against the device stand-in (default devices.txt: the two head
// modules hold PROTOCOL.md's worked example, A 20:16:05:18:A0:01 and B 20:16:05:18:A0:02).
@RunWith(RobolectricTestRunner.class)
public class DataCallsTest {
	static final String A = "20:16:05:18:A0:01", B = "20:16:05:18:A0:02";
	final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TagDevices.reset();
	}

	static Device device(String mac) {
		return new Device(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
	}

	@Test
	public void readConfigurationGivesWhatTheDeviceHolds() throws Exception {
		TagDevice held = TagDevices.get(B);
		held.playerId = 12;
		held.team = 3;
		held.roleIndex = 2; // role code 0x06
		Device device = device(B);
		device.ReadConfiguration();
		assertEquals("maria.sidorova@club.ru", device.getDeviceInfo().getLogin());
		assertEquals(12, (int) device.getPlayerID());
		assertEquals(Player.TeamColor.Green, device.getTeamColor());
		assertEquals(Player.Role.Hard, device.getRole());
	}

	// Reads the devices into a new game as ProcessFragment(Statistics) does and computes its statistics.
	long readGame(DB db, String... macs) throws Exception {
		Game game = new Game(db);
		game.setName("Игра");
		game.setDate(new Date());
		db.getGameDaoEx().createOrUpdate(game);
		for (String mac : macs)
			device(mac).ReadStatistics(db, game.getId(), new Action<Double>() {
				public void doAction(Double data) {
				}
			}, new Func<Boolean>() {
				public Boolean doFunc() {
					return false;
				}
			});
		PlayerStatistics.UpdateStatistics(context, game.getId());
		return game.getId();
	}

	@Test
	public void getMaxByGameGivesTheGamesBest() throws Exception {
		DB db = new DB(context);
		long both = readGame(db, A, B), onlyB = readGame(db, B);
		// ratings: A 125, B 12.5; alone, B hit no one
		assertEquals(125.0, PlayerStatistics.getMaxByGame(context, both, PlayerStatistics.STAT_PARAM_RATING), 1e-9);
		assertEquals(0.0, PlayerStatistics.getMaxByGame(context, onlyB, PlayerStatistics.STAT_PARAM_RATING), 1e-9);
	}
}
