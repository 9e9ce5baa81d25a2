/*
 * Receives every loader result for WeiboActivity and routes it by task id: 1 and 3 are the first
 * pages of the sina and tencent lists, and 2 and 4 are their later pages. A first page appends its
 * rows, wraps the users list in a new WeiboAdapter and sets it on the list. A later page appends
 * to the same lists and notifies the existing adapter, or clears the has-more flag when it is
 * empty. Each row map becomes a WeiboUser built from wb_user_face and wb_user_name, and is also
 * kept whole in the data list for clicks.
 */
package com.belvelor.cgsmt.modules.weibo;

import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;

import java.util.HashMap;
import java.util.List;

final class WeiboResultCallback implements LoadCallback {
	private final WeiboActivity activity;

	WeiboResultCallback(WeiboActivity weiboActivity) {
		this.activity = weiboActivity;
	}

	@Override
	public final void onLoaded(int taskId, String result) {
		// A null first page ends here without touching any list or flag; a null further page
		// counts as empty below.
		List list = JsonFieldParser.parse(result);
		if (list == null && taskId != 2 && taskId != 4)
			return;
		
		switch (taskId) {
		case 1:
			for (int i = 0; i < list.size(); i++)
				this.activity.sinaUsers
						.add(new WeiboUser(
								(String) ((HashMap) list.get(i)).get("wb_user_face"),
								(String) ((HashMap) list.get(i)).get("wb_user_name")));


			// sinaData must grow in step with sinaUsers, because clicks index sinaData by the same
			// row positions the adapter draws from sinaUsers.
			this.activity.sinaData.addAll(list);
			this.activity.sinaAdapter = new WeiboAdapter(this.activity.context, this.activity.sinaUsers);
			this.activity.sinaList.setAdapter(this.activity.sinaAdapter);
			break;
		case 2:
			// An empty page marks the end of the data. sinaList.stopLoadMore() runs in both branches.
			if ((list == null) || (list.size() == 0))
				this.activity.sinaHasMore = false;
			else {
				for (int i = 0; i < list.size(); i++)
					this.activity.sinaUsers.add(new WeiboUser(
									(String) ((HashMap) list.get(i))
											.get("wb_user_face"),
									(String) ((HashMap) list.get(i))
											.get("wb_user_name")));

				this.activity.sinaData.addAll(list);
				this.activity.sinaAdapter
						.notifyDataSetChanged();
			}
			this.activity.sinaList.stopLoadMore();
			break;
		// Mirrors task 1 for the tencent list, using its own users and data lists.
		case 3:
			for (int i = 0; i < list.size(); i++)
				this.activity.tencentUsers.add(new WeiboUser((String) ((HashMap) list.get(i)).get("wb_user_face"), (String) ((HashMap) list.get(i)).get("wb_user_name")));
			
			this.activity.tencentData.addAll(list);
			this.activity.tencentAdapter = new WeiboAdapter(this.activity.context, this.activity.tencentUsers);
			this.activity.tencentList.setAdapter(this.activity.tencentAdapter);
			break;
		case 4:
			// An empty page clears tencentHasMore; tencentList.stopLoadMore() runs in both branches.
			if ((list == null) || (list.size() == 0))
				this.activity.tencentHasMore = false;
			else {
				for (int i = 0; i < list.size(); i++)
					this.activity.tencentUsers
							.add(new WeiboUser((String) ((HashMap) list.get(i))
									.get("wb_user_face"),
									(String) ((HashMap) list.get(i))
											.get("wb_user_name")));

				this.activity.tencentData.addAll(list);
				this.activity.tencentAdapter.notifyDataSetChanged();
			}

			this.activity.tencentList.stopLoadMore();
		}
	}
}
