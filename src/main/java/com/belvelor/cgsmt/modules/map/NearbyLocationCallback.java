/*
 * Turns a location fix into MapNearbyActivity's search center and starts the nearby query. On
 * success it stops the locator, rejects points outside a fixed envelope and stores the point as
 * center. If the fix has address text, it shows it and runs identify. Otherwise it asks the lookup
 * service for a nearby place as request code 3, the code AddressCallback handles, so the address
 * is filled in before identify.
 */
package com.belvelor.cgsmt.modules.map;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.belvelor.core.location.address.AddressLocatorCallback;
import com.belvelor.cgsmt.util.NearbySearchParams;
import com.belvelor.core.task.OtherDataLoader;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.dorvilia.projection.GeoPoint;

final class NearbyLocationCallback implements AddressLocatorCallback {

	final MapNearbyActivity activity;
	
	NearbyLocationCallback(MapNearbyActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onLocated(boolean success, GeoPoint geoPoint, BDLocation bdLocation) {
		if(success)
		{
			if(activity.locator != null){
				activity.locator.stop();
			}
			Point point = new Point(geoPoint.longitude, geoPoint.latitude);
			// The point must lie inside this fixed envelope in map coordinates. Outside it, center
			// is left unchanged and the fix is treated as failed.
			Envelope env = new Envelope(-12837.904968261699,-16688.3273925781,81004.2042236328,71220.6956176758);
			if(!env.contains(point))
			{
				Toast.makeText(activity.context, "您已离开苏州范围，定位取消..." , Toast.LENGTH_LONG).show();
				activity.addressView.setText("定位失败");
				return;
			}
			activity.center = point;
			String address = bdLocation.getAddrStr();
			if(address == null || address.equals("")){
				// 定位结果没有地址时，按坐标查询周边获取位置信息
				NearbySearchParams nsp = new NearbySearchParams();
				// Coordinates are truncated to int, so 1234.9 becomes 1234. A radius of 1000 with
				// a page size of 1 takes only the first match.
				nsp.x = (int)activity.center.getX();
				nsp.y = (int)activity.center.getY();
				nsp.radius = 1000;
				nsp.filter = "[1000]";			
				nsp.keyword = "";
				nsp.pageIndex = 0;
				nsp.pageSize = 1;
				nsp.type = 0;
				OtherDataLoader odl = new OtherDataLoader(activity.context, activity.dataCallback, "正在获取您的位置信息...");
				odl.execute("http://lookup.example/webservice/searchAround/?" + nsp.toString(), 3);
				return;
			}		
			// The address is stored so IdentifyQueryTask can restore it after a query with
			// results.
			activity.address = address;
			activity.addressView.setText(address);
			activity.identify();
		}
	}

}
