/*
 * Gives each tab a blank View; the real screens are fragments that TabChangeListener swaps into
 * the content area.
 */
package com.belvelor.cgsmt.modules.main;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

public final class EmptyTabContentFactory implements TabHost.TabContentFactory {

	private Context context;
	
	public EmptyTabContentFactory(Context context) {
		this.context = context;
	}
	
	@Override
	public final View createTabContent(String tag) {
		return new View(context);
	}

}
