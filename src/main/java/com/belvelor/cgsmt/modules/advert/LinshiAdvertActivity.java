/*
 * Fetches the advert/2 list. Online, it queues a Volley request whose listeners get this activity.
 * Offline, it posts AdvertListLoadTask with the same URL after 100 ms. showAdverts converts the
 * server rows and rebinds the list. The fields context, requestQueue and adverts are
 * package-visible so the listener classes can reach them. AdvertItemClickListener reads adverts on
 * every tap.
 */
package com.belvelor.cgsmt.modules.advert;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.actionbarsherlock.app.SherlockActivity;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.cgsmt.util.NetworkUtil;
import com.belvelor.core.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 临时广告列表：the notices of the Home ticker (advert/2) through Volley; offline, the copy Volley
 * cached. A row opens the advert's detail.
 */
public class LinshiAdvertActivity extends SherlockActivity {
	Context context;
	RequestQueue requestQueue;
	/**
	 * Starts empty, so taps are ignored until showAdverts has put items in it.
	 */
	List adverts = new ArrayList();
	private XListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.smt_advert_activity2);
		context = this;
		listView = (XListView) findViewById(R.id.smt_advert_list_listview);
		// The listener reads activity.adverts on each tap, so it always sees the list showAdverts
		// set last.
		listView.setOnItemClickListener(new AdvertItemClickListener(this));

		requestQueue = Volley.newRequestQueue(this);
		// The URL is also the key of the cached copy.
		String url = ApiClient.buildUrl("advert", 2, null);
		if (NetworkUtil.isNetworkAvailable(this)) {
			requestQueue.add(new StringRequest(url, new AdvertListResponseListener(this), new AdvertListErrorListener(this)));
		} else {
			new Handler().postDelayed(new AdvertListLoadTask(this, url), 100L);
		}
	}

	/**
	 * Turns the server's rows into AdvertItems and shows them.
	 */
	static void showAdverts(LinshiAdvertActivity activity, List rows) {
		// Replaces the list rather than appending, so a second load drops the earlier items.
		activity.adverts = new ArrayList();
		for (Object row : rows) {
			// Each row must be a HashMap; any other element type throws ClassCastException.
			HashMap map = (HashMap) row;
			AdvertItem item = new AdvertItem();
			item.uuid = (String) map.get("advert_uuid");
			item.title = (String) map.get("advert_title");
			item.timestamp = (String) map.get("advert_create_date");
			// The picture path is appended to resourceUrl unchanged, so it must be relative:
			// "pic/a.jpg" becomes resourceUrl followed by "pic/a.jpg".
			item.imageUrl = SMTApplication.resourceUrl + map.get("advert_pic_path");
			activity.adverts.add(item);
		}
		// A fresh adapter over the new list is set each time instead of notifying the old one.
		activity.listView.setAdapter(new AdvertListAdapter(activity.context, activity.adverts));
	}
}
