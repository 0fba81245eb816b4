/*
 * Checks what MainMenuActivity shows in its main container, its title and its action-bar back
 * button under Robolectric, driving it through App steps and its activity controller. Each test
 * builds its own App, so no state passes between tests. Every navigation is followed by a step or
 * by settle, so queued fragment transactions run before the asserts read the container.
 */
package ru.quatanex.tagerwarrior.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.os.AsyncTask;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.fragments.CustomFragment;
import ru.quatanex.tagerwarrior.fragments.MenuFragment;
import ru.quatanex.tagerwarrior.fragments.MenuServiceFragment;
import standin.App;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
	@Test
	public void opensOnTheMenuAndBackFollowsTheBackStack() {
		App app = App.start();
		// The button is looked up once and reused after each navigation, so these checks rely on
		// the action bar's custom view staying the same across fragment changes.
		View back = app.activity.getActionBar().getCustomView().findViewById(R.id.actionBar_bBack);
		assertTrue(app.activity.getFragmentManager().findFragmentById(R.id.mainContainer) instanceof MenuFragment);
		assertEquals("Главное меню", app.title());
		assertTrue(app.texts().containsAll(Arrays.asList("Новая игра", "Статистика", "Сервис")));
		assertEquals(View.INVISIBLE, back.getVisibility());

		app.step("fMainMenu_Service");
		assertTrue(app.activity.getFragmentManager().findFragmentById(R.id.mainContainer) instanceof MenuServiceFragment);
		assertEquals("Сервис", app.title());
		assertEquals(View.VISIBLE, back.getVisibility());

		// A direct click does not go through App.step, so settle must follow to run the back-stack
		// pop before the container is read.
		back.performClick();
		app.settle();
		assertTrue(app.activity.getFragmentManager().findFragmentById(R.id.mainContainer) instanceof MenuFragment);
		assertEquals(View.INVISIBLE, back.getVisibility());

		app.step("fMainMenu_Service");
		// The "back" step leads back to the menu just as the action-bar button does.
		app.step("back");
		assertTrue(app.activity.getFragmentManager().findFragmentById(R.id.mainContainer) instanceof MenuFragment);
		assertEquals("Главное меню", app.title());
	}

	static Fragment shown(MainMenuActivity activity) {
		return activity.getFragmentManager().findFragmentById(R.id.mainContainer);
	}

	@Test
	public void aTurnedScreenKeepsItsFragmentAndBackButton() {
		App app = App.start();
		app.step("fMainMenu_Service");
		// recreate builds a new activity instance, so the later checks read that instance from the
		// controller.
		app.controller.recreate();
		app.settle();
		MainMenuActivity turned = app.controller.get();
		assertTrue(shown(turned) instanceof MenuServiceFragment);
		assertEquals(View.VISIBLE, turned.getActionBar().getCustomView().findViewById(R.id.actionBar_bBack).getVisibility());
	}

	@Test
	public void aStoppedScreensChangeWaitsForItsRestartAndHoldsNoOtherTaskBack() throws Exception {
		App app = App.start();
		CustomFragment menu = (CustomFragment) shown(app.activity);
		// The activity is stopped before the replacement is asked for, so the change has to be
		// held until the restart.
		app.controller.pause().stop();
		menu.replaceByFragment(MenuServiceFragment.getInstance());
		final CountDownLatch ran = new CountDownLatch(1);
		// execute() runs on AsyncTask's serial executor, so this task would queue behind any
		// background task the held change occupied, and the latch would then time out after five
		// seconds.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				ran.countDown();
				return null;
			}
		}.execute();
		boolean otherTaskRan = ran.await(5, TimeUnit.SECONDS);
		// Idling the main looper runs everything already posted; the menu still showing proves the
		// change is waiting.
		ShadowLooper.shadowMainLooper().idle();
		assertTrue(shown(app.activity) instanceof MenuFragment);

		app.controller.start().resume();
		app.settle();
		assertTrue(otherTaskRan);
		assertTrue(shown(app.activity) instanceof MenuServiceFragment);
	}
}
