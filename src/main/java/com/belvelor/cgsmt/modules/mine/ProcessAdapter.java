/*
 * Lists the stages of a complaint's handling, each a HashMap with "date" and "content" strings,
 * the maps ProcessDataCallback builds. Rows are recycled through ProcessViewHolder. The row at
 * position 0 gets its own dot and content background, and all other rows share a second pair.
 */
package com.belvelor.cgsmt.modules.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.cgsmt.R;

import java.util.HashMap;
import java.util.List;

/**
 * 处理进度
 *
 */
public final class ProcessAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Not set by the constructor. It must be assigned before the list calls getCount, which reads
	 * its size directly.
	 */
	List items;

	public ProcessAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProcessViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.smt_complaint_process_list_item, null);
			holder = new ProcessViewHolder(this);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.smt_complaint_process_date);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.smt_complaint_process_content);
			holder.dotView = (ImageView) convertView
					.findViewById(R.id.smt_compliant_process_dot);

			convertView.setTag(holder);
		} else {
			holder = (ProcessViewHolder) convertView.getTag();
		}

		// Both branches set both backgrounds, so a recycled view that once showed row 0 loses that
		// style.
		if (position == 0) {
			holder.dotView
					.setBackgroundResource(R.drawable.smt_comlaint_process_dot1);
			holder.contentView
					.setBackgroundResource(R.drawable.smt_comlaint_process_content_bg1);
		} else {
			holder.dotView
					.setBackgroundResource(R.drawable.smt_comlaint_process_dot2);
			holder.contentView
					.setBackgroundResource(R.drawable.smt_comlaint_process_content_bg2);
		}

		// A missing key gives null, and setText then shows empty text.
		String date = (String) ((HashMap) items.get(position)).get("date");
		holder.dateView.setText(date);
		String content = (String) ((HashMap) items.get(position)).get("content");
		holder.contentView.setText(content);

		return convertView;
	}

}
