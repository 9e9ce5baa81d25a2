/*
 * Runs once the splash delay ends and picks the next screen from the is_open_boot_strap
 * preference: "true" in any letter case opens MainActivity, any other value, including an empty
 * string, opens BootStrapActivity. The splash activity is then finished so Back does not return to
 * it.
 */
package com.belvelor.cgsmt.modules.bootstrap;

import android.content.Intent;

import com.belvelor.cgsmt.modules.main.MainActivity;
import com.belvelor.core.prefs.SharedPrefsHelper;

final class SplashNavigateTask implements Runnable {
	final SplashActivity activity;

	SplashNavigateTask(SplashActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		String bootStrapOpened = SharedPrefsHelper.getString(activity.context, "szcs", "is_open_boot_strap");
		Intent intent;
		if (!bootStrapOpened.equals("")) {
			if(Boolean.valueOf(bootStrapOpened).booleanValue()){
				intent = new Intent(this.activity, MainActivity.class);
			} else{
				intent = new Intent(this.activity, BootStrapActivity.class);
			}
		} else {
			intent = new Intent(this.activity, BootStrapActivity.class);
		}

		this.activity.startActivity(intent);

		this.activity.finish();
	}
}
