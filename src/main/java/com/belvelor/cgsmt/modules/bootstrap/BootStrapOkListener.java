/*
 * Handles OK on the guide's protocol page. With the agree box checked it saves isProtocol as true,
 * the current time as MESSAGE_QUERY_LAST_DATE and is_open_boot_strap as "true" in the "szcs"
 * preferences, then opens MainActivity and finishes the guide; unchecked, it only shows the
 * protocol_unagree toast.
 */
package com.belvelor.cgsmt.modules.bootstrap;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.modules.main.MainActivity;
import com.belvelor.core.prefs.SharedPrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class BootStrapOkListener implements View.OnClickListener {
	final BootStrapActivity activity;

	BootStrapOkListener(BootStrapActivity activity) {
		this.activity = activity;
		
	}

	public final void onClick(View view) {
		switch (view.getId()) {

		case R.id.protocol_ok_btn:
			// 如果同意协议
			if (this.activity.agreeCheckBox.isChecked()) {
				// 修改协议状态为已同意
				SharedPrefsHelper.saveBoolean(this.activity.context,
						"szcs",
						"isProtocol", true);
				
				// Each map is a name/value pair for SharedPrefsHelper.saveMap; the time uses the
				// yyyy-MM-dd HH:mm:ss pattern in the device's default time zone.
				Map lastDateEntry = new HashMap();
				lastDateEntry.put("name", "MESSAGE_QUERY_LAST_DATE");
				lastDateEntry.put("value", (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
				SharedPrefsHelper.saveMap(this.activity.getApplicationContext(), "szcs", lastDateEntry);

				Map bootStrapEntry = new HashMap();
				// Stored as the string "true", which SplashNavigateTask reads back with
				// Boolean.valueOf to go straight to MainActivity.
				bootStrapEntry.put("name", "is_open_boot_strap");
				bootStrapEntry.put("value", "true");
				SharedPrefsHelper.saveMap(this.activity.getApplicationContext(), "szcs", bootStrapEntry);
				
				// 跳转到查询Activity
				this.activity.startActivity(new Intent(this.activity.context,
						MainActivity.class));
				// 销毁当前Activity
				this.activity.finish();
				// Returning skips the toast below, which is reached only when the box is
				// unchecked.
				return;
			}
			// 提示要同意协议
			Toast.makeText(this.activity.context, R.string.protocol_unagree,
					Toast.LENGTH_SHORT).show();
			break;

		}

	}
}
