package com.belvelor.core.task;

/**
 * Invoked on the main thread from a loader's onPostExecute.
 */
public interface LoadCallback {
	/**
	 * Called with the request id and the loaded result.
	 */
	public abstract void onLoaded(int requestId,String result);

}
