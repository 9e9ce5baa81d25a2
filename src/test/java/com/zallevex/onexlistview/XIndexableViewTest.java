/*
 * Checks that touching XIndexableView's index bar after a fling moves the list to the touched
 * section. An adapter that is also a SectionIndexer supplies sixty names, A0 to F9, in six
 * sections of ten. Touch events go through dispatchTouchEvent, and the main looper is idled so
 * posted work runs before each assertion.
 */
package com.zallevex.onexlistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XIndexableViewTest {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F" };

	/** Ten names a letter, one section a letter. */
	static final class NameAdapter extends ArrayAdapter<String> implements SectionIndexer {
		NameAdapter(Context context, List<String> names) {
			super(context, android.R.layout.simple_list_item_1, names);
		}

		public Object[] getSections() {
			return LETTERS;
		}

		/**
		 * Section s starts at position s*10: section 4, E, gives 40, which holds E0.
		 */
		public int getPositionForSection(int section) {
			return section * 10;
		}

		/**
		 * Integer division inverts it: position 47 gives section 4.
		 */
		public int getSectionForPosition(int position) {
			return position / 10;
		}
	}

	@Test
	public void touchOnIndexBarJumpsToSection() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> names = new ArrayList<String>();
		for (String letter : LETTERS) {
			for (int i = 0; i < 10; i++) {
				names.add(letter + i);
			}
		}
		XIndexableView list = new XIndexableView(activity, null);
		list.setFastScrollEnabled(true);
		list.setAdapter(new NameAdapter(activity, names));
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("A0", list.getItemAtPosition(list.getFirstVisiblePosition() + 1));

		// A fling brings up the index bar; a touch on its fifth cell (E) moves the list there.
		long t = SystemClock.uptimeMillis();
		touch(list, t, MotionEvent.ACTION_DOWN, 100, 100);
		touch(list, t + 10, MotionEvent.ACTION_MOVE, 100, 200);
		touch(list, t + 20, MotionEvent.ACTION_MOVE, 100, 300);
		touch(list, t + 30, MotionEvent.ACTION_UP, 100, 300);
		float barTop = 8, barBottom = list.getHeight() - 8;
		// The bar is taken to span the list's height less 8 pixels at each end, and 4.5 of 6 cells
		// puts y in the middle of the fifth cell; with a height of 400 the bar is 384 high, so y =
		// 8 + 384 × 4.5 / 6 = 296.
		float y = barTop + (barBottom - barTop) * 4.5f / LETTERS.length;
		touch(list, t + 500, MotionEvent.ACTION_DOWN, list.getWidth() - 20, y);
		touch(list, t + 510, MotionEvent.ACTION_UP, list.getWidth() - 20, y);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("E0", list.getItemAtPosition(list.getFirstVisiblePosition()));
	}

	private static void touch(XIndexableView list, long time, int action, float x, float y) {
		// obtain takes the event from a shared pool, so it is recycled right after dispatch.
		MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
		list.dispatchTouchEvent(event);
		event.recycle();
	}
}
