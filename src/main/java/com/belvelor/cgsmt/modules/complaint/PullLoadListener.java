/*
 * Asks for the next page of addresses within radius 1000 of currentPoint; the loader answers
 * searchCallback with code 4, where SearchResultCallback appends the page or clears canLoadMore.
 */
package com.belvelor.cgsmt.modules.complaint;

import me.maxwin.view.OnLoadMoreListener;

import android.widget.Toast;

import com.belvelor.cgsmt.util.NearbySearchParams;
import com.belvelor.core.task.OtherDataLoader;

/**
 * Load-more handler for the address list; paging stops once canLoadMore is cleared.
 */
final class PullLoadListener implements OnLoadMoreListener {
	final ComplaintLocationActivity activity;

	PullLoadListener(ComplaintLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		if (this.activity.canLoadMore) {
			// pageIndex is an item offset: with pageSize 10, successive requests use 10, 20, 30.
			this.activity.pageIndex += this.activity.pageSize;
			NearbySearchParams params = new NearbySearchParams();
			// Coordinates are truncated to int, so 53886.7 becomes 53886.
			params.x = ((int) this.activity.currentPoint.getX());
			params.y = ((int) this.activity.currentPoint.getY());
			params.radius = 1000;
			params.filter = "[1000]";
			params.keyword = "";
			params.pageIndex = this.activity.pageIndex;
			params.pageSize = this.activity.pageSize;
			params.type = 0;
			new OtherDataLoader(this.activity.context,
					this.activity.searchCallback, (byte) 0).execute(
					this.activity.searchUrl + params.toString(),
					4);
		} else {
			Toast.makeText(this.activity.context, "已加载全部！", Toast.LENGTH_SHORT).show();
			this.activity.addressList.stopLoadMore();
		}
	}
}
