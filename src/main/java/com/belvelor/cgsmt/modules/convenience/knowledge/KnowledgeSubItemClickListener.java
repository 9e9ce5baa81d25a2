/*
 * Opens KnowledgeSubQuestionActivity for a tapped subcategory, forwarding its knowledge_name and
 * knowledge_uuid.
 */
package com.belvelor.cgsmt.modules.convenience.knowledge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class KnowledgeSubItemClickListener implements
        AdapterView.OnItemClickListener {
    final KnowledgeSubActivity activity;
    KnowledgeSubItemClickListener(KnowledgeSubActivity subActivity){
        this.activity = subActivity;
    }
    /**
     * The entry of subList at the tapped position is cast to a map of strings and read twice. The
     * keys must match what KnowledgeSubQuestionActivity reads, which are the same two names used
     * one level up.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View view,
                                  int position, long id) {

        // Intent to knowledge sub questions
        Intent intent = new Intent(activity.context, KnowledgeSubQuestionActivity.class);

        // Put knowledge name
        intent.putExtra("knowledge_name", (String) ((HashMap<String, String>) activity.subList.get(position))
                .get("knowledge_name"));

        // Put knowledge uuid
        intent.putExtra("knowledge_uuid", (String) ((HashMap<String, String>) activity.subList.get(position))
                .get("knowledge_uuid"));

        activity.startActivity(intent);
    }
}
