/*
 * Shows one recommendation in detail. onCreate reads the uuid extra sent by
 * RecommendItemClickListener, finds the icon, name and content views, and asks the loader for that
 * entry. RecommendDetailCallback fills the views when the reply arrives, and the button gets a
 * click listener built with this activity.
 */
package com.belvelor.cgsmt.modules.convenience.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendDetailActivity extends SherlockActivity {
	private Context context;
	ImageView iconView;
	TextView nameView;
	TextView contentView;
	private Button googleButton;
	// 加载图片用的对象
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader = null;

	private View.OnClickListener clickListener = new RecommendDetailClickListener(
			this);
	/**
	 * Set by RecommendDetailCallback and null until that reply arrives.
	 */
	String googlePlayPath;

	private LoadCallback callback = new RecommendDetailCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smt_recommend_detail_activity);
		context = this;
		String uuid = getIntent().getStringExtra("uuid");

		iconView = (ImageView) findViewById(R.id.smt_recommend_detail_icon);
		nameView = (TextView) findViewById(R.id.smt_recomment_detail_name);
		contentView = (TextView) findViewById(R.id.smt_recommend_detail_content);
		googleButton = (Button) findViewById(R.id.smt_recomment_detail_google);
		googleButton.setOnClickListener(clickListener);

		// The image options and the loader are set before the request starts, so the callback
		// finds them ready however soon it runs.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uuid", uuid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Request id 4 matches the only branch RecommendDetailCallback handles. If the uuid extra
		// was absent, the key is left out, because JSONObject.put with a null value removes the
		// name.
		new AsyncDataLoader(context, callback).execute("recommend",
				4, jsonObject);
	}
}
