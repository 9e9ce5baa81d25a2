package com.belvelor.cgsmt.modules.home;

/**
 * Loops until the fragment is destroyed, so it must run on its own thread, not the UI thread.
 */
final class AutoScrollTask implements Runnable {

	final HomeFragment fragment;
	long delayMillis;
	
	AutoScrollTask(HomeFragment fragment) {
		this.fragment = fragment;
		this.delayMillis = 2000L;
	}
	
	@Override
	public final void run() {
		while (!fragment.destroyed) {
			// Work on the fragment goes through the handler so it runs on the handler's thread.
			fragment.handler.post(fragment.titleUpdater);
			
			try {
				Thread.sleep(delayMillis);
				fragment.advertIndex++;
				if (fragment.advertIndex == fragment.advertList.size()) {
					fragment.advertIndex = 0;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
}
