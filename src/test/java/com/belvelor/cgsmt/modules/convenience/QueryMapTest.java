/*
 * Checks the map query screen: its base layer, the zoom buttons, the layer chooser, the locate-me
 * callout, and the search and nearby screens it opens. Before each test, openQueryMap calls
 * StandIn.server(), opens the screen and waits until the map is loaded with layer 0 at resolution
 * 64. Every zoom check counts from that start. One test instead builds a second screen that is
 * only created, so it can press buttons before the layer list has loaded.
 */
package com.belvelor.cgsmt.modules.convenience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.StandIn;
import com.belvelor.cgsmt.Taps;
import com.belvelor.cgsmt.modules.convenience.querymap.QueryMapActivity;
import com.belvelor.cgsmt.modules.map.MapNearbyActivity;
import com.belvelor.cgsmt.modules.map.SearchListActivity;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Point;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The map query screen of the convenience hub, on the map helper's layer list ("map"/0) and place
 * services.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryMapTest {
	/**
	 * Shared by the tests and set fresh in openQueryMap before each one.
	 */
	QueryMapActivity screen;
	MapView map;

	@Before
	public void openQueryMap() {
		StandIn.server();
		screen = Robolectric.setupActivity(QueryMapActivity.class);
		map = (MapView) screen.findViewById(R.id.smt_convenience_query_mapview);
		// Resolution 64 is the start from which the zoom assertions below count.
		StandIn.await(() -> map.isLoaded() && map.getLayer(0).getResolution() == 64);
	}

	@Test
	public void showsTheLayersZoomsChoosesLayersAndLocatesMe() {
		assertEquals("http://203.0.113.10:4622/OneMapServer/rest/services/sz_map_2015/MapServer", map.getLayer(0).getUrl());
		// Layer 2 starts hidden; it is switched on through the layer dialog further down.
		assertFalse(map.getLayer(2).isVisible());
		// The map X coordinate at the screen centre, checked to within 0.01.
		assertEquals(53886.72, map.toMapPoint(map.getWidth() / 2f, map.getHeight() / 2f).getX(), 0.01);
		screen.findViewById(R.id.smt_convenience_map_zoomin).performClick();
		// Zooming in halves the resolution: 64 becomes 32.
		assertEquals(32, map.getLayer(0).getResolution(), 0);
		for (int i = 0; i < 4; i++) {
			screen.findViewById(R.id.smt_convenience_map_zoomout).performClick();
		}
		// Four zoom-outs from 32 end at 128, not 512, so zooming out stops at 128.
		assertEquals(128, map.getLayer(0).getResolution(), 0);

		screen.findViewById(R.id.smt_convenience_map_layer).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Idles the main looper so the dialog's list has its items before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("停车位", dialog.getListView().getAdapter().getItem(2));
		// Choosing item 2 must make layer 2 visible.
		shadowOf(dialog).clickOnItem(2);
		assertTrue(map.getLayer(2).isVisible());
		dialog.dismiss();

		screen.findViewById(R.id.smt_convenience_map_location).performClick();
		// Locating zooms the map to resolution 2; the test waits for that.
		StandIn.await(() -> map.getLayer(0).getResolution() == 2);
		// Converts the centre to a map point and back to get its exact screen point.
		Point here = map.toScreenPoint(map.toMapPoint(map.getWidth() / 2f, map.getHeight() / 2f));
		// A tap 4 pixels right of and above that point still opens the callout for the located
		// place.
		Taps.tap(map, (float) here.getX() + 4, (float) here.getY() - 4);
		assertTrue(map.getCallout().isShowing());
		assertEquals("名称：我的位置\r\n地址：江苏省苏州市姑苏区人民路\r\n电话：", ((TextView) map.findViewById(R.id.address)).getText().toString());
		// A tap 100 pixels away closes the callout again.
		Taps.tap(map, (float) here.getX() + 100, (float) here.getY());
		assertFalse(map.getCallout().isShowing());
	}

	@Test
	public void buttonsWorkBeforeTheLayerListHasLoaded() {
		// Only create() runs here, so the layer list has not loaded when zoom-out and nearby are
		// pressed.
		QueryMapActivity early = Robolectric.buildActivity(QueryMapActivity.class).create().get();
		early.findViewById(R.id.smt_convenience_map_zoomout).performClick();
		early.findViewById(R.id.smt_convenience_map_nearby).performClick();
		View nearby = Taps.next(early, MapNearbyActivity.class).getWindow().getDecorView();
		// Waits until the address line no longer shows its locating text, then expects the
		// no-result message.
		StandIn.await(() -> !Taps.text(nearby, R.id.smt_map_nearby_address).equals("定位中..."));
		assertEquals("没有查到相应信息,请更换查询距离!", Taps.text(nearby, R.id.smt_map_nearby_address));
	}

	@Test
	public void searchAndNearbyUseTheHiddenLayers() {
		((EditText) screen.findViewById(R.id.smt_convenience_query_map_edittext_address)).setText(" 观前 ");
		screen.findViewById(R.id.smt_convenience_query_map_search).performClick();
		Activity search = Taps.next(screen, SearchListActivity.class);
		// The search screen receives the keyword trimmed: " 观前 " arrives as 观前.
		assertEquals("观前", ((TextView) search.findViewById(R.id.smt_search_list_address)).getText().toString());
		// Pressing search_zxc fills the result list.
		search.findViewById(R.id.search_zxc).performClick();
		ListView list = search.findViewById(R.id.smt_search_list_listview);
		// Waits for the adapter and more than two rows before row 1 is read.
		StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		assertEquals("名称:观前街自行车站点", Taps.text(list, 1, R.id.smt_complaint_location_info_name));

		screen.findViewById(R.id.smt_convenience_map_nearby).performClick();
		Activity nearby = Taps.next(screen, MapNearbyActivity.class);
		ListView places = nearby.findViewById(R.id.smt_map_nearby_list);
		StandIn.await(() -> places.getAdapter() != null && places.getAdapter().getCount() > 2);
		// The nearby screen opened from the same query screen lists the same station in row 1.
		assertEquals("名称:观前街自行车站点", Taps.text(places, 1, R.id.map_nearby_item_name));
	}
}
