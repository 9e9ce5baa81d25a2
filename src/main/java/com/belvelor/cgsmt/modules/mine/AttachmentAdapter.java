/*
 * Feeds a grid of attachment thumbnails from a list of HashMaps, each read through its "file_path"
 * key. getView recycles cells through AttachmentViewHolder and picks a picture from the path's
 * extension. jpg and png paths are loaded through the shared image loader; video, amr and unknown
 * paths get fixed drawables. The display options are built once in the constructor and reused for
 * every cell.
 */
package com.belvelor.cgsmt.modules.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 附件
 *
 */
public final class AttachmentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Each element must be a HashMap holding a String under "file_path", since getView casts it
	 * that way; a null list gives a count of 0.
	 */
	private List items;

	private DisplayImageOptions displayOptions;

	protected ImageLoader imageLoader = null;

	public AttachmentAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.items = items;

		// The stub, empty-URI and failure images are all the launcher icon. Results are cached in
		// memory and on disk, and RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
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
		AttachmentViewHolder holder;
		// Recycled cells carry their holder as the tag, so findViewById runs only when a cell is
		// first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.smt_complaint_list_gridview_item, null);
			holder = new AttachmentViewHolder();
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.smt_complaint_list_gridview_item_image);
			convertView.setTag(holder);
		} else {
			holder = (AttachmentViewHolder) convertView.getTag();
		}

		String url = (String) ((HashMap) items.get(position)).get("file_path");
		// A path equal to the literal text "null" shows the launcher icon.
		if (!url.equals("null")) {
			// The split is on a literal dot, and the type is read only when there are exactly two
			// parts. "files/a.jpg" gives "jpg", while "a.b.jpg" gives three parts, leaves fileType
			// null and gets the launcher icon. Matching is case-sensitive, so "a.JPG" also gets
			// the launcher icon.
			String[] parts = url.split("\\.");
			String fileType = null;
			if (parts != null && parts.length == 2) {
				fileType = parts[1];
			}
			if (fileType != null
					&& ("jpg".equals(fileType) || "png".equals(fileType))) {
				// Only image paths are joined to the resource base before loading.
				url = SMTApplication.resourceUrl + url;
				imageLoader.displayImage(url, holder.thumbnail, displayOptions);
			} else if ("3gp".equals(fileType) || "mp4".equals(fileType)) {
				holder.thumbnail.setImageResource(R.drawable.cg_attachment_video);
			} else if ("amr".equals(fileType)) {
				holder.thumbnail.setImageResource(R.drawable.cg_attachment_radio);
			} else {
				holder.thumbnail.setImageResource(R.drawable.ic_launcher);
			}

		} else {
			holder.thumbnail.setImageResource(R.drawable.ic_launcher);
		}

		return convertView;
	}
}
