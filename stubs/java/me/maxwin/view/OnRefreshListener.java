/*
 * Stand-in for XListView's pull-to-refresh listener: called when the list is pulled down past its
 * top and let go.
 */
package me.maxwin.view;

public interface OnRefreshListener {
	void onRefresh();
}
