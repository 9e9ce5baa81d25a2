/*
 * Shows monthly and overall rankings in two tabs, each with its own ListView, and loads a tab's
 * data the first time it is shown. onCreate builds the request queue and the tabs, then starts the
 * monthly load. TabChangeListener updates tabIndex and calls loadRanking for a tab that is not
 * loaded yet. The listeners and runnables created in loadRanking write rankings, adapter and the
 * loaded flag of the tab that asked, so these package-private fields are shared state.
 */
package com.belvelor.cgsmt.modules.ranking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TabHost;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.util.NetworkUtil;
import com.belvelor.core.task.LoadCallback;

import java.util.List;

/**
 *
 * 排名 标签 界面
 *
 */
public class RankingTabhostActivity extends Activity {
	
	
	List rankings = null;
	private TabHost tabHost;

	Context context;

	
	/**
	 * 0 for the monthly tab and 1 for the overall tab; each request's listeners copy it when they
	 * are created.
	 */
	int tabIndex = 0;
	/**
	 * Set only once a tab's rows are shown, so an empty or failed load leaves it false and the tab
	 * loads again the next time it is selected.
	 */
	boolean monthLoaded = false;
	boolean allLoaded = false;
	ListView allListView;
	ListView monthListView;
	RankingAdapter adapter;
	
	private String baseUrl = "http://203.0.113.10:8201/cgsmtm/rest/ComplaintAction/";
	
	
	/**
	 * 
	 * 加载 排名
	 * 
	 * */
	final void loadRanking(final String methodName){
		
		// methodName is appended directly to the base path, for example getUserRankingForMonth.
		String url = baseUrl + methodName ;
		
		// When online, both listeners are built before the request is queued, so they capture the
		// current tabIndex and url.
		if (NetworkUtil.isNetworkAvailable(this)) {

			StringRequest request = new StringRequest(url, new RankingResponseListener(this),
					new RankingErrorListener(this,url));

			// 加到消息队列
			requestQueue.add(request);
		} else {
			// With no network, wait 100 ms and then build the list from what requestQueue's cache
			// returns for the same url.
			new Handler().postDelayed(new CacheRankingRunnable(this,url), 100);
		}
		
	}

	private LoadCallback resultCallback = new RankingResultCallback(this);


	
	RequestQueue requestQueue ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smt_ranking_tab_activity);
		
		context = this;
		// Must exist before loadRanking runs below, because both the request path and the cache
		// fallback use it.
		requestQueue= Volley.newRequestQueue(this);
		this.tabHost = (TabHost) this.findViewById(R.id.smt_ranking_tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("月排行")
				.setContent(R.id.smt_ranking_month));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("总排行")
				.setContent(R.id.smt_ranking_all));
		tabHost.setOnTabChangedListener(new TabChangeListener(this));

		allListView = (ListView) findViewById(R.id.smt_ranking_list_all);
		monthListView = (ListView) findViewById(R.id.smt_ranking_list_month);
		
		// 接下来加载月排行
		loadRanking("getUserRankingForMonth");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
