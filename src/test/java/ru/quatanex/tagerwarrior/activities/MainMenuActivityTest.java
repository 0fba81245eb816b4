package ru.quatanex.tagerwarrior.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ru.quatanex.tagerwarrior.R;
import ru.quatanex.tagerwarrior.fragments.MenuFragment;
import ru.quatanex.tagerwarrior.fragments.MenuServiceFragment;
import standin.App;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
	@Test
	public void opensOnTheMenuAndBackFollowsTheBackStack() {
		App app = App.start();
		View back = app.activity.getActionBar().getCustomView().findViewById(R.id.actionBar_bBack);
		assertTrue(app.activity.getFragmentManager().findFragmentById(R.id.mainContainer) instanceof MenuFragment);
		assertEquals("Главное меню", app.title());
		assertTrue(app.texts().containsAll(Arrays.asList("Новая игра", "Статистика", "Сервис")));
		assertEquals(View.INVISIBLE, back.getVisibility());

		app.step("fMainMenu_Service");
		assertTrue(app.activity.getFragmentManager().findFragmentById(R.id.mainContainer) instanceof MenuServiceFragment);
		assertEquals("Сервис", app.title());
		assertEquals(View.VISIBLE, back.getVisibility());

		back.performClick();
		app.settle();
		assertTrue(app.activity.getFragmentManager().findFragmentById(R.id.mainContainer) instanceof MenuFragment);
		assertEquals(View.INVISIBLE, back.getVisibility());

		app.step("fMainMenu_Service");
		app.step("back");
		assertTrue(app.activity.getFragmentManager().findFragmentById(R.id.mainContainer) instanceof MenuFragment);
		assertEquals("Главное меню", app.title());
	}
}
