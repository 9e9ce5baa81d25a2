/*
 * Adapts HomeFragment's list of banner ImageViews to the ViewPager, adding a page's view when the
 * pager asks for it and removing it when the page is destroyed. A null list behaves as empty: zero
 * pages and nothing added or removed.
 */
package com.belvelor.cgsmt.modules.home;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class AdvertPagerAdapter extends PagerAdapter {
	
	final HomeFragment home;
	/**
	 * Held by reference as passed; showAdverts builds a new list and a new adapter for each advert
	 * reply.
	 */
	private List<View> adverts = null;

	public AdvertPagerAdapter(HomeFragment home, List<View> adverts) {
		this.home = home;
		this.adverts = adverts;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		if (adverts != null) {
			((ViewPager) container).removeView(adverts.get(position));
		}
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return adverts != null ? adverts.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		if (adverts != null) {
			((ViewPager) container).addView(adverts.get(position), 0);
			return adverts.get(position);
		}
		return null;
	}

	@Override
	public boolean isViewFromObject(View container, Object obj) {
		return container == obj;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * No state is kept, so restoreState has nothing to read back.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
