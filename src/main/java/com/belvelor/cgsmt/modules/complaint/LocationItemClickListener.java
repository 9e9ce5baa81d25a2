/*
 * Handles a tap on a row of the nearby address list: the matching entry in activity.results
 * supplies address, lon and lat, the address becomes lastAddress, the map is centred on the point,
 * and a callout there shows the address followed by the name.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvelor.cgsmt.R;
import com.esri.core.geometry.Point;

import java.util.Map;

final class LocationItemClickListener implements
		AdapterView.OnItemClickListener {
	final ComplaintLocationActivity activity;
	
	LocationItemClickListener(ComplaintLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapter, View view,
			int position, long id) {
		// List positions run one ahead of results indexes, so tapping position 3 reads
		// results.get(2).
		activity.lastAddress = ((Map<String, String>) activity.results.get(position - 1)).get("address");
		String lon = ((Map<String, String>) activity.results.get(position - 1)).get("lon");
		String lat = ((Map<String, String>) activity.results.get(position - 1)).get("lat");
		activity.showLocation(Double.valueOf(lon), Double.valueOf(lat));
		String addressinfo = ((Map<String, String>) activity.results.get(position - 1)).get("address") + ((Map<String, String>) activity.results.get(position - 1)).get("name");
		// the callout view is inflated once and reused
		if (activity.addressText == null) {
			activity.inflater = LayoutInflater.from(activity.context);
			activity.calloutView = activity.inflater.inflate(R.layout.smt_complaint_location_name, null);
			activity.addressText = (TextView) activity.calloutView.findViewById(R.id.smt_complaint_location_address);
		}
		activity.addressText.setText(addressinfo);
		activity.callout = activity.mapView.getCallout();
		activity.callout.setStyle(R.xml.calloutstyle);
		activity.callout.setMaxWidth(1000);
		activity.callout.setContent(activity.createCalloutView(addressinfo));
		// The callout view passed to show carries the text set above and is shown at the entry's
		// lon and lat.
		activity.callout.show(new Point(Double.valueOf(lon), Double.valueOf(lat)), activity.calloutView);
	}
}
