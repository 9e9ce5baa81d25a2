/*
 * Adds an optional IndexScroller overlay to XStickyListHeadersView: setFastScrollEnabled creates
 * it, or hides and drops it, and while it exists draw, onSizeChanged, setAdapter and onTouchEvent
 * forward to it. Touches it does not consume go to a GestureDetector built on first use with
 * StickyIndexableGestureListener, then to the list.
 */
package com.zallevex.onexlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;

public class XStickyListHeadersIndexableView extends XStickyListHeadersView {
	com.woozzu.android.widget.IndexScroller indexer = null;

	public XStickyListHeadersIndexableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XStickyListHeadersIndexableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (null != indexer) {
			indexer.draw(canvas);
		}
	}

	/**
	 * Kept here only; isFastScrollEnabled reports this flag, not the superclass state.
	 */
	private boolean fastScrollEnabled = false;

	@Override
	public boolean isFastScrollEnabled() {
		return fastScrollEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning true intercepts every touch, so row children never receive it and all events
		// reach onTouchEvent.
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (null != indexer) {
			indexer.onSizeChanged(w, h);
		}
	}

	private GestureDetector gestureDetector = null;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		// A touch the indexer consumes skips both the gesture detector and the list's own
		// handling.
		if (null != indexer && indexer.onTouchEvent(event)) {
			ret = true;
		} else {
			if (gestureDetector == null) {
				gestureDetector = new GestureDetector(getContext(),
						new StickyIndexableGestureListener(this));
			}
			gestureDetector.onTouchEvent(event);
			ret = super.onTouchEvent(event);
		}
		return ret;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Only an indexer that already exists gets the adapter; one created later by
		// setFastScrollEnabled is not given it here.
		if (null != indexer) {
			indexer.setAdapter(adapter);
		}
	}

	@Override
	public void setFastScrollEnabled(boolean enabled) {
		fastScrollEnabled = enabled;
		if (fastScrollEnabled) {
			if (indexer == null) {
				indexer = new com.woozzu.android.widget.IndexScroller(getContext(), this);
			}
		} else if (null != indexer) {
			// Disabling hides then discards the indexer; re-enabling builds a new one.
			indexer.hide();
			indexer = null;
		}
	}
}
