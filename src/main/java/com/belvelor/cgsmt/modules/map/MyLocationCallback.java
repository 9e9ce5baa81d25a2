/*
 * Shows the fragment's location fix on the map. On success it clears the graphics layer and adds a
 * my-location marker. It also stores the marker's name, address and phone on the fragment for
 * display on tap, zooms to resolution 2.0 at the point and stops the locator. A failed fix changes
 * nothing.
 */
package com.belvelor.cgsmt.modules.map;

import com.baidu.location.BDLocation;
import com.belvelor.cgsmt.R;
import com.belvelor.core.location.address.AddressLocatorCallback;
import com.esri.core.geometry.Point;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.dorvilia.projection.GeoPoint;

import java.util.HashMap;

final class MyLocationCallback implements AddressLocatorCallback
{

	final MapFragment controller;
	MyLocationCallback(MapFragment fragment)
	{
		this.controller = fragment;
	}

	@Override
	public final void onLocated(boolean success, GeoPoint geoPoint, BDLocation bdLocation) {
		if (success) {
			// Longitude and latitude are placed as map x and y without any conversion.
			double x = geoPoint.longitude;
			double y = geoPoint.latitude;
			// Clearing first keeps a single marker, so repeated fixes do not pile up.
			controller.graphicsLayer.removeAll();
			Point mapPoint = new Point(x, y);
			PictureMarkerSymbol markerSymbol = new PictureMarkerSymbol(
					(controller.context.getResources().getDrawable(R.drawable.smt_map_my_location)));
			Graphic graphicPoint = new Graphic(mapPoint, markerSymbol);
			controller.graphicsLayer.addGraphic(graphicPoint);
			// 我的位置标注的信息，点击标注时显示
			HashMap attributes = new HashMap();
			attributes.put("name", "我的位置");
			attributes.put("address", MapNearbyActivity.nullToEmpty(bdLocation.getAddrStr()));
			attributes.put("phone", "");
			controller.attributes = attributes;
			controller.mapView.zoomToResolution(mapPoint, 2.0);
			if (controller.locator != null) {
				controller.locator.stop();
			}
		}

	}

}
