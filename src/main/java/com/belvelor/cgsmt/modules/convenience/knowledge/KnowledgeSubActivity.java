/*
 * Shows the subcategories of one knowledge category, reusing the top-level knowledge layout with
 * its search row hidden. onCreate titles the screen with the knowledge_name extra and sends the
 * knowledge_uuid extra as a JSON parameter under request code 1. The response goes to
 * KnowledgeSubDataCallback, which fills subList and subAdapter. A tap goes to
 * KnowledgeSubItemClickListener, which reads subList by position, so both helpers depend on
 * context and subListView being set here first.
 */
package com.belvelor.cgsmt.modules.convenience.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeSubActivity extends SherlockActivity {
    /**
     * Search layout
     */
    private LinearLayout searchLayout;
    Context context;

    /**
     * List data
     */
    List subList;

    /**
     * List view
     */
    ListView subListView = null;

    /**
     * List adapter
     */
    SimpleAdapter subAdapter;

    /**
     * LoadCallback: data load listener
     */
    private LoadCallback dataListener = new KnowledgeSubDataCallback(this);

    /**
     * OnItemClickListener: item click listener
     */
    private OnItemClickListener itemClickListener = new KnowledgeSubItemClickListener(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout as KnowledgeActivity, so the search row id and the list id below
        // refer to views of that layout.
        setContentView(R.layout.smt_convenience_knowledge_activity);

        context = KnowledgeSubActivity.this;

        // Read name from intent
        Intent intent = getIntent();
        String name = intent.getStringExtra("knowledge_name");
        this.setTitle(name);

        // Read uuid from intent
        String uuid = intent.getStringExtra("knowledge_uuid");

        // Hide search layout
        searchLayout = (LinearLayout) findViewById(R.id.smt_convenience_konwledge_search_ll);
        // GONE removes the keyword box and button from the layout, leaving only the list; no click
        // listener is attached to them on this screen.
        searchLayout.setVisibility(View.GONE);

        // Get reference
        subListView = (ListView) findViewById(R.id.smt_convenience_knowledge_listview);
        subListView.setOnItemClickListener(itemClickListener);

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("knowledge_uuid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Load data
        AsyncDataLoader loader = new AsyncDataLoader(context, dataListener);
        loader.execute("knowledge", 1, jsonParams);
    }
}
