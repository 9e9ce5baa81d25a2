/*
 * Stand-in for XListView's load-more listener: called when the footer is tapped or the list is
 * pulled up past its end.
 */
package me.maxwin.view;

public interface OnLoadMoreListener {
	void onLoadMore();
}
