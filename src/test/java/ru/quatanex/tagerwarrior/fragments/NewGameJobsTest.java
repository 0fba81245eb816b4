package ru.quatanex.tagerwarrior.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import ru.quatanex.commonlib.Components.CircularImageView;
import ru.quatanex.tagerwarrior.Data.DB;
import ru.quatanex.tagerwarrior.Data.Device;
import ru.quatanex.tagerwarrior.Data.Player;
import ru.quatanex.tagerwarrior.R;
import standin.App;
import standin.TagDevice;
import standin.TagDevices;

// Jobs 2, 4 and 5: the new game wizard, the player parameters and writing the game to the
// stand-in devices (devices.txt: heads A0:01 ivan, A0:02 maria), all from the menu.
@RunWith(RobolectricTestRunner.class)
public class NewGameJobsTest {
	static final String IVAN = "20:16:05:18:A0:01", MARIA = "20:16:05:18:A0:02", OTHER = "20:16:05:18:A0:04";
	// The picks on Place, RoundTime, StartDelay, RespawnDelay: 100 IR power, 15 min, 30 s, 3 s.
	static final String[] PICKS = {"fPlace_OpenSpace", "fRoundTime_value3", "fStartDelay_value_4th", "fRespawnDelay_value_2nd"};
	static final String[] NEXT = {"fPlace_Next", "fRoundTime_Next", "fStartDelay_Next", "fRespawnDelay_Next"};
	App app;

	@Before
	public void setUp() {
		app = App.start();
	}

	/** Menu "New game", the scenario at gallery position script, the picks when pick, up to the device list. */
	void toDevices(int script, boolean pick) {
		app.step("fMainMenu_NewGame");
		select("fScript_Script", script);
		app.step("fScript_Next");
		for (int i = 0; i < PICKS.length; i++) {
			if (pick) {
				app.step(PICKS[i]);
				assertTrue(PICKS[i], marked(PICKS[i]));
			}
			app.step(NEXT[i]);
		}
	}

	void select(String gallery, int position) { // a swipe of the gallery to the position
		((Gallery) app.find(gallery)).setSelection(position);
		app.settle();
	}

	boolean marked(String name) {
		return ReflectionHelpers.getField(app.find(name), "mHasImageBackground");
	}

	@Test
	public void wizardStoresEachPickAndShowsItAgain() {
		toDevices(2, true);
		assertTrue(app.find("fFindedDevices_List").isShown());
		assertEquals(Player.Scenario.Zombie, Device.CommonSettings.getScript(app.activity));
		assertEquals(100, Device.CommonSettings.getPowerIR(app.activity));
		assertEquals(15, Device.CommonSettings.getRoundTime(app.activity));
		assertEquals(30, Device.CommonSettings.getStartDelay(app.activity));
		assertEquals(3, Device.CommonSettings.getRespawnDelay(app.activity));

		app.step("back");
		app.step("fMainMenu_NewGame");
		assertEquals(2, ((Gallery) app.find("fScript_Script")).getSelectedItemPosition());
		assertEquals("Зомби", ((TextView) app.find("fScript_Script_Title")).getText().toString());
		ViewGroup dots = (ViewGroup) app.find("fScript_ItemsSelector");
		int selected = app.activity.getResources().getColor(R.color.fScript_SelectorSelected);
		for (int i = 0; i < dots.getChildCount(); i++)
			assertEquals(i == 2, (int) ReflectionHelpers.getField(dots.getChildAt(i), "mColor") == selected);
		app.step("fScript_Next");
		for (int i = 0; i < PICKS.length; i++) {
			assertTrue(PICKS[i], marked(PICKS[i]));
			app.step(NEXT[i]);
		}
	}

	@Test
	public void playerParamsStoreRoleAndColourOnTheDevice() {
		toDevices(2, false); // Zombie: each role forces a colour
		assertEquals("Выживший", text("device_role_name")); // the scenario's first role
		app.step("rDevices_1st");
		assertEquals("ivan.petrov@club.ru", text("fPlayerParams_Name"));
		select("fPlayerParams_Role", 1);
		assertEquals("Зомби", text("fPlayerParams_RoleName"));
		app.step("fPlayerParams_RedTeam"); // ignored: the role forces green
		assertTrue(((CircularImageView) app.find("fPlayerParams_GreenTeam")).isHasBorder());
		assertEquals(1f, app.find("fPlayerParams_GreenTeam").getAlpha(), 0);
		assertEquals(0.2f, app.find("fPlayerParams_RedTeam").getAlpha(), 0);
		app.step("fPlayerParams_Next");

		assertEquals("Зомби", text("device_role_name"));
		assertEquals(R.drawable.team_color_green, shadowOf(((ImageView) app.find("device_color")).getDrawable()).getCreatedFromResId());
		DB db = app.activity.getHelper();
		db.getDeviceDaoEx().clearObjectCache(); // the row as stored
		Device row = Device.LoadByMac(db, IVAN);
		assertEquals(Player.Role.Zombie, row.getRole());
		assertEquals(Player.TeamColor.Green, row.getTeamColor());
	}

	@Test
	public void writingTheGameReachesTheDevicesAndNamesTheFailedOne() {
		TagDevices.get(OTHER).rawName = null; // this time the fourth device is found as a head module, "-"
		toDevices(3, true); // InClub: its roles leave the colour free
		app.step("rDevices_1st"); // ivan's parameters looked at and left; the tap saves his row first, so he is written first
		app.step("back");
		app.step("rDevices_2nd");
		app.step("fPlayerParams_BlueTeam");
		app.step("fPlayerParams_Next");
		TagDevices.get(IVAN).refuses = true; // switched off after it was found
		app.step("fFindedDevices_Next");

		assertTrue(app.find("fProcessResult_NotSuccessful").isShown());
		assertEquals("Не удалось выполнить операцию с устройством [ivan.petrov@club.ru]", text("fProcessResult_Exceptions").trim());
		TagDevice maria = TagDevices.get(MARIA);
		assertEquals(Player.Scenario.InClub.ordinal(), maria.scenario);
		assertEquals(0, maria.roleIndex);
		assertEquals(Player.TeamColor.Blue.ordinal(), maria.team);
		int other = TagDevices.get(OTHER).playerId;
		assertTrue(maria.playerId > 0 && other > 0 && maria.playerId != other); // each its own player id
		assertEquals(Player.Role.Version, maria.roleTableVersion);
		assertEquals(100, maria.irPower);
		assertEquals(15, maria.roundTime);
		assertEquals(30, maria.startDelay);
		assertEquals(3, maria.respawnDelay);
	}

	String text(String name) {
		return ((TextView) app.find(name)).getText().toString();
	}
}
