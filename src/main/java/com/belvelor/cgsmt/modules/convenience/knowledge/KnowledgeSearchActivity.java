/*
 * Runs a keyword search over the knowledge base and shows the matching question and answer pairs.
 * onCreate reads the "keyword" extra set by KnowledgeSearchClickListener and sends it in a JSON
 * object under request code 3, with a progress message. When the response arrives,
 * KnowledgeSearchResultCallback fills results, resultAdapter and infoText.
 */
package com.belvelor.cgsmt.modules.convenience.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeSearchActivity extends SherlockActivity {

    Context context;

    // Component references
    TextView infoText;
    ListView resultListView;

    /**
     * Search result data
     */
    List results;
    SimpleAdapter resultAdapter;

    /**
     * LoadCallback: search result listener
     */
    private LoadCallback searchListener = new KnowledgeSearchResultCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smt_convenience_knowledge_search);

        context = KnowledgeSearchActivity.this;

        // Get reference
        infoText = (TextView) findViewById(R.id.smt_convenience_knowledge_search_info);
        resultListView = (ListView) findViewById(R.id.smt_convenience_knowledge_search_listview);
        resultListView.setAdapter(resultAdapter);
        
        // Read keyword from intent
        Intent intent = getIntent();
        String keyword = intent.getStringExtra("keyword");

        JSONObject jsonParams = new JSONObject();
        // A JSONException is only printed, and the load is started either way.
        try {
            jsonParams.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncDataLoader loader = new AsyncDataLoader(context, searchListener,
                "正在为您检索...");
        // Code 3 is the only case KnowledgeSearchResultCallback handles.
        loader.execute("knowledge", 3, jsonParams);
    }

}
