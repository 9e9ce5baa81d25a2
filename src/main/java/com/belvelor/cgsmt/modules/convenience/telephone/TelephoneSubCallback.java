/*
 * Puts the category's numbers on screen, each row showing tel_name and tel_number from the parsed
 * reply.
 */
package com.belvelor.cgsmt.modules.convenience.telephone;

import android.widget.SimpleAdapter;

import com.belvelor.cgsmt.R;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.json.JsonFieldParser;

final class TelephoneSubCallback implements LoadCallback {
	TelephoneSubCallback(TelephoneSubActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(int reqid, String result)
    {
        if(result != null)
        {
            activity.items = JsonFieldParser.parseList(result);
            // Unlike TelephoneCallback, an empty list also sets no adapter, yet items is still
            // replaced by the parsed result even when it is null or empty.
            if(activity.items != null && activity.items.size() > 0)
            {
                // The key array and the view array pair by index: tel_name goes to the name view
                // and tel_number to the number view.
                activity.adapter = new SimpleAdapter(activity.context, activity.items, R.layout.smt_convenience_telephone_sub_list_item, new String[] {
                    "tel_name", "tel_number"
                }, new int[] {
                    R.id.smt_convenience_tel_sub_textview_name, R.id.smt_convenience_tel_sub_textview_number
                });
                activity.listView.setAdapter(activity.adapter);
            }
        }
    }

    final TelephoneSubActivity activity;
}
