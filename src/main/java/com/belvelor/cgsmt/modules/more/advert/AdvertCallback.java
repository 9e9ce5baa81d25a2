/*
 * Handles each page of advert data returned for GxkpzsActivity. It parses the JSON result into
 * rows and appends them to the activity's shared items list. It creates the list adapter on the
 * first non-empty page, and it marks the last page when a page comes back empty or cannot be
 * parsed.
 */
package com.belvelor.cgsmt.modules.more.advert;

import android.widget.SimpleAdapter;

import com.belvelor.cgsmt.R;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.util.ToastUtil;
import com.belvelor.core.task.LoadCallback;

import java.util.List;
import java.util.Map;

/**
 * 列表数据的回调函数。
 */
final class AdvertCallback implements
		LoadCallback {
	private final GxkpzsActivity activity;

	AdvertCallback(GxkpzsActivity advertActivity) {
		activity = advertActivity;
	}

	@Override
	public final void onLoaded(int id, String result) {
		// A null result adds nothing and leaves lastPage unchanged, but the load-more footer is
		// still stopped at the end.
		if (result != null) {

			List<Map<String, String>> page = JsonFieldParser.parseList(result);
			if (page != null && page.size() != 0) {
				activity.items.addAll(page);
				// The adapter is built over the items list itself, so later pages need only addAll
				// plus notifyDataSetChanged. Each row shows the advert_title value.
				if (activity.adapter == null) {
					activity.adapter = new SimpleAdapter(activity.context,
							activity.items, R.layout.smt_common_list_item,
							new String[] { "advert_title" },
							new int[] { R.id.common_list_item_text });
					activity.listView.setAdapter(activity.adapter);
				} else {// 追加下一页，列表停在原处
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				// An empty or unparseable page means there is no more data. Setting lastPage makes
				// AdvertLoadMoreListener stop sending requests.
				ToastUtil.show(activity.context, "已经到最后一页了");

				activity.lastPage = true;
			}
		}

		// Runs on every path through this method, so the loading footer is reset whether or not
		// data arrived.
		activity.listView.stopLoadMore();
	}
}
