package com.belvelor.cgsmt.modules.message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.maxwin.view.b;

/**
 * 下拉刷新回调监听器
 */
final class RefreshTimeListener implements b {
		final MessageActivity activity;
		RefreshTimeListener(MessageActivity activity){
			this.activity = activity;
		}
		/**
		 * Only passes the current time, formatted yyyy-MM-dd hh:mm:ss, to the list view; no
		 * messages are reloaded here.
		 */
		@Override
		public final void a() {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss", Locale.CHINESE);
			activity.listView.a(formatter.format(new Date()));
		}
	}
