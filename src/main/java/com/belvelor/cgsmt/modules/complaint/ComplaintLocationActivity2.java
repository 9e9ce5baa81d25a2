/*
 * Map screen that shows a single marker for a chosen location. onCreate adds a tiled base layer,
 * centres on a fixed start point with factor 4, and creates graphicsLayer. It then creates an
 * AddressLocator reporting to locatorCallback, shows a loading dialog and installs a
 * MapTapListener. showLocation replaces the marker and zooms, and firstZoom makes its first call
 * zoom differently from later ones.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.location.address.AddressLocator;
import com.belvelor.core.location.address.AddressLocatorCallback;
import com.belvelor.core.dialog.LoadingDialogHelper;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.android.map.ags.ArcGISTiledMapServiceLayer;
import com.esri.core.geometry.Point;
import com.esri.core.io.UserCredentials;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;

public class ComplaintLocationActivity2 extends SherlockActivity {
	MapView mapView;
	Context context;
	private GraphicsLayer graphicsLayer;
	Point lastPoint;
	private boolean firstZoom = true;
	AddressLocator locator;
	private Button okButton;

	private View.OnClickListener okClickListener = new ConfirmClickListener(this);
	private AddressLocatorCallback locatorCallback = new AddressLocatorListener(
			this);

	public final void showLocation(Point point) {
		// clear last location
		graphicsLayer.removeAll();

		PictureMarkerSymbol selectedSymbol = new PictureMarkerSymbol(context
				.getResources().getDrawable(R.drawable.smt_map_my_location));
		Graphic graphic = new Graphic(point, selectedSymbol);
		graphicsLayer.addGraphic(graphic);

		// The first point shown is zoomed by factor 12, every later one by factor 6.
		if (firstZoom) {
			firstZoom = false;
			mapView.zoomTo(point, 12f);
		} else {
			mapView.zoomTo(point, 6f);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.smt_complaint_location2);

		context = this;
		mapView = (MapView) findViewById(R.id.smt_complaint_location_mapview);
		mapView.setAllowRotationByPinch(true);

		okButton = (Button) findViewById(R.id.smt_complaint_location_ok);
		okButton.setOnClickListener(okClickListener);

		UserCredentials uc = new UserCredentials();
		uc.setUserAccount("YOUR_MAP_USER", "YOUR_MAP_PASSWORD");
		ArcGISTiledMapServiceLayer tiledLayer = new ArcGISTiledMapServiceLayer(
				"http://203.0.113.58:4622/OneMapServer/rest/services/sz_map_2015/MapServer", uc);
		tiledLayer.setVisible(true);
		// Index 0 puts the tiled base layer under every layer added later, including
		// graphicsLayer.
		mapView.addLayer(tiledLayer, 0);
		Point startPoint = new Point(53886.719141154106, 43367.91688617564);
		mapView.zoomTo(startPoint, 4f);

		// showLocation needs graphicsLayer, so it is created before the locator and the tap
		// listener.
		graphicsLayer = new GraphicsLayer();
		mapView.addLayer(graphicsLayer);

		locator = new AddressLocator(getApplicationContext(), locatorCallback);

		LoadingDialogHelper.show(context,"正在定位...");

		mapView.setOnSingleTapListener(new MapTapListener(this));
	}

}
