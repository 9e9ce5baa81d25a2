/*
 * Requests the next page of adverts when the XListView asks for more, unless the callback has
 * already marked the last page.
 */
package com.belvelor.cgsmt.modules.more.advert;

import me.maxwin.view.OnLoadMoreListener;

import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class AdvertLoadMoreListener implements OnLoadMoreListener {
	private final GxkpzsActivity activity;

	AdvertLoadMoreListener(GxkpzsActivity advertActivity) {
		activity = advertActivity;
	}

	@Override
	public final void onLoadMore() {

		if (activity.lastPage) {
			activity.listView.stopLoadMore();
			ToastUtil.show(activity.context, "已经到最后一页了");
		} else {
			// pageIndex is raised before the request. After the initial page 0 from onCreate, the
			// first load-more asks for page 1 with pageCount 13.
			++activity.pageIndex;

			JSONObject object = new JSONObject();
			try {
				object.put("pageIndex", activity.pageIndex);
				object.put("pageCount", activity.pageCount);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Request id 0 routes the reply to AdvertCallback, which appends the rows and stops
			// the footer.
			new AsyncDataLoader(activity.context, activity.callback)
					.execute("advert", 0, object);
		}
	}
}
