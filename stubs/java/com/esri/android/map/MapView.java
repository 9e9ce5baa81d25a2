package com.esri.android.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.esri.android.map.event.OnSingleTapListener;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.core.geometry.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ArcGIS Runtime's MapView, a map renderer: a plain view group that draws no map. It
 * holds its layers in order and a view of the map plane: the centre, and the resolution in map
 * units a pixel (y grows northward, down the screen means south). A fresh map stands at the
 * plane's origin at START_RESOLUTION. It is ready once its first layer is added, and tells its status listener so (INITIALIZED, once); it tells
 * taps to its single-tap listener, and shows its callout's view above the callout's point.
 */
public class MapView extends ViewGroup {
	public static final double START_RESOLUTION = 256;
	private final List<Layer> layers = new ArrayList<Layer>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Callout callout = new Callout(this);
	private OnSingleTapListener tapListener;
	private OnStatusChangedListener statusListener;
	private boolean loaded;
	private boolean statusTold;
	private double centreX;
	private double centreY;
	double resolution = START_RESOLUTION;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMapBackground(int color, int gridColor, float gridSize, float gridLineWidth) {
		setBackgroundColor(color);
	}

	public void setAllowRotationByPinch(boolean allow) {
	}

	public void setOnSingleTapListener(OnSingleTapListener listener) {
		tapListener = listener;
	}

	public void setOnStatusChangedListener(OnStatusChangedListener listener) {
		statusListener = listener;
		statusTold = false;
		if (loaded) {
			tellStatus();
		}
	}

	public void addLayer(Layer layer) {
		addLayer(layer, layers.size());
	}

	public void addLayer(Layer layer, int index) {
		layers.add(Math.min(index, layers.size()), layer);
		layer.map = this;
		if (!loaded) {
			loaded = true;
			tellStatus();
		}
	}

	public Layer getLayer(int index) {
		return layers.get(index);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public Callout getCallout() {
		return callout;
	}

	public void zoomin() {
		zoomToResolution(new Point(centreX, centreY), resolution / 2);
	}

	public void zoomout() {
		zoomToResolution(new Point(centreX, centreY), resolution * 2);
	}

	/** Centres on the point, zooming in by the factor. */
	public void zoomTo(Point centre, float factor) {
		zoomToResolution(centre, resolution / factor);
	}

	public void zoomToResolution(Point centre, double resolution) {
		centreX = centre.getX();
		centreY = centre.getY();
		this.resolution = resolution;
		requestLayout();
	}

	public Point toMapPoint(Point screenPoint) {
		return toMapPoint((float) screenPoint.getX(), (float) screenPoint.getY());
	}

	public Point toMapPoint(float x, float y) {
		return new Point(centreX + (x - getWidth() / 2.0) * resolution, centreY - (y - getHeight() / 2.0) * resolution);
	}

	public Point toScreenPoint(Point mapPoint) {
		return new Point(getWidth() / 2.0 + (mapPoint.getX() - centreX) / resolution,
				getHeight() / 2.0 - (mapPoint.getY() - centreY) / resolution);
	}

	private void tellStatus() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (statusListener != null && !statusTold) {
					statusTold = true;
					statusListener.onStatusChanged(MapView.this, OnStatusChangedListener.STATUS.INITIALIZED);
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP && tapListener != null) {
			tapListener.onSingleTap(event.getX(), event.getY());
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(callout.maxWidth > 0 ? MeasureSpec.makeMeasureSpec(callout.maxWidth,
					MeasureSpec.AT_MOST) : unspecified, unspecified);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (callout.isShowing()) {
			View view = callout.content;
			Point p = toScreenPoint(callout.anchor);
			int x = (int) p.getX() - view.getMeasuredWidth() / 2;
			int y = (int) p.getY() - view.getMeasuredHeight();
			view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
		}
	}
}
