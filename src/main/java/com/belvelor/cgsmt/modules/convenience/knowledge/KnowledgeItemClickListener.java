/*
 * Opens KnowledgeSubActivity for a tapped category, passing its name and uuid as extras read from
 * the tapped entry of knowledgeList.
 */
package com.belvelor.cgsmt.modules.convenience.knowledge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class KnowledgeItemClickListener implements AdapterView.OnItemClickListener {

    final KnowledgeActivity activity;
    
    KnowledgeItemClickListener(KnowledgeActivity knowledgeActivity){
        this.activity = knowledgeActivity;
    }
    /**
     * The position indexes knowledgeList, which backs the list's adapter, so both must be the same
     * list. The extra keys knowledge_name and knowledge_uuid are the ones KnowledgeSubActivity
     * reads.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Intent to knowledge sub items
        Intent intent = new Intent(activity.context, KnowledgeSubActivity.class);

        // Put knowledge name
        intent.putExtra("knowledge_name", (String) ((HashMap<String, String>) activity.knowledgeList.get(position))
                .get("knowledge_name"));

        // Put knowledge uuid
        intent.putExtra("knowledge_uuid", (String) ((HashMap<String, String>) activity.knowledgeList.get(position))
                .get("knowledge_uuid"));

        activity.startActivity(intent);

    }

}
