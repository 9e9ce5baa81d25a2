/*
 * Binds each map in a list to a recommendation row showing a name, the content text and a small
 * icon fetched through the shared ImageLoader. The adapter keeps the very list it is given, so
 * rows the owner adds to that list appear after notifyDataSetChanged.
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

import java.util.List;
import java.util.Map;

public final class RecommendAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private LayoutInflater inflater;

	protected ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions;

	public RecommendAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);

		// The stub, empty-URI and failure images are all the launcher icon, and results are cached
		// in memory and on disc. RGB_565 uses 2 bytes per pixel, so a 100 by 100 icon takes 20,000
		// bytes instead of 40,000 under ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public final int getCount() {
		// A null list counts as empty and gives zero rows instead of an exception.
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

		// A recycled row view is reused as it is; only a missing one is inflated, with no parent
		// so it is not attached here.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.smt_recommend_listview_item,
					null);
		}

		TextView nameView = (TextView) convertView
				.findViewById(R.id.smt_recommend_item_name);
		TextView contentView = (TextView) convertView
				.findViewById(R.id.smt_recommend_item_content);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.smt_recommend_item_image);

		// Each item must be a Map whose r_name and r_content are Strings. A missing value is null,
		// and toString on it throws NullPointerException.
		nameView.setText(((String) ((Map) items.get(position))
				.get("r_name")).toString());
		contentView
				.setText(((String) ((Map) items.get(position)).get("r_content"))
						.toString());

		String smallIcon = (String) ((Map) items.get(position))
				.get("r_small_icon");
		// The text "null" loads no image: the row shows the launcher icon, not the picture of the
		// row its recycled view showed before. A Java null here would throw NullPointerException
		// on equals.
		if (!smallIcon.equals("null")) {
			String url = SMTApplication.resourceUrl + smallIcon;
			imageLoader.displayImage(url, imageView, displayOptions);
		} else {
			imageLoader.displayImage(null, imageView, displayOptions);
		}
		return convertView;
	}

}
