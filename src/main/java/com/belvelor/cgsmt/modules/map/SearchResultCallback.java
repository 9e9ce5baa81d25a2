/*
 * Applies search replies to SearchListActivity's results list and list view. Request code 1
 * narrows by name for other search types and installs a new SimpleAdapter. Request code 2 comes
 * from SearchLoadMoreListener and keeps the current adapter. pageIndex is shared with
 * SearchLoadMoreListener: it raises pageIndex before a code 2 request, and this callback lowers it
 * again on failure.
 */
package com.belvelor.cgsmt.modules.map;

import android.widget.SimpleAdapter;

import com.belvelor.cgsmt.R;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Code 1 replaces results with a first page. Code 2 appends the next page; a failed one (null
 * result) can be asked for again.
 */
final class SearchResultCallback implements LoadCallback {


    final SearchListActivity activity;

    SearchResultCallback(SearchListActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onLoaded(int code, String result) {
        // A null reply for code 1 does nothing; only code 2 is handled on failure below.
        if (result != null) {
            List<HashMap<String, String>> mychoices = JsonFieldParser.parseListByKey(result, "data");
            // A missing "data" list stops here for both codes, after ending a load-more.
            if (mychoices == null) {
                ToastUtil.show(activity.context, "未搜索到相关信息...");
                activity.listView.stopLoadMore();
                return;
            }

            switch (code) {
                case 1:
                    // results backs the adapter and is read by SearchItemClickListener, so it is
                    // cleared and refilled in place rather than replaced.
                    activity.results.clear();
                    if (!"地址".equals(activity.searchType)) {
                        // When searchType is specific, results are narrowed by name before
                        // display.
                        mychoices = SearchListActivity.filterByName(mychoices, activity.searchType);
                    }
                    activity.results.addAll(mychoices);
                    // Each row binds the map's "name" and "address" values to the two text views.
                    activity.adapter = new SimpleAdapter(activity.context, activity.results, R.layout.smt_complaint_location_list_item, new String[]{
                            "name", "address"}, new int[]{
                            R.id.smt_complaint_location_info_name, R.id.smt_complaint_location_info_address});
                    activity.listView.setAdapter(activity.adapter);
                    activity.adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // 加载更多
                    List<HashMap<String, String>> moreChoices = JsonFieldParser.parseListByKey(result, "data");
                    // A null or empty page means the end of the data and goes to onNoMoreData.
                    if (moreChoices != null && moreChoices.size() != 0) {
                        activity.results.addAll(moreChoices);
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        activity.onNoMoreData();
                    }
                    // Scrolls so the new page's first row sits at the top; after the second page
                    // this is row 20 when pageSize is 20.
                    if (activity.pageIndex != 0) {
                        activity.listView.setSelectionFromTop(activity.pageIndex, 0);
                    }
                    activity.listView.stopLoadMore();
                    break;
                default:
                    break;

            }

        } else if (code == 2) {
            // 加载更多失败：回到该页之前的位置，再次加载时重新请求这一页
            activity.pageIndex = activity.pageIndex - activity.pageSize;
            activity.listView.stopLoadMore();
        }
    }

}
