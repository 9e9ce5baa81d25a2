package com.belvelor.cgsmt.modules.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Opens the tapped message in NotificationDetailsActivity. Row 0 of the list is its header, so the
 * message is at position - 1.
 */
final class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageActivity activity;
	MessageItemClickListener(MessageActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map message = (Map) activity.messages.get(position - 1);
		Intent intent = new Intent(activity, NotificationDetailsActivity.class);
		intent.putExtra("title", (String) message.get("msg_title"));
		intent.putExtra("content", (String) message.get("msg_content"));
		activity.startActivity(intent);
	}
}
