/*
 * Shows a paged list of recommendations. onCreate asks the loader for the first page, and
 * RecommendLoadCallback adds the rows to the shared items list and builds the adapter. When the
 * list asks for more rows, RecommendLoadMoreListener advances pageStart and requests the next
 * page. Tapping a row opens the detail screen through RecommendItemClickListener. The
 * package-private fields are the state those helper classes read and write.
 */
package com.belvelor.cgsmt.modules.convenience.recommend;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.OnLoadMoreListener;
import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendActivity extends SherlockActivity {
	Context context;
	XListView listView;
	RecommendAdapter adapter;
	/**
	 * pageStart is the first row of the newest page asked for. onCreate sends 0 with pageSize 10,
	 * and each load-more adds 10, so the pages start at 0, 10, 20.
	 */
	int pageStart = 0;
	int pageSize = 10;
	List items = new ArrayList();
	
	private AdapterView.OnItemClickListener itemClickListener = new RecommendItemClickListener(
			this);

	boolean hasMore = true;

	private OnLoadMoreListener loadMoreListener = new RecommendLoadMoreListener(
			this);

	LoadCallback loadCallback = new RecommendLoadCallback(
			this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smt_recommend_activity);
		context = this;
		listView = (XListView) findViewById(R.id.smt_recommend_listview);
		listView.setOnItemClickListener(itemClickListener);
		listView.setPullLoadEnable(loadMoreListener);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("start", pageStart);
			jsonObject.put("offset", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Request id 2 matches the first-page branch of RecommendLoadCallback, which creates and
		// sets the adapter only when rows arrive.
		new AsyncDataLoader(context, loadCallback).execute("recommend",
				2, jsonObject);
	}
}
