/*
 * Binds WeiboUser rows to smt_weibo_list_item. It inflates only when no recycled view is offered.
 * For each row it sets the name and has Universal Image Loader fetch the face image. getCount,
 * getItem and getView all read the caller's list on every call rather than a snapshot. One
 * DisplayImageOptions, built in the constructor, serves every row.
 */
package com.belvelor.cgsmt.modules.weibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One row per WeiboUser: the face, a path under SMTApplication.resourceUrl, and the name. It keeps
 * the list it was given, so the pages appended to it show after notifyDataSetChanged.
 */
public final class WeiboAdapter extends BaseAdapter {

	/**
	 * Not copied, so a change the caller makes to it is what getCount and getView will read next.
	 */
	private List users;
	private LayoutInflater inflater;
	/**
	 * Rows with an empty URI or a failed load show ic_launcher. Loaded faces are cached both in
	 * memory and on disk.
	 */
	private DisplayImageOptions displayOptions;

	public WeiboAdapter(Context context, List users) {
		this.users = users;
		inflater = LayoutInflater.from(context);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public final int getCount() {
		return users.size();
	}

	@Override
	public final Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are plain positions, so an item's id shifts when rows are inserted ahead of it.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the root LayoutParams of the item layout are not
			// applied.
			convertView = inflater.inflate(R.layout.smt_weibo_list_item, null);
		}
		WeiboUser user = (WeiboUser) users.get(position);
		((TextView) convertView.findViewById(R.id.smt_weibo_item_name)).setText(user.userName);
		// userFace is appended to resourceUrl as is, so "face/7.png" is requested at resourceUrl
		// followed by "face/7.png".
		ImageLoader.getInstance().displayImage(SMTApplication.resourceUrl + user.userFace,
				(ImageView) convertView.findViewById(R.id.smt_weibo_item_face), displayOptions);
		return convertView;
	}
}
