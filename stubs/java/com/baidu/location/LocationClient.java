package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's LocationClient, a device: once started, and on each request, it tells its
 * listeners on the main thread of a fix taken from the system property baidu.location,
 * "longitude,latitude[,address]" in BD-09 degrees, by default the city centre with its address.
 * A fix asked for while a listener handles the last one comes a second later, as a device's would.
 */
public class LocationClient {
	static final String DEFAULT = "120.630631,31.303927,江苏省苏州市姑苏区人民路";
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;
	private boolean telling;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public void requestLocation() {
		String[] fix = System.getProperty("baidu.location", DEFAULT).split(",", 3);
		final BDLocation location = new BDLocation(Double.parseDouble(fix[0].trim()), Double.parseDouble(fix[1].trim()),
				fix.length > 2 ? fix[2] : null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				telling = true;
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					if (started) {
						listener.onReceiveLocation(location);
					}
				}
				telling = false;
			}
		}, telling ? 1000 : 0);
	}
}
