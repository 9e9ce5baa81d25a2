/*
 * Shows the top level of the knowledge base: a keyword box with a search button, and a list of
 * categories. onCreate registers KnowledgeSearchClickListener on the button and
 * KnowledgeItemClickListener on the list. It then starts a load with request code 0, whose result
 * KnowledgeDataCallback turns into knowledgeList and knowledgeAdapter. The package-visible fields
 * are shared with those three helpers, so context, keywordInput and knowledgeListView must be
 * assigned before any of them runs.
 */
package com.belvelor.cgsmt.modules.convenience.knowledge;

import android.content.Context;
import android.os.Bundle;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;

import java.util.List;

import org.json.JSONObject;

public class KnowledgeActivity extends SherlockActivity {

    Context context;

    // Component references
    EditText keywordInput;
    
    /**
     * List data
     */
    List knowledgeList;

    /**
     * List adapter
     */
    SimpleAdapter knowledgeAdapter;
    
    /**
     * Search button
     */
    private Button searchButton;

    /**
     * List view
     */
    ListView knowledgeListView = null;
    
    /**
     * OnClickListener: search click listener
     */
    private OnClickListener searchClickListener = new KnowledgeSearchClickListener(this);

    /**
     * LoadCallback: data load listener
     */
    private LoadCallback dataListener = new KnowledgeDataCallback(this);

    /**
     * OnItemClickListener: item click listener
     */
    private OnItemClickListener itemClickListener = new KnowledgeItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smt_convenience_knowledge_activity);

        context = KnowledgeActivity.this;

        // Get reference
        keywordInput = (EditText) findViewById(R.id.smt_convenience_konwledge_keyword);
        searchButton = (Button) findViewById(R.id.smt_convenience_knowledge_search);
        searchButton.setOnClickListener(searchClickListener);
        
        knowledgeListView = (ListView) findViewById(R.id.smt_convenience_knowledge_listview);
        knowledgeListView.setOnItemClickListener(itemClickListener);

        // An empty parameter object is sent here, unlike the sub screens, which each put a
        // knowledge_uuid in theirs.
        JSONObject jsonParams = new JSONObject();
        AsyncDataLoader loader = new AsyncDataLoader(context, dataListener);
        loader.execute("knowledge", 0, jsonParams);
    }
}
