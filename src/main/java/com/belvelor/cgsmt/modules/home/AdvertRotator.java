package com.belvelor.cgsmt.modules.home;

final class AdvertRotator implements Runnable {
	final HomeFragment home;

	AdvertRotator(HomeFragment home) {
		this.home = home;
	}

	@Override
	public final void run() {
		while (!this.home.destroyed) {
			if (this.home.autoScroll) {
				this.home.rotatorHandler.sendEmptyMessage(this.home.pageIndex
						.get());
				this.home.pageIndex.incrementAndGet();
				// wrap around to the first page after the last one
				if (this.home.pageIndex.get() > this.home.indicatorDots.length - 1) {
					this.home.pageIndex.set(0);
				}
			}
			// Sleeps while the banner is touched too, so the loop does not spin.
			try {
				Thread.sleep(5000L);
			} catch (InterruptedException e) {
			}
		}
	}
}
