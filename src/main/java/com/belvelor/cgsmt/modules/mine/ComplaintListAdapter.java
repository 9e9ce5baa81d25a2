/*
 * Renders each complaint record, a Map held in the list given to the constructor, as one list row.
 * getView reads every text field straight from the map at the row's position and colours the
 * status label by its value. It also parses the record's "files" JSON string into a list of file
 * maps to choose an attachment preview: one file shows a single image, or a video or audio icon,
 * in the ImageView, while several files show a MyGridView backed by a fresh AttachmentAdapter.
 * Images are fetched through the shared ImageLoader singleton, using display options built once in
 * the constructor.
 */
package com.belvelor.cgsmt.modules.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.core.json.JsonFieldParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群众投诉工单适配器
 *
 */
public final class ComplaintListAdapter extends BaseAdapter {	

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list of Map records; the adapter only reads it, and a null list counts as empty in
	 * getCount.
	 */
	private List items;

	protected ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions;

	public ComplaintListAdapter(Context context, List items) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;

		// The stub, empty-URI and failure images are all the launcher icon. RGB_565 stores two
		// bytes per pixel instead of ARGB_8888's four, which halves bitmap memory, and loaded
		// images are cached both in memory and on disc.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		imageLoader = ImageLoader.getInstance();
	}

	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// The row id is simply its position, so ids shift whenever items are inserted or removed.
		return position;
	}

	public final View getView(final int position, View convertView,ViewGroup parent) {
		// Row views are recycled, so every branch below sets the visibility of both the image and
		// the grid explicitly; a reused row would otherwise keep the previous record's preview.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.smt_complaint_list_item,null);
		}

		//类型
		TextView typeView = (TextView) convertView.findViewById(R.id.complaint_item_type);
		//状态
		TextView statusView = (TextView) convertView.findViewById(R.id.complaint_item_status);
		//投诉内容
		TextView reasonView = (TextView) convertView.findViewById(R.id.complaint_item_reason);
		//图片或图标
		ImageView imageView = (ImageView) convertView.findViewById(R.id.complaint_item_image);
        MyGridView picGrid = (MyGridView) convertView.findViewById(R.id.complaint_item_pic_grid);
		//详细
		TextView detailView = (TextView) convertView.findViewById(R.id.complaint_item_detail);
		//地址
		TextView addressView = (TextView) convertView.findViewById(R.id.complaint_item_address);
		//日期
		TextView dateView = (TextView) convertView.findViewById(R.id.complaint_item_send_date);
		//网络
		TextView networkView = (TextView) convertView.findViewById(R.id.complaint_item_network);
		//回访方式
		TextView callbackView = (TextView) convertView.findViewById(R.id.complaint_item_callback);
		
		// 设置内容
		typeView.setText(((Map) items.get(position)).get("send_type").toString());

		String statusStr = ((Map) items.get(position)).get("handle_status").toString();

		// 按状态设置背景色：待审核、受理中、已办结，其他状态无背景色
		statusView.setText(statusStr);
		// Status is matched by exact string: pending review, in progress and finished each get
		// their own colour. Any other value resets the background to transparent, which also
		// clears a colour left on a recycled row.
		if (statusStr.equals("待审核")) {
			statusView.setBackgroundColor(context.getResources().getColor(R.color.smt_complaint_list_item_status_bg));
		} else if (statusStr.equals("受理中")) {
			statusView.setBackgroundColor(context.getResources().getColor(R.color.smt_complaint_list_item_status_bg2));
		} else if (statusStr.equals("已办结")) {
			statusView.setBackgroundColor(context.getResources().getColor(R.color.smt_complaint_list_item_status_bg3));
		} else {
			statusView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		//设置详细
		detailView.setText("详细");

        // The "files" value is a JSON string rather than a list, and it is parsed again on every
        // bind.
        List files = JsonFieldParser.parseList(((String) ((Map) items.get(position)).get("files")));

        if (files != null && files.size() > 0) {
            if (files.size() == 1) {
                String filePath = (String) ((HashMap) files.get(0)).get("file_path");
                // A suffix is taken only when the path splits on dots into exactly two parts. For
                // example, "upload/a.jpg" gives ["upload/a", "jpg"] and suffix "jpg", while
                // "a.b.jpg" gives three parts, leaves the suffix null and hides both previews.
                // Matching is case-sensitive, so "JPG" is not treated as an image.
                String[] elements = filePath.split("\\.");
                String suffix = null;

                if (elements != null && elements.length == 2) {
                    suffix = elements[1];
                }

                if (suffix != null && ("jpg".equals(suffix) || "png".equals(suffix))) {
                    // 图片
                    String completeUrl = SMTApplication.resourceUrl + filePath;
                    // The relative file_path is appended to the application's resourceUrl to form
                    // the full image address.
                    imageLoader.displayImage(completeUrl, imageView, displayOptions);
                    imageView.setVisibility(View.VISIBLE);
                    picGrid.setVisibility(View.GONE);
                } else if ("3gp".equals(suffix) || "mp4".equals(suffix)) {
                    // 视频
                    imageView.setImageResource(R.drawable.cg_attachment_video);
                    imageView.setVisibility(View.VISIBLE);
                    picGrid.setVisibility(View.GONE);
                } else if ("amr".equals(suffix)) {
                    // 音频
                    imageView.setImageResource(R.drawable.cg_attachment_radio);
                    imageView.setVisibility(View.VISIBLE);
                    picGrid.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.GONE);
                    picGrid.setVisibility(View.GONE);
                }
            } else if (files.size() > 1) {
                imageView.setVisibility(View.GONE);
                picGrid.setVisibility(View.VISIBLE);
                // The grid is made non-clickable and non-focusable so it does not take touches and
                // focus away from the list row that contains it.
                picGrid.setClickable(false);
                picGrid.setFocusable(false);
                picGrid.setAdapter(new AttachmentAdapter(context, files));
            }
        } else {
            imageView.setVisibility(View.GONE);
            picGrid.setVisibility(View.GONE);
        }
		
		//设置投诉内容
		reasonView.setText(((Map) items.get(position)).get("reason") == null ? "" : ((Map) items.get(position)).get("reason").toString());
		//设置地址
		addressView.setText(((Map) items.get(position)).get("address").toString());
		//设置时间
		dateView.setText(((Map) items.get(position)).get("send_date").toString());
		//设置网络
		networkView.setText("通过" + ((Map) items.get(position)).get("network").toString() + "报送");
		//设置回访方式
		callbackView.setText(((Map) items.get(position)).get("callback").toString());
		return convertView;
	}
}
