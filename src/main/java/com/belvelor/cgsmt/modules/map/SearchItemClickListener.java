/*
 * Opens MapShowActivity for the tapped search result. It reads lon and lat as strings from
 * activity.results and passes them as doubles. The search typeCode goes as "flag", and name,
 * address and phone are passed with nulls turned into empty text.
 */
package com.belvelor.cgsmt.modules.map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchListActivity activity;

    SearchItemClickListener(SearchListActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity.context, MapShowActivity.class);
        // Rows are offset by one, so list position 1 reads results.get(0). A missing coordinate
        // becomes the text "null", which Double.valueOf rejects with NumberFormatException.
        String lon = "" + (String) ((HashMap) this.activity.results.get(position - 1)).get("lon");
        String lat = "" + (String) ((HashMap) this.activity.results.get(position - 1)).get("lat");
        intent.putExtra("lon", Double.valueOf(lon));
        intent.putExtra("lat", Double.valueOf(lat));
        intent.putExtra("flag", this.activity.typeCode);
        intent.putExtra("name",
                SearchListActivity.nullToEmpty(((HashMap) this.activity.results.get(position - 1)).get("name")));
        intent.putExtra("address",
                SearchListActivity.nullToEmpty(((HashMap) this.activity.results.get(position - 1)).get("address")));
        intent.putExtra("phone",
                SearchListActivity.nullToEmpty(((HashMap) this.activity.results.get(position - 1)).get("phone")));
        activity.startActivity(intent);
    }
}
