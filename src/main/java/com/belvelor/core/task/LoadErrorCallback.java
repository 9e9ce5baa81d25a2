package com.belvelor.core.task;

/**
 * CallbackDataLoader invokes this on the main thread, as it does its LoadCallback.
 */
public interface LoadErrorCallback {
	/**
	 * Called when a load fails; receives the request id.
	 */
	public abstract void onLoadError(int requestId);

}
