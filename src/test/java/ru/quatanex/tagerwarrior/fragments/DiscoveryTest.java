package ru.quatanex.tagerwarrior.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.quatanex.tagerwarrior.Data.Device;
import ru.quatanex.tagerwarrior.R;
import standin.App;

// Job 3: the device list, found through MainMenuActivity's discovery of the stand-in devices
// (devices.txt: heads A0:01 ivan, A0:02 maria, tag gun A0:03, and a non-LW name A0:04). The firmware
// list with its counters is in ServiceJobsTest.
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
	App app;

	@Before
	public void setUp() {
		app = App.start();
	}

	@Test
	public void settingsListsTheHeadModulesAndALongPressTogglesOne() {
		app.step("fMainMenu_Service");
		app.step("fMenuService_Settings");
		assertEquals(Arrays.asList("20:16:05:18:A0:01", "20:16:05:18:A0:02"), macs(list()));
		assertTrue(app.texts().containsAll(Arrays.asList("ivan.petrov@club.ru", "maria.sidorova@club.ru")));

		app.step("long:rDevices_1st");
		assertEquals(0.2f, app.find("rDevices_1st").getAlpha(), 0);
		assertFalse(stored("20:16:05:18:A0:01").getIsChecked());
		app.step("long:rDevices_1st");
		assertEquals(1f, app.find("rDevices_1st").getAlpha(), 0);
		assertTrue(stored("20:16:05:18:A0:01").getIsChecked());
	}

	List<Device> list() {
		return ((FoundDevicesFragment) app.activity.getFragmentManager().findFragmentById(R.id.mainContainer)).deviceList;
	}

	Device stored(String mac) { // the row as stored
		app.activity.getHelper().getDeviceDaoEx().clearObjectCache();
		return Device.LoadByMac(app.activity.getHelper(), mac);
	}

	static List<String> macs(List<Device> devices) {
		List<String> macs = new ArrayList<String>();
		for (Device device : devices)
			macs.add(device.getMacAddress());
		return macs;
	}
}
