/*
 * Checks Device's protocol handling, each test starting from a fresh set of simulated devices and
 * a Device for one address. A read of the system settings must yield the login the device holds.
 * Setting the device's nack or badChecksum flag makes a write or a read fail with NACKException or
 * UnknownAnswerException. A firmware update to a device outside admin mode must throw
 * NotInAdminModeException.
 */
package ru.quatanex.tagerwarrior.Data;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.quatanex.commonlib.system.Action;
import ru.quatanex.commonlib.system.Func;
import standin.TagDevices;

// Device's protocol rules against the device stand-in (stubs/standin, default devices.txt).
@RunWith(RobolectricTestRunner.class)
public class DeviceProtocolTest {
	static final String MAC = "20:16:05:18:A0:02";
	/**
	 * Progress reports are ignored.
	 */
	final Action<Double> progress = new Action<Double>() {
		public void doAction(Double data) {
		}
	};
	/**
	 * The cancellation check always answers false, so each operation runs to its end or its
	 * exception.
	 */
	final Func<Boolean> notCancelled = new Func<Boolean>() {
		public Boolean doFunc() {
			return false;
		}
	};
	Device device;

	@Before
	public void setUp() {
		// Resets the simulated devices' state, so flags set by one test do not reach the next.
		TagDevices.reset();
		device = new Device(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC));
	}

	@Test
	public void readSystemSettingsGivesTheLogin() throws Exception {
		device.ReadSystemSettings(progress, notCancelled);
		assertEquals("maria.sidorova@club.ru", device.getDeviceInfo().getLogin());
	}

	@Test(expected = Device.NACKException.class)
	public void nackRaisesNACKException() throws Exception {
		TagDevices.get(MAC).nack = true;
		device.WriteSystemSettings(RuntimeEnvironment.getApplication(), progress, notCancelled);
	}

	@Test(expected = Device.UnknownAnswerException.class)
	public void badChecksumRaisesUnknownAnswerException() throws Exception {
		TagDevices.get(MAC).badChecksum = true;
		device.ReadSystemSettings(progress, notCancelled);
	}

	@Test(expected = Device.NotInAdminModeException.class)
	public void aFreshGunOutsideAdminModeIsNotFlashed() throws Exception {
		// A device other than MAC, which these tests expect to be outside admin mode.
		Device gun = new Device(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("20:16:05:18:A0:03"));
		gun.UpdateFirmware(RuntimeEnvironment.getApplication(), progress, notCancelled);
	}
}
