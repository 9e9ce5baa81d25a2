/*
 * Opens the image viewer with a file-host path, waits until the image loads, checks that it is
 * centred, pans it by a touch drag and closes it with the back button, then opens it with no path
 * and closes that one too.
 */
package com.belvelor.cgsmt.modules.complaint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.belvelor.cgsmt.StandIn;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.cgsmt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The image viewer as a report's detail screen opens it: the image comes from the file host, is
 * centred, pans under a finger, and the back button closes the viewer; without a path it opens empty.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintImageViewTest {

	@Test
	public void openPanAndClose() {
		StandIn.server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintImageView.class)
				.putExtra("file_path", SMTApplication.resourceUrl + "complaint/seed/problem.png")
				.putExtra("operatorType", "unfinishComplaint");
		ComplaintImageView viewer = Robolectric.buildActivity(ComplaintImageView.class, intent).setup().get();
		StandIn.await(() -> viewer.imageView.getDrawable() != null);
		float[] centred = values(viewer.imageView.getImageMatrix());
		// The expected x offset centres an image 240 px wide; on a display 480 px wide it is (480
		// - 240) / 2 = 120.
		assertEquals((viewer.getWindowManager().getDefaultDisplay().getWidth() - 240) / 2, centred[Matrix.MTRANS_X], 0);
		touch(viewer, MotionEvent.ACTION_DOWN, 100, 100);
		// A finger put down without moving leaves every value of the matrix unchanged.
		assertArrayEquals(centred, values(viewer.imageView.getImageMatrix()), 0);
		touch(viewer, MotionEvent.ACTION_MOVE, 130, 150);
		touch(viewer, MotionEvent.ACTION_UP, 130, 150);
		float[] moved = values(viewer.imageView.getImageMatrix());
		// Moving from (100, 100) to (130, 150) shifts the translation by exactly 30 in x and 50 in
		// y.
		assertEquals(centred[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01);
		assertEquals(centred[Matrix.MTRANS_Y] + 50, moved[Matrix.MTRANS_Y], 0.01);
		viewer.findViewById(R.id.img_back).performClick();
		assertTrue(viewer.isFinishing());

		// Built with no intent, so there is no file_path extra; the back button still finishes the
		// screen.
		ComplaintImageView empty = Robolectric.buildActivity(ComplaintImageView.class).setup().get();
		empty.findViewById(R.id.img_back).performClick();
		assertTrue(empty.isFinishing());
	}

	/**
	 * The events carry zero down and event times and go straight to the image view, not through
	 * the activity.
	 */
	private static void touch(ComplaintImageView viewer, int action, float x, float y) {
		viewer.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static float[] values(Matrix matrix) {
		float[] values = new float[9];
		matrix.getValues(values);
		return values;
	}
}
