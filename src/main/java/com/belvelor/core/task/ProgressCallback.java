package com.belvelor.core.task;

/**
 * CallbackDataLoader invokes this from its worker thread, not the main thread.
 */
public interface ProgressCallback {
	/**
	 * Called when a load fails; receives the request id.
	 */
	public abstract void onProgress(int progress);

}
