package com.belvelor.cgsmt.modules.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.StandIn;
import com.belvelor.cgsmt.Taps;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The nearby screen, opened from the map tab: locating, naming the place, the places of a type
 * within a distance, locating again, and one place on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class MapNearbyActivityTest {

	@After
	public void tearDown() {
		System.clearProperty("baidu.location");
	}

	/**
	 * The nearby screen from the map tab's button, once the queries that its fix and its two lists'
	 * first choices start have all answered (a late one would show its address again).
	 */
	static MapNearbyActivity openNearby() {
		StandIn.server();
		MapFragment map = MapFragmentTest.openMapTab();
		map.getView().findViewById(R.id.map_nearby).performClick();
		Intent intent = shadowOf(map.getActivity()).getNextStartedActivity();
		MapNearbyActivity nearby = Robolectric.buildActivity(MapNearbyActivity.class, intent).setup().get();
		StandIn.await(() -> nearby.places != null && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
		return nearby;
	}

	/** The rows shown: name, address and distance. */
	static List<String> rows(MapNearbyActivity nearby) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < nearby.nearbyAdapter.getCount(); i++) {
			View row = nearby.nearbyAdapter.getView(i, null, nearby.listView);
			rows.add(Taps.text(row, R.id.map_nearby_item_name) + " " + Taps.text(row, R.id.map_nearby_item_address) + " "
					+ Taps.text(row, R.id.map_nearby_item_distance));
		}
		return rows;
	}

	/** Changes a choice and waits for the rows it asks for (a query still on its way may answer first). */
	static void requery(MapNearbyActivity nearby, Runnable change, String expected) {
		change.run();
		StandIn.await(() -> nearby.places != null && expected.equals(rows(nearby).toString()));
	}

	@Test
	public void listsThePlacesOfTheChosenTypeWithinTheChosenDistance() {
		MapNearbyActivity nearby = openNearby();
		assertEquals("江苏省苏州市姑苏区人民路", nearby.addressView.getText().toString());
		assertEquals("[名称:观前街自行车站点 地址:观前街与宫巷交叉口 250m, 名称:人民路自行车站点 地址:人民路与干将路交叉口 412m]",
				rows(nearby).toString());
		requery(nearby, () -> nearby.typeSpinner.setSelection(1), "[路段名:观前街 剩余车位数:42 446m, 路段名:人民路 剩余车位数:6 668m]");
		requery(nearby, () -> nearby.distanceSpinner.setSelection(0), "[路段名:观前街 剩余车位数:42 446m]");
	}

	@Test
	public void namesThePlaceBySearchingAroundWhenTheFixHasNoAddress() {
		System.setProperty("baidu.location", "120.630631,31.303927");
		MapNearbyActivity nearby = openNearby();
		assertEquals("我在：观前街-姑苏区观前街", nearby.addressView.getText().toString());
		assertEquals(2, rows(nearby).size());
	}

	@Test
	public void locatesAgainOnTapAndRefusesAFixOutsideTheCity() {
		MapNearbyActivity nearby = openNearby();
		System.setProperty("baidu.location", "116.412628,39.907734,北京市东城区");
		nearby.addressView.performClick();
		StandIn.await(() -> "定位失败".equals(nearby.addressView.getText().toString()));
		assertEquals("您已离开苏州范围，定位取消...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void opensAPlaceOnTheMap() {
		MapNearbyActivity nearby = openNearby();
		nearby.listView.performItemClick(null, 1, 0);
		Intent intent = shadowOf(nearby).getNextStartedActivity();
		MapShowActivity show = Robolectric.buildActivity(MapShowActivity.class, intent).setup().get();
		assertEquals("名称:观前街自行车站点", Taps.text(show.getWindow().getDecorView(), R.id.smt_map_show_name));
		assertEquals("地址:观前街与宫巷交叉口", Taps.text(show.getWindow().getDecorView(), R.id.smt_map_show_address));
		MapView map = (MapView) show.findViewById(R.id.smt_map_show_mapview);
		assertEquals(54100, map.toMapPoint(map.getWidth() / 2f, map.getHeight() / 2f).getX(), 0.01);
		assertEquals(2, map.getLayer(0).getResolution(), 0);
		assertEquals(1, ((GraphicsLayer) map.getLayer(1)).getGraphicIDs(map.getWidth() / 2f, map.getHeight() / 2f, 10).length);
	}
}
