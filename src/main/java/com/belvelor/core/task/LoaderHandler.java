/*
 * Handler that AsyncDataLoader sends its error codes to; it only defers to the base Handler.
 */
package com.belvelor.core.task;

import android.os.Handler;
import android.os.Message;

final class LoaderHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
