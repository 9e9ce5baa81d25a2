/*
 * Fills the message list from Volley's cache when the network is unavailable or a request failed.
 * It reads the cached body for requestKey, parses it with JsonFieldParser and, like
 * MessageSuccessListener, replaces the list on refresh (loadMode 0) or appends on load more
 * (loadMode 1). On a cache miss it shows a network toast and, in load-more mode, undoes the page
 * advance made by LoadMoreListener.
 */
package com.belvelor.cgsmt.modules.message;

import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.belvelor.cgsmt.R;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.util.ToastUtil;

import java.util.List;
import java.util.Map;

final class CacheFallbackTask implements Runnable{
	final MessageActivity activity;
	final String requestKey;
	CacheFallbackTask(MessageActivity activity, String requestKey) {
		super();
		this.activity = activity;
		this.requestKey = requestKey;
	}
	@Override
	public final void run() {
		// The request URL is the key, matching the key Volley gives a StringRequest for that URL,
		// so only an earlier response for the same page can be reused.
		if (activity.requestQueue.getCache().get(requestKey) != null) {
			String json = new String(activity.requestQueue.getCache().get(requestKey).data);
			List<Map<String, String>> list = JsonFieldParser
					.parseList(json);// 获取数据
			if (activity.loadMode == 0) {// 刷新获取数据
				if (list != null && list.size() > 0) {
					activity.messages = list;
					activity.adapter = new SimpleAdapter(activity.context,
							activity.messages,
							R.layout.smt_messgae_list_item, new String[] {
									"msg_title", "msg_content",
									"msg_create_date" }, new int[] {
									R.id.message_detail_textview_author,
									R.id.message_detail_textview_content,
									R.id.message_detail_textview_timestamp });
					activity.listView.setAdapter(activity.adapter);
				} else {
					Toast.makeText(activity.context, "暂没有信息！",
							Toast.LENGTH_SHORT).show();
				}
			} else {// 加载更多
				if (list != null && list.size() > 0) {
					activity.messages.addAll(list);
					activity.adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(activity.context, "已经加载所有信息了！",
							Toast.LENGTH_SHORT).show();
				}
				activity.listView.stopLoadMore();
			}
		} else {
			ToastUtil.show(activity.context, "请检查您的网络连接");
			if (activity.loadMode == 1) {// 加载更多失败：下次仍取这一页
				// LoadMoreListener already advanced pageIndex, for example from 0 to 5 with
				// pageCount 5, so subtracting 5 brings it back to 0 and the next load more asks
				// for the same rows again.
				activity.pageIndex = activity.pageIndex - activity.pageCount;
				activity.listView.stopLoadMore();
			}
		}
	}
}
