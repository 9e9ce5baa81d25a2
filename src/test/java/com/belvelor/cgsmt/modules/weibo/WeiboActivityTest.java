/*
 * Opens WeiboActivity and waits for both adapters, then checks the sina and tencent lists, their
 * paging, the swipe between them and a user's page. The sina list starts with 10 rows; one
 * load-more brings it to 12, and the next clears sinaHasMore without adding rows.
 */
package com.belvelor.cgsmt.modules.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.StandIn;
import com.belvelor.cgsmt.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two weibo lists: first pages, load more, the swipe between them, a user's page. */
@RunWith(RobolectricTestRunner.class)
public class WeiboActivityTest {

	private static WeiboActivity open() {
		StandIn.server();
		WeiboActivity activity = Robolectric.buildActivity(WeiboActivity.class).setup().get();
		// Tests read both lists, so both adapters must be set before returning.
		StandIn.await(() -> activity.sinaAdapter != null && activity.tencentAdapter != null);
		return activity;
	}

	@Test
	public void bothListsShowTheirFirstPage() {
		WeiboActivity activity = open();
		assertEquals(10, activity.sinaAdapter.getCount());
		assertEquals("城管发布", Taps.text(activity.sinaList, 1, R.id.smt_weibo_item_name));
		assertEquals(3, activity.tencentAdapter.getCount());
		assertEquals("便民资讯", Taps.text(activity.tencentList, 3, R.id.smt_weibo_item_name));
	}

	@Test
	public void loadMoreAppendsTheNextPageUntilTheLast() {
		WeiboActivity activity = open();
		Taps.footer(activity.sinaList);
		StandIn.await(() -> activity.sinaAdapter.getCount() == 12);
		assertEquals("城市之声", Taps.text(activity.sinaList, 12, R.id.smt_weibo_item_name));
		Taps.footer(activity.sinaList);
		// sinaHasMore turning false is the sign that the last page was reached.
		StandIn.await(() -> !activity.sinaHasMore);
		assertEquals(12, activity.sinaAdapter.getCount());
	}

	@Test
	public void flingOverAListShowsTheOtherList() {
		WeiboActivity activity = open();
		long t = SystemClock.uptimeMillis();
		// A leftward drag of 200 px along one line in 40 ms, from x=300 to x=100, makes the fling
		// that moves the flipper from child 0 to child 1.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 200, 0));
		assertEquals(1, activity.flipper.getDisplayedChild());
	}

	@Test
	public void tappingAUserOpensTheirPage() {
		WeiboActivity activity = open();
		Taps.row(activity.sinaList, 2);
		WeiboDetailActivity page = Taps.next(activity, WeiboDetailActivity.class);
		// Row 2 of the sina list opens the page of user 1001 in a WebView.
		assertEquals("http://weibo.cn/u/1001", shadowOf((WebView) page.findViewById(R.id.smt_weibo_detail_webview)).getLastLoadedUrl());
	}
}
