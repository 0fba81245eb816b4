/*
 * Host stand-in: the README's start command. It opens the app under Robolectric (see App), prints
 * the action bar's title and the texts shown, and writes a screenshot under target/screens; the
 * system property "walk" lists steps (App.step) to take in order, each printed and shot.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dwalk="fMainMenu_Service"
 */
package standin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
	@Test
	public void start() throws Exception {
		App app = App.start();
		show(app, 0, "start");
		String walk = System.getProperty("walk", "").trim();
		int n = 0;
		for (String step : walk.isEmpty() ? new String[0] : walk.split("\\s+")) {
			app.step(step);
			show(app, ++n, step);
		}
	}

	private static void show(App app, int n, String step) throws Exception {
		File file = new File("target/screens", String.format("%02d-%s.png", n, step.replaceAll("[^A-Za-z0-9_#-]", "_")));
		app.screenshot(file);
		System.out.println("== " + n + " " + step + " | " + app.title() + " | " + file);
		for (String text : app.texts())
			System.out.println("   " + text);
	}
}
