/*
 * On a single tap over a loaded map, shows a callout with the stored location info if the tap
 * lands on a graphic, and otherwise hides any open callout.
 */
package com.belvelor.cgsmt.modules.convenience.querymap;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.cgsmt.R;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.core.geometry.Point;

/**
 * 地图触摸监听
 *
 */
final class  MapTapListener implements OnSingleTapListener
{
	final QueryMapActivity activity;

    MapTapListener(QueryMapActivity activity) {
      super();
      this.activity = activity;
    }
	
	public final void onSingleTap(float x, float y)
	{
		if (activity.mapView.isLoaded())
		{
			// Hit-tests the graphics layer within a 10-pixel tolerance around the tap. With only
			// the location marker on the layer, a hit means that marker was tapped.
			int[] uids = activity.graphicsLayer.getGraphicIDs(x, y, 10);

			// Nothing happens before the first successful fix, because poiInfo is still null then.
			if (activity.poiInfo != null)
			{
				// 标签显示内容
				final String info = "名称：" + (String)activity.poiInfo.get("name")
						+ "\r\n"
						+ "地址："	+  (String)activity.poiInfo.get("address")
						+ "\r\n"
						+ "电话："	+  (String)activity.poiInfo.get("phone");
				if (uids != null && uids.length > 0 && !info.equals(""))
				{
					activity.callout = activity.mapView.getCallout();
					activity.callout.setStyle(R.xml.calloutstyle);
					
					LayoutInflater inflater = LayoutInflater.from(activity.context);
			        View calloutView = inflater.inflate(R.layout.smt_map_location_callout, null);
					TextView txtAddress = (TextView)calloutView.findViewById(R.id.address);
					txtAddress.setText(info);
					ImageView selectionIcon = (ImageView)calloutView.findViewById(R.id.selection_icon);
					selectionIcon.setVisibility(View.GONE);
					activity.callout.setContent(calloutView);
					// The callout is anchored at the tap position converted to map coordinates,
					// not at the marker's own point.
					activity.callout.show(activity.mapView.toMapPoint(new Point(x, y)));
				}
				else if(activity.callout != null && activity.callout.isShowing())
					activity.callout.hide();
			}
		}
	}
}
