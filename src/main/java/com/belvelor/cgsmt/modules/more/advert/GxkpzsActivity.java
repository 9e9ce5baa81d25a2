/*
 * Shows the advert list screen. onCreate wires an XListView to the item-click and load-more
 * listeners and requests page 0, and AdvertCallback fills or extends the list as each page
 * arrives. The listeners and callback read and write this activity's package-private fields
 * (items, adapter, pageIndex, lastPage, listView, context), so those fields hold the shared paging
 * state.
 */
package com.belvelor.cgsmt.modules.more.advert;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.OnLoadMoreListener;
import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class GxkpzsActivity extends SherlockActivity {

	XListView listView = null;
	SimpleAdapter adapter;

	/**
	 * 展示的数据列表
	 */
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	/**
	 * Zero-based page number sent with each request; only AdvertLoadMoreListener advances it.
	 */
	int pageIndex = 0;
	/**
	 * Page size, sent as pageCount on every request.
	 */
	int pageCount = 13;

	/**
	 * 去到下一页
	 */
	private OnLoadMoreListener loadMoreListener = new AdvertLoadMoreListener(this);
	/**
	 * Set by AdvertCallback when a page comes back empty; once it is true, load-more sends no
	 * further requests.
	 */
	boolean lastPage = false;
	Context context;

	/**
	 * Created during construction, but it reads context only when a result arrives, which is after
	 * onCreate assigns context.
	 */
	LoadCallback callback = new AdvertCallback(
			this);

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle ins) {
		super.onCreate(ins);
		this.setContentView(R.layout.smt_advert_activity2);
		context = this;

		listView = (XListView) findViewById(R.id.smt_advert_list_listview);
		// itemClickListener is declared further down, but field initializers run before onCreate,
		// so it is already set here.
		listView.setOnItemClickListener(itemClickListener);
		listView.setPullLoadEnable(loadMoreListener);
		JSONObject object = new JSONObject();

		try {
			object.put("pageIndex", pageIndex);
			object.put("pageCount", pageCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new AsyncDataLoader(context, callback).execute("advert", 0, object);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdvertItemClickListener(
			this);
}
