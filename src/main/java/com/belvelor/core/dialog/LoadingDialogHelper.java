package com.belvelor.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A notice that closes by itself after two seconds, or on a tap outside it.
 */
public final class LoadingDialogHelper {

	public static void show(Context context, String message) {
		final AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (dialog.isShowing()) {
					try {
						dialog.dismiss();
					} catch (Exception e) {
					}
				}
			}
		}, 2000);
	}
}
