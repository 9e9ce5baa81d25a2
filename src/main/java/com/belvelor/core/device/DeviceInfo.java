package com.belvelor.core.device;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class DeviceInfo {

	private static DeviceInfo instance;
	public final TelephonyManager telephonyManager;

	private DeviceInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static synchronized DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo(context.getApplicationContext());
		}
		return instance;
	}
}
