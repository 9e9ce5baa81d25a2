package com.belvelor.core.widget.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The More tab's menu list: a plain ListView with no header row, so item clicks report the
 * adapter's own positions.
 */
public class PullListView extends ListView {
	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
