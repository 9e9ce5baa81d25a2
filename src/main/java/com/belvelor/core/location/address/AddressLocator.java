package com.belvelor.core.location.address;

import android.content.Context;

import com.baidu.location.LocationClient;

/**
 * Locates the device through Baidu's location client from the moment it is made; locate() asks for
 * another fix, stop() ends locating. Each fix goes to the callback converted to the map plane.
 */
public final class AddressLocator {
	private final LocationClient client;

	public AddressLocator(Context context, AddressLocatorCallback callback) {
		client = new LocationClient(context);
		client.registerLocationListener(new ConvertingLocationListener(callback));
		client.start();
	}

	public void locate() {
		client.requestLocation();
	}

	public void stop() {
		client.stop();
	}
}
