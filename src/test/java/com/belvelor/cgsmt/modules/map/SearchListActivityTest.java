/*
 * Opens SearchListActivity the way the map tab does, with a keyword typed into
 * MapFragment.addressEdit and the search icon clicked. It then checks paging through the address
 * search, the bike and parking tab searches, and opening a result in MapShowActivity. clickAndWait
 * is the only sync point after a click. It snapshots the results and the toast count, clicks, and
 * waits until either one changes. names renders every adapter row and joins its name and address
 * fields.
 */
package com.belvelor.cgsmt.modules.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.StandIn;
import com.belvelor.cgsmt.Taps;
import com.belvelor.cgsmt.global.SMTApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The search screen, opened from the map tab's search icon: the paged address search, the bike and
 * parking layer searches, and a result on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchListActivityTest {

	/** The search screen from the map tab, with the keyword typed in the map's search box. */
	static SearchListActivity openSearch(String keyword) {
		// The server is started before openMapTab, which waits for the map to load the server's
		// layer list.
		StandIn.server();
		MapFragment map = MapFragmentTest.openMapTab();
		map.addressEdit.setText(keyword);
		map.getView().findViewById(R.id.smt_map_search).performClick();
		Intent intent = shadowOf(map.getActivity()).getNextStartedActivity();
		return Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
	}

	/** Clicks a view and waits for the list to change. */
	static void clickAndWait(SearchListActivity search, View view) {
		// A copy is taken because search.results is read again after the click, and a list
		// compared with itself would never show a change.
		final List<?> before = new ArrayList<Object>(search.results);
		// Counting toasts lets the wait end on a click that leaves the list unchanged but reports
		// something, such as the last page. Without it, such a wait would never finish.
		final int toasts = ShadowToast.shownToastCount();
		view.performClick();
		StandIn.await(() -> !before.equals(search.results) || ShadowToast.shownToastCount() > toasts);
	}

	static List<String> names(SearchListActivity search) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < search.adapter.getCount(); i++) {
			// Passing a null convertView inflates a new row on each call, so each position is
			// rendered twice here, once for each field.
			names.add(Taps.text(search.adapter.getView(i, null, search.listView), R.id.smt_complaint_location_info_name)
					+ " " + Taps.text(search.adapter.getView(i, null, search.listView), R.id.smt_complaint_location_info_address));
		}
		return names;
	}

	@Test
	public void addressSearchPagesThroughEveryResult() {
		SearchListActivity search = openSearch("姑苏区");
		assertEquals("姑苏区", search.keywordEdit.getText().toString());
		clickAndWait(search, search.findViewById(R.id.smt_search_list_search));
		// The first page holds 10 results. The next footer click adds 2 more, at positions 10 and
		// 11, and the one after adds none and shows the all-loaded toast.
		assertEquals(10, names(search).size());
		assertEquals("观前街 姑苏区观前街", names(search).get(0));
		clickAndWait(search, Taps.footerView(search.listView));
		assertEquals("[苏州博物馆 姑苏区东北街204号, 十全街 姑苏区十全街]", names(search).subList(10, names(search).size()).toString());
		clickAndWait(search, Taps.footerView(search.listView));
		assertEquals("已经加载所有!", ShadowToast.getTextOfLatestToast());
		// Once everything is loaded, each further footer tap still shows a toast, so two taps
		// raise the count by exactly 2.
		int toasts = ShadowToast.shownToastCount();
		Taps.footer(search.listView);
		Taps.footer(search.listView);
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
	}

	@Test
	public void bikeAndParkingTabsSearchTheirLayers() {
		SearchListActivity search = openSearch("观前");
		// Each tab searches its own layer, and its rows use that layer's labels: name and address
		// for bikes, road name and free spaces for parking.
		clickAndWait(search, search.findViewById(R.id.search_zxc));
		assertEquals("[名称:观前街自行车站点 地址:观前街与宫巷交叉口]", names(search).toString());
		clickAndWait(search, search.findViewById(R.id.search_tcc));
		assertEquals("[路段名:观前街地下停车场 剩余车位数:42]", names(search).toString());
	}

	@Test
	public void opensAResultOnTheMapLoadingTheLayerListWhenNeeded() {
		SearchListActivity search = openSearch("观前");
		clickAndWait(search, search.findViewById(R.id.search_zxc));
		search.listView.performItemClick(null, 1, 0);
		Intent intent = shadowOf(search).getNextStartedActivity();
		SMTApplication app = (SMTApplication) search.getApplication();
		app.defaultLayer = null;
		MapShowActivity show = Robolectric.buildActivity(MapShowActivity.class, intent).setup().get();
		View screen = show.getWindow().getDecorView();
		// The place's details arrive asynchronously, so the test waits for a non-empty name before
		// it reads the address and phone.
		StandIn.await(() -> Taps.text(screen, R.id.smt_map_show_name).length() > 0);
		assertEquals("地址:观前街与宫巷交叉口", Taps.text(screen, R.id.smt_map_show_address));
		assertEquals("电话:0512-65100001", Taps.text(screen, R.id.smt_map_show_phone));
		assertNotNull(app.defaultLayer);
	}
}
