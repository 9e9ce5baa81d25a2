/*
 * Stand-in for the XListView widget (me.maxwin.view.XListView, served by no registry): a ListView
 * with one pull-to-refresh header row, always present (the app's item-click listeners use
 * position - 1), and a load-more footer shown once a load-more listener is set.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {
	private final TextView header;
	private final TextView footer;
	private final int pullDistance;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private boolean refreshing;
	private boolean loading;
	private String refreshTime;
	private int headerHeight;
	private int footerPull;
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		addHeaderView(wrap(header), null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startLoadMore();
			}
		});
		addFooterView(wrap(footer), null, false);
		updateHeader();
		updateFooter();
	}

	/** Pulling the list down past its top calls listener.onRefresh(); stopRefresh(time) ends the refresh. */
	public void setPullRefreshEnable(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/** Shows the footer; tapping it or pulling up past the end calls listener.onLoadMore(). */
	public void setPullLoadEnable(OnLoadMoreListener listener) {
		loadMoreListener = listener;
		loading = false;
		updateFooter();
	}

	/** Stops loading more: the footer returns to 查看更多. */
	public void stopLoadMore() {
		loading = false;
		updateFooter();
	}

	/** Sets the refresh time shown in the header and ends the refreshing state. */
	public void stopRefresh(String time) {
		refreshTime = time;
		refreshing = false;
		headerHeight = 0;
		updateHeader();
	}

	private void startLoadMore() {
		if (loadMoreListener != null && !loading) {
			loading = true;
			updateFooter();
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float y = event.getRawY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = lastY < 0 ? 0 : (y - lastY) / 1.8f;
			lastY = y;
			if (refreshListener != null && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || deltaY > 0)) {
				headerHeight = Math.max(0, headerHeight + (int) deltaY);
				updateHeader();
				setSelection(0);
			} else if (loadMoreListener != null && !loading
					&& getLastVisiblePosition() == getCount() - 1 && (footerPull > 0 || deltaY < 0)) {
				footerPull = Math.max(0, footerPull - (int) deltaY);
				updateFooter();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (refreshListener != null && !refreshing && headerHeight > pullDistance) {
				refreshing = true;
				refreshListener.onRefresh();
			}
			if (!refreshing) {
				headerHeight = 0;
			}
			updateHeader();
			boolean pulledUp = footerPull > pullDistance;
			footerPull = 0;
			updateFooter();
			if (pulledUp) {
				startLoadMore();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/** ListView measures a row of height 0 as unbounded: the text sits in a row that honours it. */
	private static View wrap(TextView text) {
		LinearLayout row = new LinearLayout(text.getContext());
		row.addView(text, LinearLayout.LayoutParams.MATCH_PARENT, 0);
		return row;
	}

	private void updateHeader() {
		String hint = refreshing ? "正在刷新..." : headerHeight > pullDistance ? "松开刷新数据" : "下拉刷新";
		header.setText(refreshTime == null ? hint : hint + "\n上次更新时间：" + refreshTime);
		int height = refreshing ? pullDistance : headerHeight;
		header.getLayoutParams().height = height;
		header.requestLayout();
	}

	private void updateFooter() {
		footer.setText(loading ? "正在加载..." : footerPull > pullDistance ? "松开载入更多" : "查看更多");
		int height = loadMoreListener == null ? 0 : pullDistance * 3 / 4 + footerPull;
		footer.getLayoutParams().height = height;
		footer.requestLayout();
	}
}
