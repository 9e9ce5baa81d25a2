/*
 * Stand-in for XListView's load-more listener under the ProGuard name the app uses
 * (me.maxwin.view.a): a() = onLoadMore.
 */
package me.maxwin.view;

public interface a {
	void a();
}
