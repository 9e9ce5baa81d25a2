/*
 * Opens TelephoneSubActivity for the tapped category and passes its tel_uuid and tel_name from the
 * items list.
 */
package com.belvelor.cgsmt.modules.convenience.telephone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class TelephoneItemClickListener implements AdapterView.OnItemClickListener {
	TelephoneItemClickListener(TelephoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Intent intent = new Intent(activity.context, TelephoneSubActivity.class);
        // Unlike the recommendation list, the position is used unchanged as the items index, and
        // each item must be a HashMap.
        intent.putExtra("tel_uuid", (String)((HashMap)activity.items.get(position)).get("tel_uuid"));
        intent.putExtra("tel_name", (String)((HashMap)activity.items.get(position)).get("tel_name"));
        activity.startActivity(intent);
    }

    final TelephoneActivity activity;
}
