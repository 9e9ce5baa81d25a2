/*
 * Handles every loader response of ComplaintLocationActivity, branching on the code given to the
 * loader and ignoring null data. Code 0 is the map list and builds the map, code 3 is the first
 * nearby search and fills the list, and code 4 is a later page requested by PullLoadListener.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.widget.Toast;

import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.location.address.AddressLocator;
import com.belvelor.core.task.LoadCallback;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.ags.ArcGISTiledMapServiceLayer;
import com.esri.core.geometry.Point;
import com.esri.core.io.UserCredentials;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SearchResultCallback implements LoadCallback {
	final ComplaintLocationActivity activity;

	SearchResultCallback(ComplaintLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoaded(int callbackCode, String data) {
		if (data != null)
			switch (callbackCode) {
			case 0:
				List<HashMap<String, String>> mapList = JsonFieldParser
						.parseList(data);
				for (int i = 0; i < mapList.size(); i++) {
					if (mapList.get(i).get("map_type")
							.equalsIgnoreCase("TILE")) {
						UserCredentials cred = new UserCredentials();
						cred.setUserAccount("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER");
						ArcGISTiledMapServiceLayer tiledMapServiceLayer = new ArcGISTiledMapServiceLayer(
								"http://203.0.113.10:4622/OneMapServer/rest/services/sz_map_2015/MapServer",
								cred);
						tiledMapServiceLayer.setVisible(true);
						// Inserted at index i so tiled layers follow the order of the map list.
						this.activity.mapView.addLayer(tiledMapServiceLayer, i);
						
						Point centerPoint = new Point(53886.719141154106D, 43367.91688617564D);
						this.activity.mapView.zoomTo(centerPoint, 4.0F);

						// graphicsLayer and locator are created per TILE entry, after the tiled
						// layer, so graphics draw above it.
						this.activity.graphicsLayer = new GraphicsLayer();
						this.activity.mapView.addLayer(this.activity.graphicsLayer);

						this.activity.locator = new AddressLocator(this.activity.getApplicationContext(), this.activity.locatorCallback);
					}
				}
				// Installed after the loop; LocationMapTapListener reads graphicsLayer and
				// lastAddress from the activity.
				this.activity.mapView.setOnSingleTapListener(new LocationMapTapListener(this));

				break;
			case 3:
				// The check matches the text data anywhere in the response, not only as a key.
				if (data.indexOf("data") != -1) {
					List<Map<String, String>> addressList = (List<Map<String, String>>) JsonFieldParser
							.parseListField(data, "data");
					// New entries are appended to results, and a new adapter is built over that
					// list.
					this.activity.results.addAll(addressList);
					this.activity.adapter = new LocationListAdapter(
							this.activity.context, this.activity.results,
							this.activity.locationListener);
					this.activity.addressList.setAdapter(this.activity.adapter);
					this.activity.adapter.notifyDataSetChanged();

					int total = JsonFieldParser.parseIntField(data, "total");
					this.activity.hintView.setText("当前搜索到附近共：" + total
							+ "个点，选中圆点返回");
					//直接显示当前地点
					double lon = this.activity.targetPoint.getX();
					double lat = this.activity.targetPoint.getY();
					this.activity.showLocation(lon, lat);
				}
				// Locating restarts whether or not the response held data.
				if (this.activity.locator != null)
					this.activity.locator.locate();
				break;
			case 4:
				List<Map<String, String>> list = (List<Map<String, String>>) JsonFieldParser
						.parseListField(data, "data");
				// An empty or missing page ends paging; PullLoadListener then only toasts and
				// stops.
				if ((list != null) && (list.size() != 0)) {
					this.activity.results.addAll(list);
					this.activity.adapter.notifyDataSetChanged();
				} else {
					this.activity.canLoadMore = false;
					Toast.makeText(this.activity.context, "已加载全部！", Toast.LENGTH_SHORT).show();
				}
				// Scrolls so row pageIndex is at the top; for example, pageIndex 20 puts row 20
				// first.
				if (this.activity.pageIndex != 0) {
					this.activity.addressList.setSelectionFromTop(
							this.activity.pageIndex, 0);
				}
				this.activity.addressList.stopLoadMore();
			}
	}
}
