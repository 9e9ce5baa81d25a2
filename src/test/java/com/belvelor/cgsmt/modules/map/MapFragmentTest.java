/*
 * Runs MapFragment inside a plain SherlockFragmentActivity under Robolectric and checks its layer
 * stack, its zoom buttons, the layer dialog, the locate button with its marker callout, and that
 * the buttons still work before the layer list arrives. setUp starts StandIn.server() before
 * openMapTab, so every test begins with the fragment attached, its map loaded and the base layer
 * at resolution 64. tearDown clears the baidu.location property that locating tests may set.
 * openMapTab and centre are static so that the other map tests can reuse them.
 */
package com.belvelor.cgsmt.modules.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.StandIn;
import com.belvelor.cgsmt.Taps;
import com.esri.android.map.ags.ArcGISDynamicMapServiceLayer;
import com.esri.android.map.ags.ArcGISTiledMapServiceLayer;
import com.esri.core.geometry.Point;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The map tab: its layers from the server's layer list, zooming, choosing layers, locating and the
 * callout of the position marker. MapFragment is hosted by a plain fragment activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
	/**
	 * Prefix of every expected layer URL: the tiled base map plus the three dynamic layers, each
	 * followed by "/MapServer".
	 */
	static final String SERVICES = "http://203.0.113.10:4622/OneMapServer/rest/services/";
	MapFragment fragment;

	@Before
	public void setUp() {
		// The server must answer before the fragment is created, because openMapTab waits for the
		// map to load the layers it lists.
		StandIn.server();
		fragment = openMapTab();
	}

	@After
	public void tearDown() {
		// A fix set through this property in one test would otherwise still be read by the next
		// one.
		System.clearProperty("baidu.location");
	}

	/** The map tab with its layer list loaded and the start zoom done. */
	static MapFragment openMapTab() {
		SherlockFragmentActivity host = Robolectric.setupActivity(SherlockFragmentActivity.class);
		MapFragment fragment = new MapFragment();
		// commit() only schedules the transaction, and executePendingTransactions runs it now, so
		// getView() and mapView exist before the wait below.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "Map").commit();
		host.getSupportFragmentManager().executePendingTransactions();
		// Waiting for resolution 64 as well as isLoaded() makes callers start after the start zoom
		// has finished, not merely after the layers have loaded, so a test's own zoom cannot race
		// it.
		StandIn.await(() -> fragment.mapView.isLoaded() && fragment.mapView.getLayer(0).getResolution() == 64);
		return fragment;
	}

	static Point centre(MapFragment fragment) {
		// toMapPoint turns screen pixels into map coordinates, so the view's middle pixel gives
		// the map point the view is centred on.
		return fragment.mapView.toMapPoint(fragment.mapView.getWidth() / 2f, fragment.mapView.getHeight() / 2f);
	}

	@Test
	public void showsTheListedLayersAtTheStartCentre() {
		// The expected stack is the tiled base at index 0, the dynamic bike, parking and toilet
		// layers at 1 to 3 (hidden at start), and the fragment's graphics layer on top at 4.
		ArcGISTiledMapServiceLayer base = (ArcGISTiledMapServiceLayer) fragment.mapView.getLayer(0);
		assertEquals(SERVICES + "base_map/MapServer", base.getUrl());
		assertTrue(base.isVisible());
		String[] hidden = { "bike", "parking", "toilet" };
		for (int i = 1; i <= 3; i++) {
			ArcGISDynamicMapServiceLayer layer = (ArcGISDynamicMapServiceLayer) fragment.mapView.getLayer(i);
			// i runs from 1 to 3 while hidden is indexed from 0, hence hidden[i - 1].
			assertEquals(SERVICES + hidden[i - 1] + "/MapServer", layer.getUrl());
			assertFalse(layer.isVisible());
		}
		assertEquals(fragment.graphicsLayer, fragment.mapView.getLayer(4));
		assertEquals(53886.72, centre(fragment).getX(), 0.01);
		assertEquals(43367.92, centre(fragment).getY(), 0.01);
	}

	@Test
	public void zoomsInAndRefusesToZoomOutPastResolution80() {
		// One zoom-in halves the start resolution, 64 to 32.
		fragment.getView().findViewById(R.id.map_zoomin).performClick();
		assertEquals(32, fragment.mapView.getLayer(0).getResolution(), 0);
		// Four zoom-outs from 32 go 32 to 64 and 64 to 128. 128 is past 80, so the last two are
		// refused and the resolution stays at 128.
		for (int i = 0; i < 4; i++) {
			fragment.getView().findViewById(R.id.map_zoomout).performClick();
		}
		assertEquals(128, fragment.mapView.getLayer(0).getResolution(), 0);
	}

	@Test
	public void layerDialogShowsAndHidesLayers() {
		fragment.getView().findViewById(R.id.smt_map_layer).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Runs the main looper's pending tasks so that the dialog's list is in place before its
		// items are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("停车位", dialog.getListView().getAdapter().getItem(2));
		// List positions match layer indexes: item 2 shows layer 2 (parking), and item 0 hides the
		// base layer at 0.
		shadowOf(dialog).clickOnItem(2);
		assertTrue(fragment.mapView.getLayer(2).isVisible());
		shadowOf(dialog).clickOnItem(0);
		assertFalse(fragment.mapView.getLayer(0).isVisible());
	}

	@Test
	public void locatesMeAndShowsTheMarkersCallout() {
		fragment.getView().findViewById(R.id.map_location).performClick();
		// The toast comes at once on the click. The zoom to resolution 2 comes later, so it is
		// awaited.
		assertEquals("正在定位，请稍后..", ShadowToast.getTextOfLatestToast());
		StandIn.await(() -> fragment.mapView.getLayer(0).getResolution() == 2);
		// Locating ends on the same point as the start centre, checked here to within one map
		// unit.
		assertEquals(53886.72, centre(fragment).getX(), 1);
		assertEquals(43367.92, centre(fragment).getY(), 1);
		float x = fragment.mapView.getWidth() / 2f, y = fragment.mapView.getHeight() / 2f;
		// Exactly one graphic, the position marker, lies within 10 pixels of the view's centre.
		assertEquals(1, fragment.graphicsLayer.getGraphicIDs(x, y, 10).length);
		// A tap 4 pixels right and 4 up falls inside that 10-pixel radius and hits the marker,
		// while the tap 100 pixels right misses it and closes the callout.
		Taps.tap(fragment.mapView, x + 4, y - 4);
		assertTrue(fragment.callout.isShowing());
		// The callout's content is found through mapView, so its address text is a descendant of
		// the map view.
		TextView text = (TextView) fragment.mapView.findViewById(R.id.address);
		assertEquals("名称：我的位置\r\n地址：江苏省苏州市姑苏区人民路", text.getText().toString());
		Taps.tap(fragment.mapView, x + 100, y);
		assertFalse(fragment.callout.isShowing());
	}

	@Test
	public void buttonsWorkBeforeTheLayerListHasLoaded() {
		// No wait follows this transaction, so the layer list has not loaded when the zoom-out,
		// locate and nearby buttons are clicked.
		SherlockFragmentActivity host = Robolectric.setupActivity(SherlockFragmentActivity.class);
		MapFragment early = new MapFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, early).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		early.getView().findViewById(R.id.map_zoomout).performClick();
		early.getView().findViewById(R.id.map_location).performClick();
		early.getView().findViewById(R.id.map_nearby).performClick();
		// Robolectric records started activities instead of launching them, so the nearby screen
		// is built from the recorded intent.
		Intent intent = shadowOf(host).getNextStartedActivity();
		MapNearbyActivity nearby = Robolectric.buildActivity(MapNearbyActivity.class, intent).setup().get();
		// A non-null places means the nearby query has answered. The text expected is the
		// no-results message asking for another distance.
		StandIn.await(() -> nearby.places != null);
		assertEquals("没有查到相应信息,请更换查询距离!", nearby.addressView.getText().toString());
	}
}
