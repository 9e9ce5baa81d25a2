/*
 * Opens GxkpzsActivity against the server from StandIn.server(), waits for its adapter, then
 * checks paging and the advert page. The first page holds 13 rows; one load-more appends to 15
 * without moving the scroll position, and a further one only sets lastPage and shows a toast.
 */
package com.belvelor.cgsmt.modules.more.advert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.StandIn;
import com.belvelor.cgsmt.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The advert list, paged by 13, and an advert's page. */
@RunWith(RobolectricTestRunner.class)
public class GxkpzsActivityTest {

	private static GxkpzsActivity open() {
		StandIn.server();
		GxkpzsActivity activity = Robolectric.buildActivity(GxkpzsActivity.class).setup().get();
		// The adapter field being set marks the first page as loaded; the list is read only after
		// that.
		StandIn.await(() -> activity.adapter != null);
		return activity;
	}

	@Test
	public void loadMoreAppendsTheSecondPageInPlaceThenSaysItIsTheLast() {
		GxkpzsActivity activity = open();
		assertEquals(13, activity.adapter.getCount());
		// Scrolled to row 8 and the main looper idled so the position is applied, to show the
		// append keeps it rather than jumping to the top.
		activity.listView.setSelection(8);
		ShadowLooper.idleMainLooper();
		Taps.footer(activity.listView);
		StandIn.await(() -> activity.adapter.getCount() == 15);
		assertEquals(8, activity.listView.getFirstVisiblePosition());
		assertEquals("城市管理开放日", Taps.text(activity.listView, 15, R.id.common_list_item_text));
		Taps.footer(activity.listView);
		StandIn.await(() -> activity.lastPage);
		assertEquals("已经到最后一页了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappingAnAdvertShowsItsPage() {
		GxkpzsActivity activity = open();
		Taps.row(activity.listView, 3);
		// The row tapped is the advert with uuid ad03; its title becomes the detail's title and
		// its uuid goes into the loaded URL.
		GxkpzsDetailActivity detail = Taps.next(activity, GxkpzsDetailActivity.class);
		assertEquals("垃圾分类指南", detail.getTitle().toString());
		assertEquals("http://203.0.113.10:8201/cgsmtm/rest/advert/1?advert_uuid=ad03",
				shadowOf((WebView) detail.findViewById(R.id.smt_advert_detail_webview)).getLastLoadedUrl());
	}
}
