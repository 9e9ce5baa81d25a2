/*
 * Keeps the home fragment's page index and indicator dots in step with the advert pager: on each
 * selection it stores the new index and swaps dot backgrounds, while scroll events are ignored.
 */
package com.belvelor.cgsmt.modules.home;

import android.support.v4.view.ViewPager;

import com.belvelor.cgsmt.R;

final class AdvertPageListener implements ViewPager.OnPageChangeListener {

	final HomeFragment fragment;
	
	AdvertPageListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageSelected(int index) {
		this.fragment.pageIndex.getAndSet(index);
		
		// Highlight the dot of the selected page, shrink all others
		for (int i = 0; i < this.fragment.indicatorDots.length; i++) {
			// Expects index to be below the dot count; e.g. with 3 dots and index 1, dot 1 gets
			// the big image and dots 0 and 2 the small one.
			this.fragment.indicatorDots[index].setBackgroundResource(R.drawable.smt_advert_point_big);
			if (index != i) {
				this.fragment.indicatorDots[i].setBackgroundResource(R.drawable.smt_advert_point_small);
			}
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
	
}
