/*
 * Host stand-in: starts the app under Robolectric as a user would have it (permissions granted,
 * Bluetooth on) and walks it by view-id names. The starter (StartApp) and the tests drive the app
 * through it; it is not part of the app.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import ru.quatanex.tagerwarrior.activities.MainMenuActivity;

public class App {
	public final ActivityController<MainMenuActivity> controller;
	public final MainMenuActivity activity;

	private App(ActivityController<MainMenuActivity> controller) {
		this.controller = controller;
		this.activity = controller.get();
	}

	/**
	 * Grants the Bluetooth and location permissions, turns Bluetooth on and opens MainMenuActivity,
	 * with the stand-in devices as their file gives them.
	 */
	public static App start() {
		TagDevices.reset();
		Application application = RuntimeEnvironment.getApplication();
		shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH,
				Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION);
		BluetoothAdapter.getDefaultAdapter().enable();
		// A fresh process: an earlier start's database helper (its activity never destroyed) and cached rows are not reused.
		OpenHelperManager.setHelper(null);
		App app = new App(Robolectric.buildActivity(MainMenuActivity.class).setup());
		app.settle();
		return app;
	}

	/**
	 * Runs the main looper, its clock moving with the real one, until it is idle and no AsyncTask is running (30 s at most), so clicks,
	 * fragment changes and background device work have finished.
	 */
	public void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 30000;
		int quiet = 0;
		while (quiet < 5 && System.currentTimeMillis() < end) {
			// The app's clock moves with the real one, so animations and delayed posts run too.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			boolean busy = pool.getActiveCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The showing dialog's root view, or null. */
	public View dialogView() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
	}

	/** The roots that a user sees: the action bar's and the activity's decor, then a dialog on top. */
	public List<View> roots() {
		List<View> roots = new ArrayList<View>();
		roots.add(activity.getWindow().getDecorView());
		View dialog = dialogView();
		if (dialog != null)
			roots.add(dialog);
		return roots;
	}

	/** The shown views with the id name, dialog first; "name#k" picks the k-th (from 0). */
	public View find(String name) {
		int k = 0;
		if (name.contains("#")) {
			k = Integer.parseInt(name.substring(name.indexOf('#') + 1));
			name = name.substring(0, name.indexOf('#'));
		}
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		if (id == 0)
			throw new IllegalArgumentException("no id " + name);
		List<View> found = new ArrayList<View>();
		List<View> roots = roots();
		for (int i = roots.size() - 1; i >= 0; i--)
			collect(roots.get(i), id, found);
		if (found.size() <= k)
			throw new IllegalStateException("no shown view " + name + "#" + k);
		return found.get(k);
	}

	private static void collect(View view, int id, List<View> found) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view.getId() == id)
			found.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), id, found);
	}

	/**
	 * One user step: "name" taps a view, "long:name" presses it long, "item:list#k" taps row k
	 * of a list, "name=text" types into an EditText, "back" presses the hardware back (a showing
	 * dialog gets it first).
	 */
	public void step(String step) {
		if (step.equals("back")) {
			// A showing dialog takes back first (it closes if cancelable), as on a device.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing())
				dialog.onBackPressed();
			else
				activity.onBackPressed();
		} else if (step.startsWith("long:")) {
			find(step.substring(5)).performLongClick();
		} else if (step.startsWith("item:")) {
			String name = step.substring(5);
			int k = name.contains("#") ? Integer.parseInt(name.substring(name.indexOf('#') + 1)) : 0;
			AdapterView<?> list = (AdapterView<?>) find(name.contains("#") ? name.substring(0, name.indexOf('#')) : name);
			View row = list.getChildAt(k - list.getFirstVisiblePosition());
			list.performItemClick(row, k, list.getItemIdAtPosition(k));
		} else if (step.contains("=")) {
			((EditText) find(step.substring(0, step.indexOf('=')))).setText(step.substring(step.indexOf('=') + 1));
		} else {
			View view = find(step);
			if (!view.isClickable())
				throw new IllegalStateException(step + " takes no tap");
			view.performClick();
		}
		settle();
	}

	/** The action bar's title. */
	public String title() {
		return ((TextView) activity.getActionBar().getCustomView()
				.findViewById(ru.quatanex.tagerwarrior.R.id.actionBar_tvFragmentName)).getText().toString();
	}

	/** The texts shown, in view order, the dialog's last. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (View root : roots())
			texts(root, texts);
		return texts;
	}

	private static void texts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), texts);
	}

	/** Draws the screen (and a showing dialog, centred on it) into a PNG file. */
	public void screenshot(File file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		View dialog = dialogView();
		if (dialog != null && dialog.getWidth() > 0) {
			canvas.drawColor(0x99000000);
			canvas.save();
			canvas.translate((decor.getWidth() - dialog.getWidth()) / 2f, (decor.getHeight() - dialog.getHeight()) / 2f);
			dialog.draw(canvas);
			canvas.restore();
		}
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
