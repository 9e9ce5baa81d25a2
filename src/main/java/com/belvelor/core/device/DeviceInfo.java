package com.belvelor.core.device;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class DeviceInfo {

	public final TelephonyManager telephonyManager;

	private DeviceInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static DeviceInfo getInstance(Context context) {
		return new DeviceInfo(context);
	}
}
