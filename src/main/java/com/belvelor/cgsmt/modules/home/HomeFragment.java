/*
 * Home screen fragment: builds the menu of FingerImage buttons, the banner carousel with indicator
 * dots and the notice title, then asks for the combined home data. onCreateView queues one Volley
 * request whose text reaches resultCallback as request 15 or, offline, replays the cached copy
 * after 100 ms, and it starts a loader for the unread-message count. HomeResultCallback routes
 * results into handleVersionResponse, showUpdateDialog and showAdverts; showAdverts fills the
 * pager and starts one AdvertRotator thread that reads pageIndex, autoScroll and destroyed, shared
 * with the UI thread. onDestroy sets destroyed and interrupts that thread.
 */
package com.belvelor.cgsmt.modules.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.cgsmt.util.NetworkUtil;
import com.belvelor.core.net.ApiClient;
import com.belvelor.core.app.AppInfo;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.prefs.SharedPrefsHelper;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.task.LoadErrorCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class HomeFragment extends SherlockFragment {
	private FingerImage complaintImage;
	private FingerImage convenienceImage;
	private FingerImage messageImage;
	private FingerImage ezineImage;

	/**
	 * Taken from the inflated view in onCreateView; many helpers build intents, toasts and dialogs
	 * from it, so it is null before the view exists.
	 */
	public Context context;
	SMTApplication app;

	/**
	 * Created with each view and shared with DownloadTask, which configures, shows and dismisses
	 * it.
	 */
	ProgressDialog progressDialog;
	/**
	 * ConfigResponseRunnable also reads its cache, so it must be set before that runnable runs.
	 */
	RequestQueue requestQueue;
	/**
	 * Started at most once, by the first showAdverts with a non-empty list; later calls keep that
	 * thread and only replace the pages and dots it reads.
	 */
	private Thread rotatorThread;

	TextView messageNumView;

	// -------------------广告-------------------
	ImageView[] indicatorDots = null;
	ViewPager advertPager = null;

	ImageView exceptionView;

	/**
	 * Next page the rotator sends to rotatorHandler; atomic because the rotator thread advances
	 * and wraps it.
	 */
	AtomicInteger pageIndex = new AtomicInteger(0);
	/**
	 * Cleared by AdvertTouchListener while the pager is touched; volatile so the rotator thread
	 * sees the change.
	 */
	volatile boolean autoScroll = true;
	/** Set at destroy; the banner rotator and the notice ticker end when they see it. */
	volatile boolean destroyed = false;

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = null;

	ViewGroup indicatorLayout = null;
	private List<View> advertViews = null;

	/**
	 * Notice list, each entry a HashMap with advert_title; replaced by HomeResultCallback when
	 * notices arrive and read by AdvertTitleRunnable.
	 */
	List advertList;
	TextView advertTitleView;
	/**
	 * Position in advertList of the shown title; must stay below that list's size.
	 */
	int advertIndex = 0;
	Handler handler = new Handler();

	Runnable titleUpdater = new AdvertTitleRunnable(this);

	AdvertHandler rotatorHandler = new AdvertHandler(this);

	public boolean hasAdverts = false;
	/**
	 * Error counterpart to resultCallback; ids 15 and 3 drop into the no-advert state.
	 */
	public LoadErrorCallback statusCallback = new HomeStatusCallback(this);

	@SuppressLint("HandlerLeak")
	Handler advertVisibilityHandler = new AdvertVisibilityHandler(this);

	private View.OnClickListener tempAdvertClickListener = new TempAdvertClickListener(
			this);

	private View.OnClickListener advertPagerClickListener = new AdvertClickListener(
			this);

	private OnImageClickListener menuClickListener = new MenuClickListener(this);

	/**
	 * Single entry point for load results; the id picks the branch: 0 version check, 1 release
	 * details, 2 message count, 3 adverts, 15 combined bundle.
	 */
	public LoadCallback resultCallback = new HomeResultCallback(this);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.smt_home_activity02, container,
				false);
		context = view.getContext();
		// MenuClickListener uses it for the login check.
		app = (SMTApplication) getActivity().getApplication();
		complaintImage = (FingerImage) view
				.findViewById(R.id.home_menu_complaint);
		complaintImage.setOnImageClick(menuClickListener);
		convenienceImage = (FingerImage) view
				.findViewById(R.id.home_menu_convenience);
		convenienceImage.setOnImageClick(menuClickListener);
		messageImage = (FingerImage) view.findViewById(R.id.home_menu_message);
		messageImage.setOnImageClick(menuClickListener);
		ezineImage = (FingerImage) view.findViewById(R.id.home_menu_ezine);
		ezineImage.setOnImageClick(menuClickListener);
		((FingerImage) view.findViewById(R.id.home_menu_weibo)).setOnImageClick(menuClickListener);

		messageNumView = (TextView) view.findViewById(R.id.home_menu_message_num);

		progressDialog = new ProgressDialog(this.context);

		imageLoader = ImageLoader.getInstance();

		// Each banner shows the default advert image while loading, for an empty URI and on
		// failure; RGB_565 takes two bytes per pixel instead of four.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.smt_advert_image_default)
				.showImageForEmptyUri(R.drawable.smt_advert_image_default)
				.showImageOnFail(R.drawable.smt_advert_image_default)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)

				.build();
		advertTitleView = (TextView) view.findViewById(R.id.home_view_lishi_advert);
		advertTitleView.setOnClickListener(tempAdvertClickListener); 

		advertList = new ArrayList();
		advertPager = (ViewPager) view.findViewById(R.id.home_view_pager_advert);
		indicatorLayout = (ViewGroup) view.findViewById(R.id.home_view_linearlayout_indicator);
		
		exceptionView = (ImageView) view.findViewById(R.id.home_view_pager_advert_exception);
		// The fallback image opens the same page as a banner image.
		exceptionView.setOnClickListener(advertPagerClickListener);
		
		advertViews = new ArrayList<View>();
		// ---------------设置广告图片滚动时的切换效果---------------
		advertPager.setOnPageChangeListener(new AdvertPageListener(this));
		advertPager.setOnTouchListener(new AdvertTouchListener(this));

		requestQueue = Volley.newRequestQueue(this.context);
		JSONObject params = new JSONObject();
		try {
			params.put("id", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The built URL doubles as the Volley cache key that the offline path and the error path
		// read.
		String cacheKey = ApiClient.buildUrl("user", 15, params);
		Log.e("", cacheKey);
		// Online, the text goes through StringResponseListener; a failure goes to
		// RequestErrorListener, which is given the same key.
		if (NetworkUtil.isNetworkAvailable(this.context)) {
			StringRequest request = new StringRequest(cacheKey,
					new StringResponseListener(this),
					new RequestErrorListener(this, cacheKey));

			this.requestQueue.add(request);
		} else {
			// offline: fall back to the cached response
			Handler handler = new Handler();
			// Runs the cache read on this thread's looper after onCreateView has returned.
			handler.postDelayed(new ConfigResponseRunnable(this, cacheKey), 100L);
		}
		// The unread-message badge (HomeResultCallback case 2): the messages since the date stored
		// when the protocol was accepted.
		JSONObject messageParams = new JSONObject();
		try {
			messageParams.put("last_date", SharedPrefsHelper.getString(this.context, "szcs", "MESSAGE_QUERY_LAST_DATE"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Request id 2, so HomeResultCallback sets messageNumView from the reply.
		new AsyncDataLoader(this.context, this.resultCallback, (byte) 0).execute("message", 2, messageParams);

		return view;
	}

	/**
	 * Parses the version part of the bundle; when result equals the string "true" (a JSON boolean
	 * true does not match) and version_code exceeds the installed code, it loads the release
	 * details as request 1. Server 12 against installed 10 starts the loader; 10 against 10 does
	 * nothing. JSON errors are printed and otherwise ignored.
	 */
	final void handleVersionResponse(String response) {
		try {
			if ((response != null) && (!"".equals(response))) {
				JSONObject jsonObject = new JSONObject(response);
				if ("true".equals(jsonObject.get("result"))) {
					try {
						int newVersionCode = jsonObject.getInt("version_code");
						// Cleared on any reply with a readable version_code, which lets onResume
						// show the stored release details.
						SMTApplication.isFirstLaunch = false;
						int localVersion = AppInfo.getVersionCode(this.context);
						if (newVersionCode > localVersion) {
							JSONObject params = new JSONObject();
							try {
								params.put("version_code", newVersionCode);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							new AsyncDataLoader(this.context,
									this.resultCallback, (byte) 0)
									.execute("version", 1,
											params);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a dialog from the release JSON text; its button downloads into a folder named by
	 * version_name. Null or empty text shows nothing, which is how onResume passes when no details
	 * are stored yet.
	 */
	final void showUpdateDialog(String versionDetails) {
		if ((versionDetails != null) && (!"".equals(versionDetails))) {
			String version = JsonFieldParser.getField(versionDetails,
					"version_name");
			String message = JsonFieldParser.getField(versionDetails,
					"version_content");
			String filename = JsonFieldParser.getField(versionDetails,
					"version_filename");
			String filepath = JsonFieldParser.getField(versionDetails,
					"version_filepath");

			AlertDialog.Builder builder = new AlertDialog.Builder(this.context)
					.setTitle("发现新版本")
					.setMessage(message)
					.setPositiveButton("立即下载", new UpdateDialogClickListener(
							this, filename, filepath, version));

			// With only a positive button, back cannot close it; the download button is the only
			// way out.
			builder.setCancelable(false);
			builder.create();
			builder.show();
		}
	}

	/**
	 * Rebuilds the banner pager and indicator dots from advert JSON. Each entry is a HashMap whose
	 * advert_pic_path is appended to SMTApplication.resourceUrl and loaded asynchronously into an
	 * ImageView stretched to fit.
	 */
	final void showAdverts(String advertData) {
		// An empty or unparsable list shows the fallback image, as a missing one does.
		List adverts = JsonFieldParser.parseList(advertData);
		if ((adverts != null) && (adverts.size() > 0)) {
			if ((adverts != null) && (adverts.size() > 0)) {
				this.hasAdverts = true;
				this.advertViews = new ArrayList();
				for (int i = 0; i < adverts.size(); i++) {
					ImageView imageView = new ImageView(this.context);
					imageView.setOnClickListener(this.advertPagerClickListener);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					String url = SMTApplication.resourceUrl
							+ (String) ((HashMap) adverts.get(i))
									.get("advert_pic_path");
					this.imageLoader
							.displayImage(url, imageView, displayOptions);
					this.advertViews.add(imageView);
				}
			}

			// A new adapter on every call, so the pager shows the freshly built list.
			this.advertPager.setAdapter(new AdvertPagerAdapter(this, this.advertViews));

			// One dot per banner; the rotator wraps pageIndex at this length, so dots and pages
			// must stay the same count.
			this.indicatorDots = new ImageView[this.advertViews.size()];
			this.indicatorLayout.removeAllViews();

			for (int i = 0; i < this.advertViews.size(); i++) {
				ImageView imagePoint = new ImageView(this.context);
				this.indicatorDots[i] = imagePoint;
				// The first dot starts large, marking page 0.
				if (i == 0) {
					imagePoint
							.setBackgroundResource(R.drawable.smt_advert_point_big);
				} else {
					imagePoint
							.setBackgroundResource(R.drawable.smt_advert_point_small);
				}
				this.indicatorLayout.addView(imagePoint);
			}

			if (rotatorThread == null) {
				rotatorThread = new Thread(new AdvertRotator(this));
				rotatorThread.start();
			}
		} else {
			this.hasAdverts = false;
			// The same message HomeStatusCallback sends for a failed advert load.
			this.advertVisibilityHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Once a version reply has cleared isFirstLaunch, each resume shows the dialog again from
		// pendingText.
		if (SMTApplication.isFirstLaunch == false) {
			showUpdateDialog(SMTApplication.pendingText);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The flag is set before the interrupt so the rotator exits its loop as soon as its sleep
		// is cut short.
		destroyed = true;
		if (rotatorThread != null) {
			rotatorThread.interrupt();
		}
	}
}
