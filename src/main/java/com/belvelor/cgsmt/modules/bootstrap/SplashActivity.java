package com.belvelor.cgsmt.modules.bootstrap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.prefs.SharedPrefsHelper;

/**
 * 闪屏Activity
 */
public class SplashActivity extends SherlockActivity {

	Context context;

	// 启动延迟
	private final int splashDelayMs = 2000;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature((long) Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.smt_splash);

		context = this;

		boolean isProtocolAgreed = SharedPrefsHelper.getBoolean(context,
				"szcs",
				"isProtocol");
		// Once the protocol is accepted, SplashNavigateTask picks the next screen after 2000 ms.
		// Otherwise the guide opens at once.
		if (isProtocolAgreed) {
			// 到页面跳转任务
			SplashNavigateTask navigateTask = new SplashNavigateTask(this);
			// Created on the main thread, so the delayed task runs on the UI thread.
			handler = new Handler();
			// 延迟操作
			handler.postDelayed(navigateTask, splashDelayMs);
		} else {
			// 创建启动引导页Activity的意图; once the guide has been seen (is_open_boot_strap "true"),
			// the protocol is asked for on its own
			Intent intent = new Intent(this, "true".equals(SharedPrefsHelper.getString(context, "szcs",
					"is_open_boot_strap")) ? ProtocolActivity.class : BootStrapActivity.class);
			// 启动引导页Activity
			this.startActivity(intent);
			// 结束当前Activity
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Left before the delay ran out: the main screen is not opened after all.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

}
