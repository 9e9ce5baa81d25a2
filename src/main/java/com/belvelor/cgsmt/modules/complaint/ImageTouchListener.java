/*
 * Pans and pinch-zooms the image of a ComplaintImageView by rewriting its image matrix on each
 * touch event. A first finger snapshots the matrix and the start point, a second finger records
 * the finger spacing and midpoint, and each move recomputes the matrix from that snapshot.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class ImageTouchListener implements View.OnTouchListener {
	final ComplaintImageView complaintImage;
	private PointF startPoint;
	private PointF midPoint;
	private Matrix matrix;
	private Matrix savedMatrix;

	/**
	 * 0 is idle, 1 is dragging with one finger, 2 is pinching.
	 */
	private int mode;
	private float startDistance;

	public ImageTouchListener(ComplaintImageView complaintImage) {
		this.complaintImage = complaintImage;
		this.startPoint = new PointF();
		this.midPoint = new PointF();
		this.matrix = new Matrix();
		this.savedMatrix = new Matrix();

		this.mode = 0;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// An image matrix only takes effect with scale type MATRIX.
		this.complaintImage.imageView.setScaleType(ImageView.ScaleType.MATRIX);
		// Masking with ACTION_MASK drops the pointer index, so a second finger going down or up
		// arrives as ACTION_POINTER_DOWN or ACTION_POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.mode = 1;
			this.savedMatrix.set(this.complaintImage.imageView.getImageMatrix());
			this.matrix.set(this.savedMatrix);
			this.startPoint.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			this.mode = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			this.mode = 2;
			this.startDistance = ComplaintImageView.spacing(event);
			if (this.startDistance > 10.0F) {
				this.midPoint = ComplaintImageView.midPoint(event);
				this.savedMatrix.set(this.complaintImage.imageView.getImageMatrix());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.mode == 1) {
				float dx = event.getX() - this.startPoint.x;
				float dy = event.getY() - this.startPoint.y;
				// Rebuilding from the snapshot keeps moves from adding up: a finger 30 px right of
				// startPoint always means a 30 px shift.
				this.matrix.set(this.savedMatrix);
				this.matrix.postTranslate(dx, dy);
			} else if (this.mode == 2) {
				float newDistance = ComplaintImageView.spacing(event);
				if (newDistance > 10.0F) {
					// Scale is relative to the spacing when the second finger landed: 100 px
					// growing to 150 px gives 1.5 about midPoint.
					float scale = newDistance / this.startDistance;
					this.matrix.set(this.savedMatrix);
					this.matrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
				}
			}
			break;
		}

		this.complaintImage.imageView.setImageMatrix(this.matrix);
		return true;
	}
}
