/*
 * Image button that shrinks to 95% when pressed and draws a fingerprint bitmap centred over itself
 * while held, then springs back and reports a click on release. The XML constructor prepares the
 * fingerprint once; onTouchEvent sets the pressed flag and invalidates, and draw overlays the
 * bitmap while the flag is 1.
 */
package com.belvelor.cgsmt.modules.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.belvelor.cgsmt.R;

public class FingerImage extends ImageView {

	private Bitmap fingerBitmap;
	private OnImageClickListener clickListener = null;
	private int pressed;

	public FingerImage(Context context) {
		super(context);
	}

	public FingerImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		Bitmap fingerprint = BitmapFactory.decodeResource(getResources(),
				R.drawable.fingerprint);
		int width = fingerprint.getWidth();
		int height = fingerprint.getHeight();

		Matrix matrix = new Matrix();
		// Scales the resource to a fixed 127 by 122 pixels; a 254 by 244 source gets factors 0.5
		// and 0.5.
		matrix.postScale(127f / (float) width, 122f / (float) height);

		fingerBitmap = Bitmap.createBitmap(fingerprint, 0, 0, width, height,
				matrix, true);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (pressed == 1) {
			// Centres the overlay: a 200-wide view and 127-wide bitmap give x = 100 - 63 = 37.
			int x = getWidth() / 2 - fingerBitmap.getWidth() / 2;
			int y = getHeight() / 2 - fingerBitmap.getHeight() / 2;
			Matrix matrix = new Matrix();
			matrix.postTranslate(x, y);

			Paint paint = new Paint();
			canvas.drawBitmap(fingerBitmap, matrix, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Animation in = new ScaleAnimation(1.0F, 0.95F, 1.0F, 0.95F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);

		Animation out = new ScaleAnimation(0.95F, 1.0F, 0.95F, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);

		in.setDuration(200);
		// fillAfter holds the 0.95 scale after the 200 ms press animation until the release
		// animation restores it.
		in.setFillAfter(true);
		out.setDuration(200);
		out.setFillAfter(true);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.startAnimation(in);
			pressed = 1;
			this.invalidate();
			break;
		case MotionEvent.ACTION_UP:
			this.startAnimation(out);
			pressed = 0;
			this.invalidate();
			// A release counts as a click wherever the finger lifts; ACTION_CANCEL resets without
			// one.
			if (clickListener != null) {
				clickListener.onImageClick(this);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			this.startAnimation(out);
			pressed = 0;
			this.invalidate();
			break;
		}
		// Consuming every event keeps this view receiving the rest of the gesture, including the
		// release.
		return true;
	}

	public void setOnImageClick(OnImageClickListener listener) {
		this.clickListener = listener;
	}
}
