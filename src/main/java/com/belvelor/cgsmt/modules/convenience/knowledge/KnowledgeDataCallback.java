package com.belvelor.cgsmt.modules.convenience.knowledge;

import android.widget.SimpleAdapter;

import com.belvelor.cgsmt.R;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;

/**
 * Puts the loaded list into KnowledgeActivity, showing each row's "knowledge_name".
 */
final class KnowledgeDataCallback implements LoadCallback {

    final KnowledgeActivity activity;
    
    KnowledgeDataCallback(KnowledgeActivity knowledgeActivity){
        this.activity = knowledgeActivity;
    }
    @Override
    public final void onLoaded(int requestCode, String json) {

        // Knowledge data items callback
        if (null != json) {

            // The adapter is replaced even when the parsed list is empty. A null response, or one
            // that is not a list, keeps the earlier adapter.
            activity.knowledgeList = JsonFieldParser.parse(json);
            if (null == activity.knowledgeList) {
                return;
            }
            activity.knowledgeAdapter = new SimpleAdapter(activity.context,
                    activity.knowledgeList, R.layout.smt_common_list_item,
                    new String[] { "knowledge_name" },
                    new int[] { R.id.common_list_item_text });
            
            activity.knowledgeListView.setAdapter(activity.knowledgeAdapter);

        }
    }

}
