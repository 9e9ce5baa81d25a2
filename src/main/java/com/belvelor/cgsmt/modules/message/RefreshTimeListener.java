package com.belvelor.cgsmt.modules.message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.belvelor.cgsmt.util.NetworkUtil;
import com.belvelor.core.net.ApiClient;
import com.belvelor.core.task.PageParams;

import me.maxwin.view.OnRefreshListener;

/**
 * 下拉刷新回调监听器
 */
final class RefreshTimeListener implements OnRefreshListener {
		final MessageActivity activity;
		RefreshTimeListener(MessageActivity activity){
			this.activity = activity;
		}
		/**
		 * Passes the current time, formatted yyyy-MM-dd HH:mm:ss, to the list view and reloads the
		 * first page in refresh mode.
		 */
		@Override
		public final void onRefresh() {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
			// The refresh header is closed and stamped with the time at once, before the request
			// is sent, not when the data arrives.
			activity.listView.stopRefresh(formatter.format(new Date()));
			activity.loadMode = 0;
			activity.pageIndex = 0;
			// PageParams carries the same pageIndex and pageCount values that onCreate and
			// LoadMoreListener put into a JSONObject themselves.
			String url = ApiClient.buildUrl("message", activity.loadMode, new PageParams(activity.pageIndex, activity.pageCount).toJson());
			if (NetworkUtil.isNetworkAvailable(activity.context)) {
				activity.requestMessages(url);
			} else {
				activity.loadFromCache(url);
			}
		}
	}
