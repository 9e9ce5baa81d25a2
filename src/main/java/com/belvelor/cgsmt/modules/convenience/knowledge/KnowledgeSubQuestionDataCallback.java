/*
 * Binds the question and answer response to KnowledgeSubQuestionActivity's list, without looking
 * at the request code.
 */
package com.belvelor.cgsmt.modules.convenience.knowledge;

import android.widget.SimpleAdapter;

import com.belvelor.cgsmt.R;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;

final class KnowledgeSubQuestionDataCallback implements LoadCallback {

    final KnowledgeSubQuestionActivity activity;

    KnowledgeSubQuestionDataCallback(KnowledgeSubQuestionActivity subQuestionActivity)
    {
        activity = subQuestionActivity;
    }
    @Override
    public final void onLoaded(int requestCode, String json) {
        if (null != json) {

            activity.questions = JsonFieldParser.parse(json);
            // Each map fills two views by index pairing: knowledge_question goes to the question
            // text view and knowledge_answer to the answer view, in the same row layout the search
            // results use. A null response, or a null or empty list, changes no adapter.
            if (null != activity.questions && activity.questions.size() > 0) {

                activity.questionAdapter = new SimpleAdapter(activity.context, activity.questions,
                        R.layout.smt_convenience_knowledge_sub_detail_item,
                        new String[] { "knowledge_question", "knowledge_answer" },
                        new int[] { R.id.knowledge_textview_question,
                                R.id.knowledge_textview_answer });
                activity.questionListView.setAdapter(activity.questionAdapter);
            }
        }
    }
}
