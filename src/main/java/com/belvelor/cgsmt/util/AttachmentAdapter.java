package com.belvelor.cgsmt.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvelor.cgsmt.R;
import com.belvelor.core.attach.Attachment;

import java.util.List;

/**
 * A report's files (core.attach.Attachment) for a HorizontalListView: each row shows the file's
 * bitmap, or its icon, in pic_pre_frame. The report form's rows also show the pic_delete mark; the
 * read-only form (the constructor with the byte) hides it.
 */
public final class AttachmentAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List items;
	private final boolean editable;

	public AttachmentAdapter(Context context, List items) {
		this(context, items, true);
	}

	public AttachmentAdapter(Context context, List items, byte readOnly) {
		this(context, items, false);
	}

	private AttachmentAdapter(Context context, List items, boolean editable) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.editable = editable;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.smt_pic_pre_item, parent, false);
		}
		Attachment attachment = (Attachment) items.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.pic_pre_image);
		if (attachment.bitmap != null) {
			image.setImageBitmap(attachment.bitmap);
		} else {
			image.setImageResource(attachment.iconRes);
		}
		convertView.findViewById(R.id.pic_delete).setVisibility(editable ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
