/*
 * Opens AdvertDetailActivity for a tapped advert row, passing its uuid as the "advert_uuid" extra;
 * taps do nothing while the activity's adverts list is null or empty.
 */
package com.belvelor.cgsmt.modules.advert;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class AdvertItemClickListener implements AdapterView.OnItemClickListener {
	final LinshiAdvertActivity activity;

	AdvertItemClickListener(LinshiAdvertActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (this.activity.adverts != null && this.activity.adverts.size() > 0) {
			// The position is shifted by one, so row 0 is not an advert and row 1 opens element 0
			// of adverts.
			AdvertItem item = (AdvertItem) this.activity.adverts.get(position - 1);
			Intent intent = new Intent(this.activity.context, AdvertDetailActivity.class);
			intent.putExtra("advert_uuid", item.uuid);
			this.activity.startActivity(intent);
		}

	}
}
