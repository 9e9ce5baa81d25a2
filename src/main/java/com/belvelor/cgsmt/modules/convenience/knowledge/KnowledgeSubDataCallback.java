/*
 * Turns the subcategory response into subList and an adapter with one field on
 * KnowledgeSubActivity's list, showing each map's knowledge_name in the common list item text
 * view.
 */
package com.belvelor.cgsmt.modules.convenience.knowledge;

import android.widget.SimpleAdapter;

import com.belvelor.cgsmt.R;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;

final class KnowledgeSubDataCallback implements LoadCallback {

    final KnowledgeSubActivity activity;
    
    KnowledgeSubDataCallback(KnowledgeSubActivity subActivity)
    {
        this.activity = subActivity;
    }
    @Override
    public final void onLoaded(int requestCode, String json) {
        if (null != json) {
            activity.subList = JsonFieldParser.parse(json);
            // When json is non-null, subList takes the parse result, but the adapter changes only
            // if that list is non-null and non-empty.
            if (null != activity.subList && activity.subList.size() > 0) {

                activity.subAdapter = new SimpleAdapter(activity.context, activity.subList, R.layout.smt_common_list_item,
                        new String[] { "knowledge_name" }, new int[] { R.id.common_list_item_text });
                activity.subListView.setAdapter(activity.subAdapter);
            }
        }
    }
}
