/*
 * Lists the question and answer pairs of one knowledge subcategory. onCreate titles the screen
 * with the knowledge_name extra and sends the knowledge_uuid extra under request code 2.
 * KnowledgeSubQuestionDataCallback then stores questions and binds questionAdapter to
 * questionListView, which must already be assigned here.
 */
package com.belvelor.cgsmt.modules.convenience.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeSubQuestionActivity extends SherlockActivity {

    Context context;

    // Component references
    ListView questionListView;

    /**
     * Question data
     */
    List questions;
    SimpleAdapter questionAdapter;

    /**
     * LoadCallback: data load listener
     */
    private LoadCallback dataListener = new KnowledgeSubQuestionDataCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smt_convenience_knowledge_sub_detail);

        context = KnowledgeSubQuestionActivity.this;

        // Read name from intent
        Intent intent = getIntent();
        String name = intent.getStringExtra("knowledge_name");
        this.setTitle(name);

        // Read uuid from intent
        String uuid = intent.getStringExtra("knowledge_uuid");

        // Get reference
        questionListView = (ListView) findViewById(R.id.smt_convenience_knowledge_sub_detail_listview);
        questionListView.setAdapter(questionAdapter);

        // The same knowledge_uuid key is used as in KnowledgeSubActivity's request; only the code
        // differs between the two requests, 2 here and 1 there.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("knowledge_uuid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncDataLoader loader = new AsyncDataLoader(context, dataListener);
        loader.execute("knowledge", 2, jsonParams);
    }

}
