/*
 * Binds a list of AdvertItem objects to rows showing title, timestamp and an image loaded through
 * Universal Image Loader. A row is inflated from smt_advert_list_item only when the list view
 * passes no view to reuse; a reused row gets its texts and image overwritten. The list is kept as
 * the reference the caller passed, so getCount follows whatever that list holds at the time.
 */
package com.belvelor.cgsmt.modules.advert;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.cgsmt.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class AdvertListAdapter extends BaseAdapter {

	private List items;
	private Context context;
	protected ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions;

	public AdvertListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;

		imageLoader = ImageLoader.getInstance();
		// One options object serves every row: the same default drawable is shown while loading,
		// for an empty url and on failure, and images are cached in memory and on disk, decoded as
		// RGB_565.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.smt_advert_image_default)
				.showImageForEmptyUri(R.drawable.smt_advert_image_default)
				.showImageOnFail(R.drawable.smt_advert_image_default)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public final View getView(int position, View view, ViewGroup parent) {

		final AdvertItem item = (AdvertItem) this.items.get(position);
		if (view == null) {
			view = View.inflate(this.context, R.layout.smt_advert_list_item,
					null);
		}

		TextView title = ((TextView) view
				.findViewById(R.id.advert_list_textview_title));
		title.setText(item.title);

		TextView timestamp = ((TextView) view
				.findViewById(R.id.advert_list_textview_timestamp));
		timestamp.setText(item.timestamp);

		final ImageView imageView = (ImageView) view
				.findViewById(R.id.advert_list_imageview_content);

		imageLoader.displayImage(item.imageUrl, imageView,displayOptions);
		return view;
	}

	/**
	 * Returns null for every position, so callers read adverts from their own list, as
	 * AdvertItemClickListener does with the activity's adverts.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final int getCount() {
		return this.items.size();
	}
}
