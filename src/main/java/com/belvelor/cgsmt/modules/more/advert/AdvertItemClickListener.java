/*
 * Opens GxkpzsDetailActivity for a tapped advert row, passing that row's advert_uuid and
 * advert_title from the activity's items list as intent extras.
 */
package com.belvelor.cgsmt.modules.more.advert;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class AdvertItemClickListener implements AdapterView.OnItemClickListener {
	private final GxkpzsActivity activity;

	AdvertItemClickListener(GxkpzsActivity advertActivity) {
		activity = advertActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The row position is one ahead of the items index: tapping position 1 reads items.get(0).
		Map<String, String> item = activity.items.get(position - 1);
		Intent intent = new Intent(activity, GxkpzsDetailActivity.class);
		intent.putExtra("advert_uuid", item.get("advert_uuid"));
		intent.putExtra("advert_title", item.get("advert_title"));
		activity.startActivity(intent);
	}
}
