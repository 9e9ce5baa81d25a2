/*
 * Handler subclass that passes each message to the base Handler and adds no handling of its own.
 */
package com.belvelor.core.task;

import android.os.Handler;
import android.os.Message;

final class CallbackLoaderHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
