/*
 * Creates one child per adapter item whenever the data is marked changed, calling getView with a
 * null convertView, so no views are recycled. Children are measured at their natural width and
 * placed side by side from the left padding. Scrolling moves this view's own scroll offset,
 * clamped to the range 0 to contentWidth minus width. Touch input is a drag once it passes the
 * slop and a tap otherwise. A drag scrolls and stops the parent from intercepting; a tap is
 * hit-tested in content coordinates and reported through performItemClick.
 */
package com.belvelor.cgsmt.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views laid out left to right, scrolled sideways by touch. A tap on a row
 * reports the row view and its adapter position to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/**
	 * Set by setAdapter and by the observer, and consumed by onMeasure, which rebuilds the
	 * children and clears it.
	 */
	private boolean dataChanged;
	/**
	 * The total width of the children plus both paddings, computed in onLayout. Before the first
	 * layout it is 0, so every scroll clamps to 0.
	 */
	private int contentWidth;
	private float downX;
	private float lastX;
	private boolean dragging;
	/**
	 * How many pixels a finger must travel sideways before the gesture counts as a drag rather
	 * than a tap.
	 */
	private final int touchSlop;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// The rebuild is deferred to the next measure pass, which requestLayout schedules.
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			// An invalidated data set is handled exactly like a change: the children are rebuilt
			// from the adapter.
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering first stops the old adapter's changes from marking this view dirty.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		dataChanged = true;
		// Clamped against the previous contentWidth, since the new one is only known after layout.
		scrollTo(0, 0);
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (dataChanged) {
			// Every change discards all children and asks for fresh ones, with nothing reused.
			removeAllViewsInLayout();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				ViewGroup.LayoutParams params = child.getLayoutParams();
				if (params == null) {
					// The fallback for a view without params is to wrap its own width and fill the
					// height.
					params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
				}
				// The final true adds the child without starting another layout request from
				// within this pass.
				addViewInLayout(child, -1, params, true);
			}
			dataChanged = false;
		}
		// Width is unspecified, so each child takes its natural width no matter how wide this view
		// is.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int vertical = getPaddingTop() + getPaddingBottom();
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			child.measure(getChildMeasureSpec(unspecified, 0, params.width),
					getChildMeasureSpec(heightMeasureSpec, vertical, params.height));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// Height is the tallest child plus padding, resolved against the spec. For example,
		// children 80 and 100 tall with padding 8 and 8 ask for 116.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height + vertical, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
			// With a left padding of 10 and widths of 50 and 60, the children span 10 to 60 and 60
			// to 120, and contentWidth becomes 120 plus the right padding.
			x += child.getMeasuredWidth();
		}
		contentWidth = x + getPaddingRight();
		// Reapplies the clamp after the content width changes, so a shrunken list is not left
		// scrolled past its end.
		scrollTo(getScrollX(), 0);
	}

	/** Keeps the scroll inside the row of views. */
	@Override
	public void scrollTo(int x, int y) {
		// With contentWidth 500 and width 300, the range is 0 to 200, so scrollTo(250) lands on
		// 200. When the content is narrower than the view, the upper bound is negative and max
		// yields 0.
		super.scrollTo(Math.max(0, Math.min(x, contentWidth - getWidth())), 0);
	}

	/** A sideways drag past the touch slop is taken from the rows and scrolls the list. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Every new gesture starts out undragged, with the drag measured from this point.
			downX = lastX = event.getX();
			dragging = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getX() - downX) > touchSlop) {
			dragging = true;
		}
		// Returning true takes the rest of the gesture away from the child row and sends it to
		// onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached when no child consumed the down event. Returning true keeps the rest of the
			// gesture coming here.
			downX = lastX = event.getX();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
				dragging = true;
				// From here on, an ancestor such as a vertical scroller cannot take over the
				// gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (dragging) {
				// The scroll is incremental from the previous move, and a finger moving left
				// scrolls the content forward. After interception lastX still holds the down
				// position, so the first step covers the whole distance since the down event.
				scrollBy((int) (lastX - event.getX()), 0);
			}
			lastX = event.getX();
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				// Adding the scroll offset converts the tap into content coordinates, which is
				// where child bounds live.
				clickAt(event.getX() + getScrollX(), event.getY() + getScrollY());
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	private void clickAt(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				// The child index equals the adapter position because onMeasure adds one child per
				// item in order from 0.
				performItemClick(child, i, adapter.getItemId(i));
				return;
			}
		}
	}
}
