package com.belvelor.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of the active network as a label the report list shows: "WIFI", "手机网络" or "无网络".
 */
public final class NetCheckUtil {

	public String networkType;

	public static NetCheckUtil getNetInfo(Context context) {
		NetCheckUtil result = new NetCheckUtil();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			result.networkType = "无网络";
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			result.networkType = "WIFI";
		} else {
			result.networkType = "手机网络";
		}
		return result;
	}
}
