/*
 * Lets the user pick a location from a map and from a paged list of nearby places. onCreate wires
 * the map view, the OK button and the XListView, then starts an AsyncDataLoader that reports to
 * searchCallback. handleLocation runs searchAround only for the first point it receives and turns
 * firstLoad off. searchAround builds AroundSearchParams from that point and the current pageIndex
 * and pageSize, and requests the page through OtherDataLoader, again reporting to searchCallback.
 * The listener fields are built at construction holding this activity, and with pageIndex,
 * canLoadMore and results they form the state shared between the activity and its callbacks.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.util.AroundSearchParams;
import com.belvelor.core.location.address.AddressLocator;
import com.belvelor.core.location.address.AddressLocatorCallback;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.task.OtherDataLoader;
import com.esri.android.map.Callout;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Point;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.OnLoadMoreListener;
import me.maxwin.view.XListView;

public class ComplaintLocationActivity extends SherlockActivity {
	MapView mapView;
	Context context;
	GraphicsLayer graphicsLayer;
	Point currentPoint;
	Point targetPoint;
	Callout callout;
	LayoutInflater inflater;
	String lastAddress;
	TextView hintView;
	View calloutView;
	TextView addressText;
	AddressLocator locator;
	XListView addressList;
	LocationListAdapter adapter;
	private Button okButton;

	/**
	 * searchAround reads pageIndex on every request, so it must already hold the wanted page
	 * before the call. pageSize 10 is the number of places asked for per page.
	 */
	int pageIndex = 0;
	int pageSize = 10;
	boolean firstLoad = true;
	/**
	 * Cleared when a further page comes back empty; the list then loads no more.
	 */
	boolean canLoadMore = true;
	List results = new ArrayList();
	String searchUrl = "http://v10.service.map512.cn/webservice/searchAround/?";
	private AdapterView.OnItemClickListener itemClickListener = new LocationItemClickListener(
			this);
	LocationSelectListener locationListener = new LocationPickListener(
			this);
	private OnLoadMoreListener pullLoadListener = new PullLoadListener(this);
	private View.OnClickListener okClickListener = new LocationOkListener(
			this);
	LoadCallback searchCallback = new SearchResultCallback(this);
	AddressLocatorCallback locatorCallback = new LocationLookupCallback(this);

	// search for places around the given point, one page at a time
	static void searchAround(ComplaintLocationActivity activity, Point point) {
		AroundSearchParams params = new AroundSearchParams();
		// The int casts drop the fraction of each map coordinate, truncating toward zero, so
		// 53886.72 becomes 53886.
		params.x = (int) point.getX();
		params.y = (int) point.getY();
		// The radius 1000 is sent both as the single radius and as the one-element radiusList,
		// with an empty keyword and type 0.
		params.radius = 1000;
		params.radiusList = "[1000]";
		params.keyword = "";
		params.pageIndex = activity.pageIndex;
		params.pageSize = activity.pageSize;
		params.type = 0;
		// The load runs asynchronously and this method returns at once. Results arrive at
		// searchCallback, and the loader gets the activity context and a progress message.
		new OtherDataLoader(activity.context, activity.searchCallback,
				"\u6b63\u5728\u83b7\u53d6\u60a8\u7684\u4f4d\u7f6e\u4fe1\u606f...")
				.execute(activity.searchUrl + params.toString(), 3);
	}

	/**
	 * Searches around the first fix only: each result page asks for a new fix, which then just moves
	 * targetPoint.
	 */
	final void handleLocation(Point point) {
		// The firstLoad gate means only one point starts a search here; any later point does
		// nothing in this method.
		if (firstLoad) {
			disableFirstLoad(this);
			searchAround(this, point);
		}
	}

	/**
	 * Always returns false, and handleLocation ignores the result.
	 */
	static boolean disableFirstLoad(ComplaintLocationActivity activity) {
		activity.firstLoad = false;
		return false;
	}

	/**
	 * Inflates a new callout view on every call, with no parent, showing the address and the
	 * selection icon. The local inflater and calloutView shadow the fields of the same names, so
	 * those fields are left unchanged.
	 */
	final View createCalloutView(String address) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View calloutView = inflater.inflate(
				R.layout.smt_map_location_callout, null);
		TextView addressView = (TextView) calloutView
				.findViewById(R.id.address);
		addressView.setText(address);
		ImageView icon = (ImageView) calloutView
				.findViewById(R.id.selection_icon);
		icon.setImageDrawable(context.getResources().getDrawable(
				R.drawable.smt_map_selection));
		return calloutView;
	}

	public final void showLocation(double x, double y) {
		// clear last location
		graphicsLayer.removeAll();

		Point point = new Point(x, y);
		PictureMarkerSymbol selectedSymbol = new PictureMarkerSymbol(context
				.getResources().getDrawable(R.drawable.smt_map_my_location));
		Graphic graphic = new Graphic(point, selectedSymbol);
		graphicsLayer.addGraphic(graphic);

		// Centres on the new point at a resolution of 2 map units per pixel.
		mapView.zoomToResolution(point, 2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.smt_complaint_location);

		context = this;
		mapView = (MapView) findViewById(R.id.smt_complaint_location_mapview);
		mapView.setAllowRotationByPinch(true);

		okButton = (Button) findViewById(R.id.smt_complaint_location_ok);
		okButton.setOnClickListener(okClickListener);

		hintView = (TextView) findViewById(R.id.smt_complaint_location_hint);

		addressList = (XListView) findViewById(R.id.smt_complaint_location_address);
		addressList.setOnItemClickListener(itemClickListener);
		addressList.setPullLoadEnable(pullLoadListener);

		// This first load passes "map" and 0 and reports to the same searchCallback as the paged
		// searches.
		new AsyncDataLoader(context, searchCallback, (byte) 0).execute("map", 0);

	}

}
