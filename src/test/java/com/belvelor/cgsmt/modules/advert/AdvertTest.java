package com.belvelor.cgsmt.modules.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.StandIn;
import com.belvelor.cgsmt.Taps;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The notice list behind the Home ticker and an advert's detail, online and from Volley's cache.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

	@Test
	public void noticeListOpensTheDetailBothFromTheCacheOffline() throws Exception {
		StandIn.server();
		LinshiAdvertActivity list = Robolectric.setupActivity(LinshiAdvertActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.smt_advert_list_listview);
		StandIn.await(() -> list.adverts.size() == 2);
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("文明养犬倡议", Taps.text(row, R.id.advert_list_textview_title));
		assertEquals("2015-03-10", Taps.text(row, R.id.advert_list_textview_timestamp));
		rows.performItemClick(null, 1, 1);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals("ad04", open.getStringExtra("advert_uuid"));
		assertTrue(shown(Robolectric.buildActivity(AdvertDetailActivity.class, open).setup().get()).contains("文明养犬倡议"));

		Taps.online(false);
		LinshiAdvertActivity offline = Robolectric.setupActivity(LinshiAdvertActivity.class);
		StandIn.later();
		assertEquals(2, offline.adverts.size());
		AdvertDetailActivity cached = Robolectric.buildActivity(AdvertDetailActivity.class, open).setup().get();
		StandIn.later();
		assertTrue(shown(cached).contains("文明养犬倡议"));

		// Never opened, so nothing is cached: the page stays empty and the user is asked for the network.
		AdvertDetailActivity uncached = Robolectric.buildActivity(AdvertDetailActivity.class,
				new Intent().putExtra("advert_uuid", "ad05")).setup().get();
		StandIn.later();
		assertEquals("请检查您的网络连接", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((WebView) uncached.findViewById(R.id.smt_advert_detail_webview)).getLastLoadDataWithBaseURL());

		// Online, an advert the server no longer has: the request fails and, with nothing cached, the user is asked for the network too.
		Taps.online(true);
		ShadowToast.reset();
		AdvertDetailActivity removed = Robolectric.buildActivity(AdvertDetailActivity.class,
				new Intent().putExtra("advert_uuid", "ad99")).setup().get();
		// The failed request reads the cache 100 ms later.
		StandIn.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return "请检查您的网络连接".equals(ShadowToast.getTextOfLatestToast());
		});
		assertNull(shadowOf((WebView) removed.findViewById(R.id.smt_advert_detail_webview)).getLastLoadDataWithBaseURL());
	}

	/** The page the detail screen shows, once loaded. */
	static String shown(AdvertDetailActivity detail) {
		WebView page = (WebView) detail.findViewById(R.id.smt_advert_detail_webview);
		StandIn.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		return shadowOf(page).getLastLoadDataWithBaseURL().data;
	}
}
