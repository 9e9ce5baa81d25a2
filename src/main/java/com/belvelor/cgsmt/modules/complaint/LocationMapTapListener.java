/*
 * Handles single taps on the map of ComplaintLocationActivity, reaching the activity through the
 * SearchResultCallback that installs it. On a loaded map, a tap within 10 px of a graphic opens a
 * callout showing lastAddress when that is non-empty; any other tap hides a callout that is
 * showing.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.util.Log;
import android.view.View;

import com.belvelor.cgsmt.R;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.core.geometry.Point;

final class LocationMapTapListener implements OnSingleTapListener {
    final SearchResultCallback callback;

    LocationMapTapListener(SearchResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSingleTap(float x, float y) {
        if (this.callback.activity.mapView.isLoaded()) {
            Point clickPoint = this.callback.activity.mapView.toMapPoint(x, y);
            // Logs the tapped map coordinates; clickPoint is not used further.
            Log.e("point", "" + clickPoint.getX());
            Log.e("point", "" + clickPoint.getY());
            int[] graphicsIds = this.callback.activity.graphicsLayer.getGraphicIDs(x, y, 10);
            if (graphicsIds != null && graphicsIds.length > 0 && this.callback.activity.lastAddress != null
                    && !this.callback.activity.lastAddress.equals("")) {
                this.callback.activity.callout = this.callback.activity.mapView.getCallout();
                this.callback.activity.callout.setStyle(R.xml.calloutstyle);
                View calloutContent = this.callback.activity.createCalloutView(
                		this.callback.activity.lastAddress);
                this.callback.activity.callout.setContent(calloutContent);
                // The screen x and y are wrapped in a Point and converted to map coordinates, so
                // the callout sits at the tap.
                this.callback.activity.callout.show(
                		this.callback.activity.mapView.toMapPoint(new Point(x, y)));
            } else if (this.callback.activity.callout != null && this.callback.activity.callout.isShowing()) {
                this.callback.activity.callout.hide();
            }
        }
    }
}
