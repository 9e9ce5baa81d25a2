package com.zallevex.onexlistview;

import android.content.Context;
import android.util.AttributeSet;

import me.maxwin.view.XListView;

/**
 * The list under XStickyListHeadersIndexableView: an XListView (pull-to-refresh header row,
 * load-more footer) under its own name.
 */
public class XStickyListHeadersView extends XListView {
	public XStickyListHeadersView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XStickyListHeadersView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
