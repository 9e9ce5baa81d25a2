package com.belvelor.core.app;

import android.content.Context;

public final class AppInfo {

	/** The installed versionCode, or 0 when the package can't be read. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
