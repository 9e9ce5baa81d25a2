/*
 * Handles a successful message response. It re-decodes the body as UTF-8, parses it into rows with
 * JsonFieldParser, and either replaces the list with a new adapter (loadMode 0) or appends rows
 * and notifies the adapter (loadMode 1). Any exception while handling the response, parse errors
 * included, leads to the cached response for the same URL.
 */
package com.belvelor.cgsmt.modules.message;

import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.android.volley.Response;
import com.belvelor.cgsmt.R;
import com.belvelor.core.json.JsonFieldParser;

import java.util.List;
import java.util.Map;

/**
 * 消息响应监听器
 */
final class MessageSuccessListener implements Response.Listener<String> {
	final MessageActivity activity;
	final String requestKey;
    MessageSuccessListener(MessageActivity activity, String requestKey) {
		super();
		this.activity = activity;
		this.requestKey = requestKey;
	}

	@Override
    public final void onResponse(String response) {
        try {
        	// Turns the text back into bytes as ISO-8859-1, the charset Volley uses when the
        	// response names none, and decodes them as UTF-8.
        	String json = new String (response.getBytes("ISO-8859-1"),"utf-8");// 转编码utf-8
			List<Map<String, String>> list =  JsonFieldParser.parseList(json);// 获取数据
			// On refresh an empty result leaves the rows already shown in place and only shows a
			// toast.
			if (activity.loadMode == 0) {// 刷新数据
				if (list != null && list.size() > 0) {
					activity.messages = list;
					activity.adapter = new SimpleAdapter(activity.context,activity.messages,R.layout.smt_messgae_list_item,
									new String[] { "msg_title", "msg_content",
											"msg_create_date" },
									new int[] { R.id.message_detail_textview_author,
											R.id.message_detail_textview_content,
											R.id.message_detail_textview_timestamp });
					activity.listView.setAdapter(activity.adapter);
				} else {
					Toast.makeText(activity.context, "暂没有信息！", Toast.LENGTH_SHORT)
							.show();
				}
			} else {// 加载更多
				if (list != null && list.size() > 0) {
					activity.messages.addAll(list);
					activity.adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(activity.context, "已经加载所有信息了！",
							Toast.LENGTH_SHORT).show();
				}
				// Stops the load-more footer whether or not rows arrived, so the next load more
				// can start.
				activity.listView.stopLoadMore();
			}
		} catch (Exception e) {
			// In load-more mode the cache fallback also stops the footer or rolls pageIndex back,
			// so that step is not skipped when this handler throws.
			activity.loadFromCache(requestKey);
		}
    }
}
