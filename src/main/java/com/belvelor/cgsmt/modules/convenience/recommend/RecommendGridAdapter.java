/*
 * Fills grid cells with each item's name and small icon, taken from HashMaps in the list the owner
 * passes in and keeps. It mirrors RecommendAdapter but has no content text, and it builds an icon
 * URL for every cell.
 */
package com.belvelor.cgsmt.modules.convenience.recommend;

import android.content.Context;
import android.graphics.Bitmap;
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

import java.util.HashMap;
import java.util.List;

public final class RecommendGridAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private LayoutInflater inflater;

	// 加载图片用的对象
	protected ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions;

	public RecommendGridAdapter(Context context, List items) {
		this.context = context;
		this.items = items;

		inflater = LayoutInflater.from(this.context);

		// Every image state falls back to the launcher icon, with memory and disc caching and
		// 16-bit RGB_565 bitmaps.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public final int getCount() {
		// A null list gives zero cells.
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell view is reused; only a missing one is inflated, with no parent.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.smt_convenience_recommend_gridview_item, null);
		}

		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.smt_convenience_recommend_icon);
		TextView nameView = (TextView) convertView
				.findViewById(R.id.smt_convenience_recommend_name);
		// Items must be HashMap instances, not just any Map, or the cast throws
		// ClassCastException. A missing r_name throws NullPointerException on toString.
		nameView.setText(((String) ((HashMap) items.get(position))
				.get("r_name")).toString());

		String smallIcon = (String) ((HashMap) items.get(position))
				.get("r_small_icon");
		// Unlike RecommendAdapter, the text "null" gets no special case here and is appended like
		// any other path.
		String url = SMTApplication.resourceUrl + smallIcon;
		imageLoader.displayImage(url, imageView, displayOptions);

		return convertView;
	}
}
