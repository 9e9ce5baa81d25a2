/*
 * Opens KnowledgeSearchActivity with the text typed in the keyword box when the search button is
 * clicked.
 */
package com.belvelor.cgsmt.modules.convenience.knowledge;

import android.content.Intent;
import android.view.View;

import com.belvelor.cgsmt.R;

final class KnowledgeSearchClickListener implements View.OnClickListener {
    final KnowledgeActivity activity;
    
    KnowledgeSearchClickListener(KnowledgeActivity knowledgeActivity){
        this.activity = knowledgeActivity;
    }
    @Override
    public final void onClick(View view) {
        // Only clicks from the search button id act; any other view falls to the default case and
        // nothing happens. The keyword is sent as typed, even when empty.
        switch (view.getId()) {

        case R.id.smt_convenience_knowledge_search:
            String keyword = activity.keywordInput.getText().toString();

            Intent intent = new Intent(activity.context, KnowledgeSearchActivity.class);
            intent.putExtra("keyword", keyword);
            activity.startActivity(intent);
            break;

        default:
            break;
        }
    }

}
