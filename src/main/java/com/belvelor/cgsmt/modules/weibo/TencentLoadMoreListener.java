/*
 * Requests the next page for the tencent list on a pull for more. tencentOffset advances by
 * tencentPageSize before the request, so with a size of 10 the first call sends pageIndex 10. The
 * result comes back as task 4 on activity.callback. Once tencentHasMore is false, the call only
 * stops the loading indicator.
 */
package com.belvelor.cgsmt.modules.weibo;

import me.maxwin.view.OnLoadMoreListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvelor.core.task.AsyncDataLoader;

final class TencentLoadMoreListener implements OnLoadMoreListener {
	
	private final WeiboActivity activity;

	TencentLoadMoreListener(WeiboActivity weiboActivity) {
		 this.activity = weiboActivity ;
	}

	@Override
	public final void onLoadMore() {
		if (this.activity.tencentHasMore) {
			this.activity.tencentOffset += this.activity.tencentPageSize;
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("pageIndex", String.valueOf(this.activity.tencentOffset));
				jsonObject.put("pageCount", String.valueOf(this.activity.tencentPageSize));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			new AsyncDataLoader(this.activity.context, this.activity.callback, (byte) 0).execute("weibo", 4, jsonObject);
		} else {
			this.activity.tencentList.stopLoadMore();
		}
	}
}
