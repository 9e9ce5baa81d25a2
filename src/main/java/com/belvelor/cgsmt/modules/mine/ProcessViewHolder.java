/*
 * Caches a process row's three views; ProcessAdapter stores it as the row's tag.
 */
package com.belvelor.cgsmt.modules.mine;

import android.widget.ImageView;
import android.widget.TextView;

final class ProcessViewHolder {

	final ProcessAdapter adapter;
	TextView dateView;
	TextView contentView;
	ImageView dotView;

	ProcessViewHolder(ProcessAdapter adapter) {
		this.adapter = adapter;
	}
}
