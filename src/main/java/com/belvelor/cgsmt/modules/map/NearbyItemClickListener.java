/*
 * Opens MapShowActivity for the tapped nearby place. It passes the coordinates, name, address and
 * phone, plus the fee-type text as "sflx" and the query kind as "type".
 */
package com.belvelor.cgsmt.modules.map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class NearbyItemClickListener implements AdapterView.OnItemClickListener{

	final MapNearbyActivity activity;
	
	NearbyItemClickListener(MapNearbyActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(activity.context, MapShowActivity.class);
		// Rows are offset by one from places, so list position 1 reads places.get(0).
		intent.putExtra("lon", Double.valueOf(((PoiItem) activity.places.get(position - 1)).lon));
		intent.putExtra("lat", Double.valueOf(((PoiItem) activity.places.get(position - 1)).lat));
		intent.putExtra("name", ((PoiItem) activity.places.get(position - 1)).name);
		intent.putExtra("address", ((PoiItem) activity.places.get(position - 1)).address);
		intent.putExtra("phone", ((PoiItem) activity.places.get(position - 1)).phone);
		intent.putExtra("sflx", ((PoiItem) activity.places.get(position - 1)).type);
		intent.putExtra("type", ((PoiItem) activity.places.get(position - 1)).kind);
		activity.startActivity(intent);
	}

}
