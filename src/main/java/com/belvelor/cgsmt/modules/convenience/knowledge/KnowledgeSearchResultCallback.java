/*
 * Handles the keyword search response for KnowledgeSearchActivity. For request code 3 it parses
 * the JSON, binds an adapter with two fields and reports the hit count, or else shows a no-result
 * message.
 */
package com.belvelor.cgsmt.modules.convenience.knowledge;

import android.widget.SimpleAdapter;

import com.belvelor.cgsmt.R;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;

final class KnowledgeSearchResultCallback implements LoadCallback {

    final KnowledgeSearchActivity activity;
    
    KnowledgeSearchResultCallback(KnowledgeSearchActivity searchActivity) {
        this.activity = searchActivity;
    }
    @Override
    public final void onLoaded(int requestCode, String json) {

        switch (requestCode) {

        case 3:
            // A null or empty parsed list leaves the list view's adapter as it was and only
            // changes infoText.
            activity.results = JsonFieldParser.parse(json);
            if (null != activity.results && activity.results.size() > 0) {
                activity.resultAdapter = new SimpleAdapter(activity.context, activity.results,
                        R.layout.smt_convenience_knowledge_sub_detail_item,
                        new String[] { "knowledge_question", "knowledge_answer" }, new int[] {
                                R.id.knowledge_textview_question,
                                R.id.knowledge_textview_answer });
                activity.resultListView.setAdapter(activity.resultAdapter);
                // The count comes from results.size(); for example, 5 parsed maps give the prefix
                // text, then "5", then the records suffix.
                activity.infoText.setText("当前为您检索到：" + activity.results.size() + "条记录");
            } else {
                activity.infoText.setText("很抱歉，没有您想要的结果");
            }
            break;

        default:
            break;
        }
    }

}
