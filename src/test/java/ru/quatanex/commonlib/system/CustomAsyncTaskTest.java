/*
 * Checks CustomAsyncTask's link to a fragment. The first test starts the app, registers a task
 * under a name for the fragment in mainContainer and recreates the activity, then expects the same
 * task to be found for the new fragment instance and to point at it. The second test clears the
 * task's fragment, blocks a thread in getFragmentOrWait and interrupts it, expecting the wait to
 * end with null.
 */
package ru.quatanex.commonlib.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import ru.quatanex.tagerwarrior.R;
import standin.App;

// A task registered for a fragment outlives the fragment's re-creation (the activity is re-created,
// CustomFragment attaches and detaches its tasks through CustomApplication).
@RunWith(RobolectricTestRunner.class)
public class CustomAsyncTaskTest {
	static class Task extends CustomAsyncTask<Void, Void, Void> {
		Task(Fragment fragment) {
			// The name "task" is the key the first test looks the task up by.
			super(fragment, "task");
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
	}

	@Test
	public void theTaskIsHandedToTheFragmentsNewInstance() {
		App app = App.start();
		Fragment before = app.activity.getFragmentManager().findFragmentById(R.id.mainContainer);
		Task task = new Task(before);

		// Recreation destroys and rebuilds the activity, so mainContainer holds a new fragment
		// instance.
		app.controller.recreate();
		app.settle();
		Fragment after = app.controller.get().getFragmentManager().findFragmentById(R.id.mainContainer);
		assertNotSame(before, after);
		assertSame(task, CustomAsyncTask.getSavedTask(after, "task"));
		assertSame(after, task.getFragment());
	}

	@Test
	public void anInterruptEndsTheWaitForAFragmentThatIsGone() throws Exception {
		App app = App.start();
		final Task task = new Task(app.activity.getFragmentManager().findFragmentById(R.id.mainContainer));
		// With no fragment, getFragmentOrWait blocks instead of returning.
		task.setFragment(null); // the user has left the screen
		final AtomicReference<Object> got = new AtomicReference<Object>("none");
		Thread waiter = new Thread() {
			@Override
			public void run() {
				got.set(task.getFragmentOrWait());
			}
		};
		// Keeps the JVM from waiting on this thread if it stays blocked.
		waiter.setDaemon(true);
		waiter.start();
		// Gives the thread time to enter the wait before it is interrupted.
		Thread.sleep(100);
		waiter.interrupt(); // as cancel(true) does
		waiter.join(5000);
		assertFalse(waiter.isAlive());
		// null shows the call returned; had it thrown, the value would still be "none".
		assertNull(got.get());
	}
}
