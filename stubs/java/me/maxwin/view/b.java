/*
 * Stand-in for XListView's pull-to-refresh listener under the ProGuard name the app uses
 * (me.maxwin.view.b): a() = onRefresh.
 */
package me.maxwin.view;

public interface b {
	void a();
}
