/*
 * Handles the load-more pull on SearchListActivity. For an address search that still has more
 * data, it advances pageIndex and requests the next page as request code 2, which
 * SearchResultCallback appends. Other cases end the load-more.
 */
package com.belvelor.cgsmt.modules.map;

import me.maxwin.view.OnLoadMoreListener;

import android.widget.Toast;

import com.belvelor.cgsmt.util.SearchParams;
import com.belvelor.core.task.OtherDataLoader;

final class SearchLoadMoreListener implements OnLoadMoreListener {

	final SearchListActivity activity;
	SearchLoadMoreListener(SearchListActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onLoadMore() {
		// More pages are fetched only for the address search (searchType "地址"). Any other value
		// means everything was already loaded.
		if (activity.searchType.equals("地址")) {
            if (activity.hasMore) {
                // pageIndex counts rows, not pages: with pageSize 20 it goes 0, 20, 40.
                // SearchResultCallback subtracts pageSize again if the request fails.
                activity.pageIndex = activity.pageIndex + activity.pageSize;
                SearchParams sp = new SearchParams();
                sp.keyword = activity.keyword;
                sp.pageIndex = activity.pageIndex;
                sp.pageSize = activity.pageSize;
                sp.mode = 0;
                OtherDataLoader odl = new OtherDataLoader(activity.context, activity.dataCallback, (byte) 0);
                odl.execute("http://lookup.example/webservice/search/?" + sp.toString(), 2);
            } else {
                // hasMore is false, so the activity's end-of-data handling runs instead of a
                // request.
                activity.onNoMoreData();
            }
        } else {
            activity.listView.stopLoadMore();
            Toast.makeText(activity, "已经加载所有!", Toast.LENGTH_SHORT).show();
        }	
	}

}
