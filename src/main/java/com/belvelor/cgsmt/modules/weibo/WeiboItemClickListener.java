/*
 * Opens WeiboDetailActivity on the profile page of the tapped user; which list was tapped decides
 * both the data list read and the page address built.
 */
package com.belvelor.cgsmt.modules.weibo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvelor.cgsmt.R;

import java.util.HashMap;

final class WeiboItemClickListener implements AdapterView.OnItemClickListener {
	
	private final WeiboActivity activity;

	WeiboItemClickListener(WeiboActivity weiboActivity) {
		this.activity = weiboActivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent targetIntent = null;
		switch (parent.getId()) {
		case R.id.smt_weibo_activity_sina_listview:
			// Subtracting 1 maps list position 1 to the first data element, because XListView
			// counts its pull header as position 0.
			String sinaUserId = (String) ((HashMap) this.activity.sinaData
					.get(position - 1)).get("wb_user_id");
			targetIntent = new Intent(this.activity, WeiboDetailActivity.class);
			targetIntent.putExtra("weibo_page",
					"http://weibo.cn/u/" + sinaUserId);
			break;
		case R.id.smt_weibo_activity_tencent_listview:
			String tencentUserId = (String) ((HashMap) this.activity.tencentData
					.get(position - 1)).get("wb_user_id");
			targetIntent = new Intent(this.activity, WeiboDetailActivity.class);
			targetIntent.putExtra(
					"weibo_page",
					"http://ti.3g.qq.com/touch/iphone/index.jsp?g_f=18106#guest_home/u="
							+ tencentUserId);
		}

		this.activity.startActivity(targetIntent);
	}

}
