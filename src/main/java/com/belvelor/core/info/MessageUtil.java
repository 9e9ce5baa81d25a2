package com.belvelor.core.info;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message the user confirms with OK.
 */
public final class MessageUtil {

	public static void show(Context context, String message) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message).setPositiveButton("确定", null).show();
	}
}
