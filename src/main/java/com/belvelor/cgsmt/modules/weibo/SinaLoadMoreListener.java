/*
 * Requests the next page for the sina list on a pull for more. The offset advances by one page
 * before the request, so with a page size of 10 the first call asks for pageIndex 10. The result
 * arrives as task 2 on activity.callback. When sinaHasMore is false, the call only stops the
 * loading indicator.
 */
package com.belvelor.cgsmt.modules.weibo;

import me.maxwin.view.OnLoadMoreListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvelor.core.task.AsyncDataLoader;

final class SinaLoadMoreListener implements OnLoadMoreListener {
	private final WeiboActivity activity ;

	SinaLoadMoreListener(WeiboActivity weiboActivity) {
		 this.activity = weiboActivity ;
	}

	@Override
	public final void onLoadMore() {
		if (this.activity.sinaHasMore) {
			this.activity.sinaOffset += this.activity.sinaPageSize;
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("pageIndex", String.valueOf(this.activity.sinaOffset));
				jsonObject.put("pageCount", String.valueOf(this.activity.sinaPageSize));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			new AsyncDataLoader(this.activity.context, this.activity.callback, (byte) 0).execute("weibo", 2, jsonObject);
		} else {
			this.activity.sinaList.stopLoadMore();
		}
	}
}
