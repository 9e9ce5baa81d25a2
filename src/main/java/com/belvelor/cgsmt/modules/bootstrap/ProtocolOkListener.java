/*
 * Handles OK on the stand-alone protocol screen: with the agree box checked it saves isProtocol as
 * true and is_open_boot_strap as "true" under "szcs", opens MainActivity and finishes; otherwise
 * it shows the protocol_unagree toast. Unlike BootStrapOkListener it stores no last message query
 * date.
 */
package com.belvelor.cgsmt.modules.bootstrap;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.modules.main.MainActivity;
import com.belvelor.core.prefs.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

final class ProtocolOkListener implements View.OnClickListener {
	final ProtocolActivity act;

	ProtocolOkListener(ProtocolActivity act) {
		this.act = act;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.protocol_ok_btn:
			// 如果同意协议
			if (this.act.agreeCheckBox.isChecked()) {
				// 修改协议状态为已同意
				SharedPrefsHelper.saveBoolean(this.act.context,
						"szcs",
						"isProtocol", true);
				Map bootStrapEntry = new HashMap();
				bootStrapEntry.put("name", "is_open_boot_strap");
				bootStrapEntry.put("value", "true");
				SharedPrefsHelper.saveMap(this.act.getApplicationContext(),
						"szcs", bootStrapEntry);
				// 跳转到查询Activity
				this.act.startActivity(new Intent(this.act.context,
						MainActivity.class));
				// 销毁当前Activity
				this.act.finish();
				// Returning skips the toast below, which only an unchecked box reaches.
				return;
			}
			// 提示要同意协议
			Toast.makeText(this.act.context, R.string.protocol_unagree,
					Toast.LENGTH_SHORT).show();
			break;
		}

	}
}
