/*
 * Builds the category list once the reply arrives, showing each item's tel_name in the common list
 * row.
 */
package com.belvelor.cgsmt.modules.convenience.telephone;

import android.widget.SimpleAdapter;

import com.belvelor.cgsmt.R;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.json.JsonFieldParser;

final class TelephoneCallback implements LoadCallback {
	TelephoneCallback(TelephoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(int reqid, String result)
    {
        if(result != null)
        {
            // items is replaced, not added to, so each reply brings the whole list.
            activity.items = JsonFieldParser.parseList(result);
            if(activity.items == null)
            {
                // A reply that does not parse to a list returns before any adapter is built.
                return;
            }
            activity.adapter = new SimpleAdapter(activity.context, activity.items, R.layout.smt_common_list_item, new String[] {
                "tel_name"
            }, new int[] {
                R.id.common_list_item_text
            });
            activity.listView.setAdapter(activity.adapter);
        }
    }

    final TelephoneActivity activity;
}
