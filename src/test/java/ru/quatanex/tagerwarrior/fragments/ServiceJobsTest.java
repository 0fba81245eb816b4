/*
 * Covers the service menu's two device jobs: writing login, volume and death-glow settings to the
 * head modules, and flashing firmware. Each test starts a fresh App and walks the menu by step
 * names. It reads the outcome from the result text and from the TagDevices entries, whose fields
 * record what each device was sent.
 */
package ru.quatanex.tagerwarrior.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Arrays;

import ru.quatanex.tagerwarrior.Data.Device;
import ru.quatanex.tagerwarrior.R;
import standin.App;
import standin.TagDevice;
import standin.TagDevices;

/** Jobs 9 and 10: Service -> Settings writes the device settings; Service -> Firmware update flashes. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
	/**
	 * Addresses used as keys into TagDevices and into the device table.
	 */
	static final String IVAN = "20:16:05:18:A0:01", MARIA = "20:16:05:18:A0:02", GUN = "20:16:05:18:A0:03";

	private String result(App app) {
		return ((TextView) app.find("fProcessResult_Exceptions")).getText().toString().trim();
	}

	@Test
	public void deviceSettingsReachTheDevices() {
		App app = App.start();
		app.step("fMainMenu_Service");
		app.step("fMenuService_Settings");
		app.step("rDevices_1st");
		// A name=value step types the value into the named field.
		app.step("fTagerSettings_Name=new.login@club.ru");
		app.step("fTagerSettings_Volume=40");
		app.step("fTagerSettings_Vibro=200");
		app.step("fTagerSettings_Next");
		// Next on the device list reads the devices' current settings before the system settings
		// screen opens.
		app.step("fFindedDevices_Next");
		// the progress dialog has read the devices: the list holds the new login and the one Maria's device reported
		assertTrue(app.activity.getFragmentManager().findFragmentById(R.id.mainContainer) instanceof SystemSettingsFragment);
		assertTrue(app.texts().containsAll(Arrays.asList("new.login@club.ru", "maria.sidorova@club.ru")));
		app.step("fSystemSettings_Next");

		assertEquals(app.activity.getString(R.string.fProcessResult_Successful), result(app));
		TagDevice ivan = TagDevices.get(IVAN), maria = TagDevices.get(MARIA);
		assertEquals("new.login@club.ru", ivan.login);
		// The second head was left untouched in the form, so it keeps the login its device
		// reported.
		assertEquals("maria.sidorova@club.ru", maria.login);
		// Volume and vibro are common settings, so both heads receive 40, and the vibro value 200
		// arrives as deathGlow.
		for (TagDevice d : new TagDevice[]{ivan, maria}) {
			assertEquals(40, d.volume);
			assertEquals(200, d.deathGlow);
		}
	}

	@Test
	public void aDeviceWhoseSettingsCannotBeReadIsLeftOut() {
		App app = App.start();
		app.step("fMainMenu_Service");
		app.step("fMenuService_Settings");
		// The device refuses only after discovery, so it is still listed, but reading its settings
		// fails.
		TagDevices.get(MARIA).refuses = true; // switched off after it was found
		app.step("fFindedDevices_Next");
		assertTrue(app.activity.getFragmentManager().findFragmentById(R.id.mainContainer) instanceof SystemSettingsFragment);
		// The refused device is dropped from the list and unchecked in the database, so the write
		// skips it and its volume stays 0.
		assertEquals(1, ((ListView) app.find("fSystemSettings_List")).getAdapter().getCount());
		assertFalse(Device.LoadByMac(app.activity.getHelper(), MARIA).getIsChecked());
		app.step("fSystemSettings_Next");

		assertEquals(app.activity.getString(R.string.fProcessResult_Successful), result(app));
		assertEquals(0, TagDevices.get(MARIA).volume);
	}

	@Test
	public void badSettingsShowTheirAlertAndSaveNothing() {
		App app = App.start();
		app.step("fMainMenu_Service");
		app.step("fMenuService_Settings");
		app.step("rDevices_1st");
		short volume = Device.CommonSettings.getVolume(app.activity), glow = Device.CommonSettings.getDeathGlow(app.activity);
		// Each try breaks one field: a login with no @, a volume of 101, or a death glow of 256.
		// Elsewhere in these tests, volumes 40 and 50 and glows 50 and 200 are accepted.
		String[][] tries = {{"ivan.petrov", "50", "50"}, {"a@club.ru", "101", "50"}, {"a@club.ru", "50", "256"}};
		int[] alerts = {R.string.fTagerSettings_Message_EnterCorrectEmail, R.string.fTagerSettings_Message_EnterCorrectVolume,
				R.string.fTagerSettings_Message_EnterCorrectDeathGlow};
		for (int i = 0; i < tries.length; i++) {
			app.step("fTagerSettings_Name=" + tries[i][0]);
			app.step("fTagerSettings_Volume=" + tries[i][1]);
			app.step("fTagerSettings_Vibro=" + tries[i][2]);
			app.step("fTagerSettings_Next");
			assertTrue(app.texts().contains(app.activity.getString(alerts[i])));
			app.step("back"); // closes the alert
			// After each alert the form stays open, so the next try edits the same fields.
			assertTrue(app.activity.getFragmentManager().findFragmentById(R.id.mainContainer) instanceof TagerSettingsFragment);
		}
		assertEquals(volume, Device.CommonSettings.getVolume(app.activity));
		assertEquals(glow, Device.CommonSettings.getDeathGlow(app.activity));
		assertNull(Device.LoadByMac(app.activity.getHelper(), IVAN).getLogin());
	}

	@Test
	public void firmwareUpdateFlashesTheOldHeadAndReportsTheGunOutsideAdminMode() throws Exception {
		App app = App.start();
		app.step("fMainMenu_Service");
		app.step("fMenuService_FirmwareUpdate");
		app.step("fUpdateFirmware_Next");
		// The three found devices split into two heads and one tagger.
		assertTrue(app.texts().containsAll(Arrays.asList(app.activity.getString(R.string.fFoundDevices_Found, 3),
				app.activity.getString(R.string.fFoundDevices_Found_Heads, 2), app.activity.getString(R.string.fFoundDevices_Found_Tagers, 1))));
		app.step("fFindedDevices_Next");

		// The gun is not in admin mode, so it is reported by name, and its failure does not stop
		// the second head from being flashed.
		assertEquals("Устройство [gun-03] не было переведено в режим администрирования", result(app));
		TagDevice maria = TagDevices.get(MARIA);
		// The expected image covers the whole flash, pageCount times pageSize bytes. It is filled
		// with 0xFF and then overlaid with the firmware asset, so bytes past the file's end must
		// stay at 0xFF.
		byte[] image = new byte[maria.pageCount * maria.pageSize];
		Arrays.fill(image, (byte) -1);
		InputStream asset = app.activity.getAssets().open("firmwares/HeadModuleFirmware.bin");
		asset.read(image);
		asset.close();
		assertArrayEquals(image, maria.flash);
		assertEquals(10102, maria.firmware); // set by the stand-in only when the CRC matched
		// A null flash means the device was never written.
		assertNull(TagDevices.get(IVAN).flash); // already at the current revision
		assertNull(TagDevices.get(GUN).flash);
	}
}
