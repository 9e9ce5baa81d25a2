/*
 * Dispatches every home-screen load result by request id into HomeFragment: 0 and 15 feed the
 * version check, 1 stores and shows release details, 2 sets the unread badge, 3 and 15 fill the
 * banner. Request 15 carries a JSON array of up to three parts: version reply, advert list,
 * notices.
 */
package com.belvelor.cgsmt.modules.home;

import android.view.View;

import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HomeResultCallback implements LoadCallback {
	final HomeFragment home;
	
	HomeResultCallback(HomeFragment home) {
		this.home = home;
	}
	
	@Override
	public final void onLoaded(int requestId, String result) {
		switch (requestId) {
		case 0:
			this.home.handleVersionResponse(result);
			break;
		case 1:
			// Stored so onResume can show the dialog again.
			SMTApplication.pendingText = result;
			this.home.showUpdateDialog(result);
			break;
		case 3:
			this.home.showAdverts(result);
			break;
		case 2:
			try {
				if ((result != null) && (!"".equals(result))) {
					JSONObject jsonObject = new JSONObject(result);
					// The badge shows only a non-empty count other than "0": 5 shows "5", 0 hides
					// it. A missing key makes get throw JSONException, leaving the badge as it
					// was.
					if ((jsonObject.get("message_num") != null)
							&& (!"".equals(jsonObject.get("message_num")
									.toString()))
							&& (!"0"
									.equals(jsonObject.get("message_num")
											.toString()))) {
						this.home.messageNumView.setText(jsonObject.get(
								"message_num").toString());
						this.home.messageNumView.setVisibility(View.VISIBLE);
					} else {
						this.home.messageNumView.setVisibility(View.GONE);
					}
				} else {
					this.home.messageNumView.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 15:
			if ((result != null) && (!"".equals(result))) {
				try {
					JSONArray parts = new JSONArray(result);
					// Each part is optional; a one-element array runs only the version check.
					if (parts.length() > 0) {
						this.home.handleVersionResponse(parts.get(0).toString());
					}

					if (parts.length() > 1) {
						this.home.showAdverts(parts.get(1).toString());
					}

					if (parts.length() > 2) {
						String noticeData = parts.get(2).toString();
						// Empty notice text or an empty list shows the no-notice text instead of
						// starting the AutoScrollTask thread.
						if ((noticeData == null) || ("".equals(noticeData))) {
							this.home.advertTitleView.setText("暂无公告");
						} else {
							List notices = JsonFieldParser.parseList(noticeData);
							if ((notices != null) && (notices.size() > 0)) {
								// Replaced before the thread starts, so the thread sees the new
								// list.
								this.home.advertList = notices;
								new Thread(new AutoScrollTask(this.home)).start();
							} else {
								this.home.advertTitleView.setText("暂无公告");
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
}
