/*
 * Handles a finished location fix from AddressLocator. It replaces the graphics layer's contents
 * with a my-location marker and stores the name, address and phone shown when that marker is
 * tapped. It then zooms to the point and stops the locator. A failed fix changes nothing.
 */
package com.belvelor.cgsmt.modules.convenience.querymap;

import android.graphics.drawable.Drawable;

import com.baidu.location.BDLocation;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.modules.map.MapNearbyActivity;
import com.belvelor.core.location.address.AddressLocatorCallback;
import com.esri.core.geometry.Point;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.TextSymbol;
import com.dorvilia.projection.GeoPoint;

import java.util.HashMap;

/**
 * 定位结果回调
 *
 */
final class LocationCallback implements AddressLocatorCallback
{
	final QueryMapActivity activity;

    LocationCallback(QueryMapActivity activity) {
      super();
      this.activity = activity;
    }
    
	@Override
	public final void onLocated(boolean success, GeoPoint geoPoint, BDLocation bdLocation) {
		if (success) 
		{
			double longitude = geoPoint.longitude;
			double latitude = geoPoint.latitude;
			String name = "";
			// Clearing first keeps a single location marker on the layer across repeated button
			// presses.
			this.activity.graphicsLayer.removeAll();
			
			// 添加点标注
			Point point = new Point(longitude, latitude);
			Drawable drawable = this.activity.context.getResources().getDrawable(R.drawable.smt_map_my_location);
			PictureMarkerSymbol symbol = new PictureMarkerSymbol(drawable);
			Graphic graphic = new Graphic(point, symbol);
			this.activity.graphicsLayer.addGraphic(graphic);
			// 我的位置标注的信息，点击标注时显示
			HashMap info = new HashMap();
			info.put("name", "我的位置");
			info.put("address", MapNearbyActivity.nullToEmpty(bdLocation.getAddrStr()));
			info.put("phone", "");
			// MapTapListener reads poiInfo to build the callout text, and it stays null until the
			// first successful fix.
			this.activity.poiInfo = info;
			
			// 文字标注
			if (!"".equals(name)) {
				TextSymbol tsy = new TextSymbol(12, "", this.activity.getResources().getColor(R.color.smt_red));
                tsy.setOffsetX(10);
                tsy.setOffsetY(50);
                Graphic labelGraphic = new Graphic(point, tsy);
                this.activity.graphicsLayer.addGraphic(labelGraphic);
			}
			this.activity.mapView.zoomToResolution(point, 2);
			
			// Stopping here gives one fix per button press, since the next press creates a new
			// locator.
			if(this.activity.locator != null)
				this.activity.locator.stop();
			
		}
	}
}
