/*
 * Drives the game settings screen, the per-player settings list with its dialog, and the final
 * write to the devices. It checks both the stored common settings and the values each device
 * received. openGameSettings first passes the found-devices screen, so the head modules are
 * selected and saved, and only then puts GameSettingsFragment straight into the main container.
 * Both tests depend on that order.
 */
package ru.quatanex.tagerwarrior.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ru.quatanex.tagerwarrior.Data.Device;
import ru.quatanex.tagerwarrior.R;
import standin.App;
import standin.TagDevice;
import standin.TagDevices;

/** Job 11: GameSettingsFragment -> PlayerSettingsFragment and its dialog -> ProcessFragment(GameSettings). */
@RunWith(RobolectricTestRunner.class)
public class OlderSettingsTest {
	/** Service -> Settings -> Next selects and saves the found heads; then game settings open in the main container. */
	private App openGameSettings() {
		App app = App.start();
		app.step("fMainMenu_Service");
		app.step("fMenuService_Settings");
		app.step("fFindedDevices_Next");
		// Friendly fire and remote activation are switched off first, so the toggle checks start
		// from a known state.
		Device.CommonSettings.setFriendlyFire(app.activity, false);
		Device.CommonSettings.setRemoteActivation(app.activity, false);
		CustomFragment.ReplaceByFragment(app.activity.getFragmentManager(), R.id.mainContainer, GameSettingsFragment.getInstance(), null);
		app.settle();
		return app;
	}

	private String text(App app, String name) {
		return ((TextView) app.find(name)).getText().toString();
	}

	@Test
	public void settingsAndPlayerDialogReachTheDevices() {
		App app = openGameSettings();
		Context c = app.activity;
		((SeekBar) app.find("fGameSettings_IRPower")).setProgress(9);
		// Progress 9 shows 100% with the default label; one decrement then gives 90, a step of 10.
		assertEquals(100, Device.CommonSettings.getPowerIR(c));
		assertEquals("100% (" + c.getString(R.string.game_settings_default) + ")", text(app, "fGameSettings_IRPowerText"));
		app.step("fGameSettings_IRPower_Decrement");
		assertEquals(90, Device.CommonSettings.getPowerIR(c));
		assertEquals("90%", text(app, "fGameSettings_IRPowerText"));
		((SeekBar) app.find("fGameSettings_RoundTime")).setProgress(15);
		// From progress 15 one increment gives 16 minutes, a step of one.
		app.step("fGameSettings_RoundTime_Increment");
		assertEquals(16, Device.CommonSettings.getRoundTime(c));
		assertEquals("16 " + c.getString(R.string.min), text(app, "fGameSettings_RoundTimeText"));
		((SeekBar) app.find("fGameSettings_StartDelay")).setProgress(1);
		// From progress 1 a single decrement reaches the bottom value, 0.
		app.step("fGameSettings_StartDelay_Decrement");
		assertEquals(0, Device.CommonSettings.getStartDelay(c));
		// Yes and then No on friendly fire leaves it off, while the remote activation Yes between
		// them stays on, so the two toggles keep separate state.
		app.step("fGameSettings_FriendlyFire_Yes");
		app.step("fGameSettings_RemoteActivation_Yes");
		app.step("fGameSettings_FriendlyFire_No");
		assertFalse(Device.CommonSettings.getFriendlyFire(c));
		assertFalse(((ToggleButton) app.find("fGameSettings_FriendlyFire_Yes")).isChecked());
		assertTrue(Device.CommonSettings.getRemoteActivation(c));

		app.step("fGameSettings_Next");
		assertTrue(app.texts().containsAll(Arrays.asList("1", "ivan.petrov@club.ru", "2", "maria.sidorova@club.ru")));
		// The #0 suffix picks the first row of the player list.
		app.step("rPlayerSettings_FullRow#0");
		assertEquals("ivan.petrov@club.ru", text(app, "dCustom_Title"));
		// Each tap moves the difficulty one place along. Starting from Easy, the labels run
		// Normal, Hard, Easy, Normal, so four taps end on Normal.
		for (int s : new int[]{R.string.difficalty_normal, R.string.difficalty_hard, R.string.difficalty_easy, R.string.difficalty_normal}) {
			app.step("dPlayerSettings_Difficalty");
			assertEquals(c.getString(s), text(app, "dPlayerSettings_DifficaltyInfo"));
		}
		// Team colour cycles the same way from Red through Blue and Yellow, so three taps end on
		// Green.
		for (int s : new int[]{R.string.teamColor_Blue, R.string.teamColor_Yellow, R.string.teamColor_Green}) {
			app.step("dPlayerSettings_TeamColor");
			assertEquals(c.getString(s), text(app, "dPlayerSettings_TeamColorInfo"));
		}
		app.step("dPlayerSettings_OkButton");
		assertNull(app.dialogView());
		View row = app.find("rPlayerSettings_FullRow#0");
		// The row now shows the dialog's choices: a green team image, and the Normal difficulty
		// cell in the selected colour while Hard is not.
		assertEquals(R.drawable.team_color_green, shadowOf(((ImageView) row.findViewById(R.id.rPlayerSettings_TeamColor)).getDrawable()).getCreatedFromResId());
		int selected = c.getColor(R.color.Difficalty_Selected);
		assertEquals(selected, ((ColorDrawable) ((ImageView) row.findViewById(R.id.rPlayerSettings_DifficaltyNormal)).getDrawable()).getColor());
		assertFalse(selected == ((ColorDrawable) ((ImageView) row.findViewById(R.id.rPlayerSettings_DifficaltyHard)).getDrawable()).getColor());

		app.step("fPlayerSettings_Next");
		assertEquals(c.getString(R.string.fProcessResult_Successful), text(app, "fProcessResult_Exceptions"));
		TagDevice ivan = TagDevices.get("20:16:05:18:A0:01"), maria = TagDevices.get("20:16:05:18:A0:02");
		assertEquals(1, ivan.roleIndex); // Normal
		assertEquals(3, ivan.team); // Green
		assertEquals(0, maria.roleIndex); // Easy, untouched
		assertEquals(0, maria.team); // Red
		// The device also receives the adjusted common settings: power 90, 16 minutes and a start
		// delay of 0.
		assertEquals(90, ivan.irPower);
		assertEquals(16, ivan.roundTime);
		assertEquals(0, ivan.startDelay);
	}

	@Test
	public void playerDialogClosedWithoutOkChangesNothing() {
		App app = openGameSettings();
		app.step("fGameSettings_Next");
		app.step("rPlayerSettings_FullRow#0");
		app.step("dPlayerSettings_Difficalty");
		app.step("dPlayerSettings_TeamColor");
		app.step("back"); // closes the dialog as a tap outside does
		assertNull(app.dialogView());
		// Writing after a dismissed dialog sends the first player unchanged, so both role index
		// and team stay 0.
		app.step("fPlayerSettings_Next");
		TagDevice ivan = TagDevices.get("20:16:05:18:A0:01");
		assertEquals(0, ivan.roleIndex); // Easy
		assertEquals(0, ivan.team); // Red
	}
}
