/*
 * Once the map view reports it is initialized, calls zoomTo with a fixed start point and factor 4.
 * MapListCallback registers it after all layers are added.
 */
package com.belvelor.cgsmt.modules.convenience.querymap;

import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.core.geometry.Point;

/**
 * 初始定位
 *
 */
final class InitZoomListener implements OnStatusChangedListener
{
	final QueryMapActivity activity;

    InitZoomListener(QueryMapActivity activity) {
      super();
      this.activity = activity;
    }
	
	public final void onStatusChanged(Object sourceEvent, OnStatusChangedListener.STATUS status)
	{
		if (status == OnStatusChangedListener.STATUS.INITIALIZED)
		{
			Point startPoint = new Point(53886.719141154106, 43367.91688617564);
			activity.mapView.zoomTo(startPoint, 4);
		}
	}
}
