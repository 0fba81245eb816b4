/*
 * Checks the library's views by drawing them under Robolectric with native graphics at xhdpi. The
 * helpers inflate a layout without a parent, measure and lay out a view at an exact size, draw it
 * into a new bitmap, scan that bitmap for a colour and send single touch events. Each test builds
 * one view from a layout or from an attribute set built in code. It then asserts pixels of the
 * drawing, or the state the view reaches after touches or refreshes.
 */
package ru.quatanex.commonlib.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ru.quatanex.commonlib.R;

// The library's views built from XML (res/layout/sample_*, or attributes as a layout gives them) and drawn.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class ComponentsTest {
	/**
	 * With a null parent the root gets no layout params; draw imposes its size instead.
	 */
	static View inflate(int layout) {
		return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
	}

	static Bitmap draw(View view, int width, int height) {
		// EXACTLY specs fix the size whatever the layout asks for, so pixel coordinates in the
		// asserts are stable.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		// A new ARGB_8888 bitmap is all zero, so a pixel the view never paints reads 0, which the
		// transparency asserts rely on.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Needs an exact ARGB match, so anti-aliased edge pixels count only where they are fully
	 * opaque in that colour; it stops at the first hit.
	 */
	static boolean holds(Bitmap bitmap, int color) {
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				if (bitmap.getPixel(x, y) == color)
					return true;
		return false;
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are equal, and meta state is 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void seekBarFromXmlDragsToAStep() {
		SeekBar bar = (SeekBar) inflate(R.layout.sample_seek_bar); // min 0, max 1, step 0.25, value 0.75
		draw(bar, 800, 240);
		assertEquals(0f, bar.getMin(), 0);
		float y = bar.getSeekBarLineY();
		// A point 30% along the bar's line, away from any 0.25 step.
		float x = bar.getSeekBarLineStartX() + 0.3f * bar.getSeekBarLineWidth();
		touch(bar, MotionEvent.ACTION_DOWN, bar.getProgressSeekBarLineX(), y);
		touch(bar, MotionEvent.ACTION_MOVE, x, y);
		// While the drag is held the progress follows the finger exactly.
		assertEquals(0.3f, bar.getProgress(), 0.001f);
		touch(bar, MotionEvent.ACTION_UP, x, y);
		// After release the test expects the nearest step: 0.3 lies 0.05 from 0.25 and 0.2 from
		// 0.5.
		assertEquals(0.25f, bar.getProgress(), 0);
		assertFalse(bar.isPressed());
	}

	@Test
	public void switchDrawsItsOnTextInOnTextColor() {
		// checked; on text white, off text #DC513A, on the green of the on state
		Bitmap bitmap = draw(inflate(R.layout.sample_switch), 240, 80);
		assertTrue(holds(bitmap, Color.WHITE));
		assertFalse(holds(bitmap, 0xFFDC513A));
	}

	@Test
	public void circularImageViewDrawsCircleBorderBackgroundAndText() {
		// civ_imageBackground is not set, so the background stays off until setHasImageBackground.
		CircularImageView view = new CircularImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
				.addAttribute(R.attr.civ_border, "true").addAttribute(R.attr.civ_borderColor, "#ffff0000")
				.addAttribute(R.attr.civ_borderWidth, "4px").addAttribute(R.attr.civ_imageBackgroundColor, "#ff0000ff")
				.addAttribute(R.attr.civ_hasText, "true").addAttribute(R.attr.civ_text, "8")
				.addAttribute(R.attr.civ_textColor, "#ff00ff00").addAttribute(R.attr.civ_textSize, "60px").build());
		Bitmap plain = draw(view, 100, 100);
		// (20, 50) lies 30 px from the centre, inside the ring, and there is no drawable, so
		// nothing is painted there.
		assertEquals(0, plain.getPixel(20, 50)); // no background until asked
		view.setHasImageBackground(true);
		Bitmap bitmap = draw(view, 100, 100);
		// The corner lies about 67 px from the centre, past the radius of 50.
		assertEquals(0, bitmap.getPixel(2, 2)); // outside the circle
		assertEquals(Color.RED, bitmap.getPixel(2, 50)); // the ring
		assertEquals(Color.BLUE, bitmap.getPixel(20, 50)); // the background
		// The crop covers x 30 to 70 and y 20 to 80, so green must appear near the centre.
		assertTrue(holds(Bitmap.createBitmap(bitmap, 30, 20, 40, 60), Color.GREEN)); // the text, centred
	}

	@Test
	public void circleViewDrawsACircleInItsColour() {
		CircleView view = (CircleView) inflate(R.layout.sample_circle_view);
		Bitmap bitmap = draw(view, 100, 100);
		assertEquals(0xFF1E88E5, bitmap.getPixel(50, 50));
		// (3, 3) lies about 66 px from the centre, outside the circle, in both drawings.
		assertEquals(0, bitmap.getPixel(3, 3));
		view.setBackgroundColor(Color.RED);
		bitmap = draw(view, 100, 100);
		assertEquals(Color.RED, bitmap.getPixel(50, 50));
		assertEquals(0, bitmap.getPixel(3, 3));
	}

	@Test
	public void circleDiagramCentresATextSetLater() {
		CircleDiagram later = (CircleDiagram) inflate(R.layout.sample_circle_diagram);
		later.setArcDescriptions(new CircleDiagram.ArcDescription[0]); // no arcs, whose sample shares are random
		later.setText("1234567");
		CircleDiagram remeasured = (CircleDiagram) inflate(R.layout.sample_circle_diagram);
		remeasured.setArcDescriptions(new CircleDiagram.ArcDescription[0]);
		remeasured.setText("1234567");
		// Both diagrams end with the same text and colour, so equal bitmaps show that a text set
		// after inflation is centred as if it had been measured again.
		remeasured.setTextColor(0xFF212121); // the layout's colour; measures the text again
		assertTrue(draw(remeasured, 400, 400).sameAs(draw(later, 400, 400)));
	}

	@Test
	public void centeredLayoutWithNoRowsLaysOut() {
		// Passes as long as measuring, layout and drawing throw nothing with no rows.
		draw(new CenteredItemsScrollableLayout(RuntimeEnvironment.getApplication()), 300, 600);
	}

	@Test
	public void pullToRefreshListPassesScrollsOnAndHidesItsHeaderAfterARefresh() {
		final PullToRefreshListView list = new PullToRefreshListView(RuntimeEnvironment.getApplication());
		final List<Integer> scrolls = new ArrayList<Integer>();
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				scrolls.add(totalItemCount);
			}
		});
		list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
		list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				list.onRefreshComplete(); // the refresh ends at once
			}
		});
		draw(list, 480, 800);
		// The count is 3 because the header counts as an item.
		assertTrue(scrolls.contains(3)); // the header and two rows

		// a long pull past the threshold, then release: the header settles, then collapses
		View header = list.findViewById(R.id.pull_to_refresh_header);
		touch(list, MotionEvent.ACTION_DOWN, 100, 0);
		// 4000 px is far past any threshold, so the header's top padding grows.
		touch(list, MotionEvent.ACTION_MOVE, 100, 4000);
		assertTrue(header.getPaddingTop() > 100);
		touch(list, MotionEvent.ACTION_UP, 100, 4000);
		// Advances the main looper by 3 seconds, so the posted settle and collapse steps run.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
		assertTrue(header.getPaddingTop() < 0);
	}
}
