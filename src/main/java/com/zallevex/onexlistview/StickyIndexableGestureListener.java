/*
 * On each fling over its XStickyListHeadersIndexableView, shows that view's indexer when one
 * exists. The indexer is looked up per fling rather than kept here, so a later assignment still
 * takes effect.
 */
package com.zallevex.onexlistview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A fling over an XStickyListHeadersIndexableView brings up its index bar.
 */
final class StickyIndexableGestureListener extends GestureDetector.SimpleOnGestureListener {
	final XStickyListHeadersIndexableView view;

	StickyIndexableGestureListener(XStickyListHeadersIndexableView view) {
		this.view = view;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (view.indexer != null) {
			view.indexer.show();
		}
		// The base class returns false, so the fling is not consumed.
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
