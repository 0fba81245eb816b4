/*
 * Runs the statistics jobs from the main menu: creating a game, reading each head module's
 * statistics into it, showing the game's players, medals and numbers, and listing and deleting
 * games. Reads go through the found-devices screen and a ProcessFragment before
 * PlayersOfGameFragment appears. The asserts check the database as well as the screens. They clear
 * ORMLite's object caches first, so they see stored rows rather than objects already held in
 * memory.
 */
package ru.quatanex.tagerwarrior.fragments.Statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.BaseDaoImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import ru.quatanex.tagerwarrior.Data.DB;
import ru.quatanex.tagerwarrior.Data.Game;
import ru.quatanex.tagerwarrior.Data.Player;
import ru.quatanex.tagerwarrior.Data.PlayerStatistics;
import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.activities.MainMenuActivity;
import ru.quatanex.tagerwarrior.fragments.CustomFragment;
import ru.quatanex.tagerwarrior.fragments.FoundDevicesFragment;
import ru.quatanex.tagerwarrior.fragments.ProcessFragment;
import standin.App;

// Jobs 6, 7 and 8 from the menu's "Statistics"; the two stand-in head modules hold PROTOCOL.md's
// worked example (A = ivan, id 5 Blue; B = maria, id 7 Red).
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {
	/**
	 * Logins of the two head modules' players.
	 */
	static final String A = "ivan.petrov@club.ru", B = "maria.sidorova@club.ru";
	App app;

	@Before
	public void setUp() {
		app = App.start();
	}

	Fragment shown() {
		return app.activity.getFragmentManager().findFragmentById(R.id.mainContainer);
	}

	/** Which of the six medal images show under root: one letter each, '-' when hidden. */
	static String medals(View root, int... ids) {
		String s = "";
		// Letters follow the ids in order, so callers pass the Destroyer, Invulnerable, Kamikaze,
		// Rambo, Sniper and Warrior ids in that order; "DI-RSW" means only the third image is
		// hidden.
		for (int i = 0; i < ids.length; i++)
			s += root.findViewById(ids[i]).getVisibility() == View.VISIBLE ? "DIKRSW".charAt(i) : '-';
		return s;
	}

	/**
	 * Builds the expected statistics map keyed by type code; the argument order alone decides
	 * which code each value goes under.
	 */
	static Map<Integer, Double> stats(double shots, double wounds, double deaths, double hits, double accuracy, double rating) {
		Map<Integer, Double> m = new HashMap<Integer, Double>();
		m.put(142, shots); m.put(128, wounds); m.put(132, deaths);
		m.put(4097, hits); m.put(4098, accuracy); m.put(4099, rating);
		return m;
	}

	@Test
	public void readingTheDevicesGivesTheWorkedExamplesStatisticsAndMedals() {
		app.step("fMainMenu_Statistics");
		app.step("fGames_Add_Game");
		app.step("fNewGame_Name=Вечерняя");
		app.step("fNewGame_Next");
		app.step("fFindedDevices_Next");
		assertTrue(shown() instanceof PlayersOfGameFragment);

		BaseDaoImpl.clearAllInternalObjectCaches(); // read what was saved, not the objects the app holds
		DB db = app.activity.getHelper();
		List<PlayerStatistics> rows = db.getPlayerStatisticsDaoEx().queryForAll();
		// Two players with six statistic types each give 12 rows.
		assertEquals(12, rows.size());
		Map<String, Map<Integer, Double>> byLogin = new HashMap<String, Map<Integer, Double>>();
		for (PlayerStatistics row : rows) {
			// Grouping by login and then by type keeps the check independent of row order.
			String login = row.getPlayer(null).getPlayerLogin();
			if (!byLogin.containsKey(login))
				byLogin.put(login, new HashMap<Integer, Double>());
			byLogin.get(login).put(row.getType(), row.getData());
		}
		// In both rows accuracy equals hits over shots: 3/4 = 0.75 and 1/4 = 0.25.
		assertEquals(stats(4, 1, 0, 3, 0.75, 125.0), byLogin.get(A));
		assertEquals(stats(4, 3, 1, 1, 0.25, 12.5), byLogin.get(B));
		Game game = db.getGameDaoEx().queryForAll().get(0);
		Player[] holders = {game.getMedalDestroyer(), game.getMedalInvulnerable(), game.getMedalKamikaze(),
				game.getMedalRambo(), game.getMedalSniper(), game.getMedalWarrior()};
		String[] logins = new String[6];
		for (int i = 0; i < 6; i++)
			logins[i] = holders[i].getPlayerLogin();
		// The medal holders are listed in the same order as the medals letters; only Kamikaze goes
		// to the second player.
		assertEquals(Arrays.asList(A, A, B, A, A, A), Arrays.asList(logins));

		// the players screen: each slot shows its player's medals; B's opens B's numbers
		int[] rowMedals = {R.id.device_Medal_Destroyer, R.id.device_Medal_Invulnerable, R.id.device_Medal_Kamikaze,
				R.id.device_Medal_Rambo, R.id.device_Medal_Sniper, R.id.device_Medal_Warrior};
		assertEquals("Вечерняя", app.title());
		String slotB = null;
		// Slot order is not assumed: each slot's shown name picks its expected medals, and the
		// second player's slot is remembered for the tap.
		for (String slot : new String[]{"rPlayers_1st", "rPlayers_2nd"}) {
			View view = app.find(slot);
			String name = ((TextView) view.findViewById(R.id.device_name)).getText().toString();
			assertEquals(name, name.equals(A) ? "DI-RSW" : "--K---", medals(view, rowMedals));
			if (name.equals(B))
				slotB = slot;
		}
		app.step(slotB);
		assertTrue(shown() instanceof PlayerFragment);
		// The player screen shows rating 12.5 as 12 and accuracy 0.25 as 25. Hitted and Killed
		// carry the wounds and deaths counts.
		for (String[] field : new String[][]{{"fPlayer_Name", B}, {"fPlayer_Rating", "12"}, {"fPlayer_Accuracy", "25"}, {"fPlayer_Shots", "4"},
				{"fPlayer_Hits", "1"}, {"fPlayer_Hitted", "3"}, {"fPlayer_Killed", "1"}})
			assertEquals(field[0], field[1], ((TextView) app.find(field[0])).getText().toString());
		// These medal ids are searched from the decor view, since they sit on the player screen
		// rather than in a row.
		assertEquals("--K---", medals(app.activity.getWindow().getDecorView(), R.id.fPlayer_Medal_Destroyer,
				R.id.fPlayer_Medal_Invulnerable, R.id.fPlayer_Medal_Kamikaze, R.id.fPlayer_Medal_Rambo,
				R.id.fPlayer_Medal_Sniper, R.id.fPlayer_Medal_Warrior));

		// back to the games list; the game tapped there opens its players again
		app.step("back");
		// The second back leaves the players screen for the games list.
		app.step("back");
		assertTrue(shown() instanceof GamesFragment);
		app.step("rGame_1st");
		assertTrue(shown() instanceof PlayersOfGameFragment);
		assertTrue(app.texts().containsAll(Arrays.asList("Вечерняя", A, B)));
	}

	@Test
	public void aScreenTurnedBeforeTheReadEndsStillGivesTheMedalsAndThePlayers() throws Exception {
		app.step("fMainMenu_Statistics");
		app.step("fGames_Add_Game");
		app.step("fNewGame_Name=Вечерняя");
		app.step("fNewGame_Next");
		final CountDownLatch turned = new CountDownLatch(1);
		new AsyncTask<Void, Void, Void>() { // the read queues behind this task until the screen has turned
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// Holds AsyncTask's serial executor until the screen has turned.
					turned.await();
				} catch (InterruptedException e) {
				}
				return null;
			}
		}.execute();
		try {
			app.find("fFindedDevices_Next").performClick();
			// Polls up to 100 times, idling 20 ms and sleeping 20 ms each time (about two
			// seconds), until the ProcessFragment shows. That way the recreate lands while the
			// read is already started and queued.
			for (int i = 0; i < 100 && !(shown() instanceof ProcessFragment); i++) {
				ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(20));
				Thread.sleep(20);
			}
			app.controller.recreate();
		} finally {
			// The latch is released even if recreate throws, so the blocking task never leaves the
			// executor stuck.
			turned.countDown();
		}
		app.settle();

		// After recreate, the new activity has to come from the controller.
		MainMenuActivity activity = app.controller.get();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.mainContainer) instanceof PlayersOfGameFragment);
		BaseDaoImpl.clearAllInternalObjectCaches();
		Game game = activity.getHelper().getGameDaoEx().queryForAll().get(0);
		// The stored medals match those from the uninterrupted read.
		assertEquals(B, game.getMedalKamikaze().getPlayerLogin());
		assertEquals(A, game.getMedalWarrior().getPlayerLogin());
	}

	@Test
	public void aNewGameNeedsANameAndIsSavedWithItsDate() {
		app.step("fMainMenu_Statistics");
		app.step("fGames_Add_Game");
		// A name of spaces only counts as empty: an alert shows and no game is saved.
		app.step("fNewGame_Name=   ");
		app.step("fNewGame_Next");
		assertTrue(app.texts().contains(app.activity.getString(R.string.fNewGame_Message_EnterCorrectName)));
		app.step("back"); // closes the alert
		assertTrue(shown() instanceof NewGameFragment);
		assertEquals(0, app.activity.getHelper().getGameDaoEx().countOf());

		app.step("fNewGame_Name=Вечерняя");
		app.step("fNewGame_Date");
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picked day must appear on the form in dd.MM.yyyy form and then be saved with the
		// game.
		picker.updateDate(2024, Calendar.MAY, 18);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.settle();
		assertTrue(app.texts().contains("18.05.2024"));
		app.step("fNewGame_Next");

		Game game = app.activity.getHelper().getGameDaoEx().queryForAll().get(0);
		assertEquals("Вечерняя", game.getName());
		assertEquals("18.05.2024", new SimpleDateFormat("dd.MM.yyyy").format(game.getDate()));
		FoundDevicesFragment devices = (FoundDevicesFragment) shown();
		// The game's id reaches the devices screen as data, together with the Statistics process
		// type, so the read knows which game to fill.
		assertEquals(CustomFragment.FragmentProcessType.Statistics, devices.getFragmentProcessType());
		assertEquals((long) game.getId(), devices.data);
	}

	@Test
	public void theGamesListShowsTheGamesAndDeleteRemovesOne() {
		DB db = app.activity.getHelper();
		// Both games share one time, so each list row shows the same date text.
		Calendar when = Calendar.getInstance();
		when.set(2024, Calendar.MAY, 18, 12, 0);
		for (String name : new String[]{"Первая", "Вторая"}) {
			Game game = new Game(db);
			game.setName(name);
			game.setDate(when.getTime());
			db.getGameDaoEx().createOrUpdate(game);
		}
		app.step("fMainMenu_Statistics");
		assertTrue(app.texts().containsAll(Arrays.asList("Первая", "Вторая", "18.05.2024 12:00")));

		// A long press on the first row opens a menu whose first item is delete; clicking that
		// item removes the game.
		app.step("long:rGame_1st");
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = menu.getListView();
		assertEquals(app.activity.getString(R.string.mStatisticsRow_Delete), items.getAdapter().getItem(0).toString());
		items.performItemClick(items.getChildAt(0), 0, items.getItemIdAtPosition(0));
		app.settle();

		// Both the list and the table lose only the first game.
		assertFalse(app.texts().contains("Первая"));
		assertTrue(app.texts().contains("Вторая"));
		List<Game> games = db.getGameDaoEx().queryForAll();
		assertEquals(1, games.size());
		assertEquals("Вторая", games.get(0).getName());
	}
}
