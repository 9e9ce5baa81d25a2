/*
 * Handles a tap on a row's radio button. It makes that row the only checked entry in the adapter's
 * checkedStates, redraws the list, and hands the row's map to the adapter's
 * LocationSelectListener.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.view.View;
import android.widget.RadioButton;

import java.util.Iterator;
import java.util.Map;

final class LocationItemCheckListener implements View.OnClickListener {
	final LocationListAdapter adapter;
	final int position;
	final RadioButton radioButton;

	LocationItemCheckListener(LocationListAdapter adapter, int position,
			RadioButton radioButton) {
		this.adapter = adapter;
		this.position = position;
		this.radioButton = radioButton;
	}

	@Override
	public final void onClick(View v) {
		// With rows 0 to 2 and row 2 tapped, every entry first goes false, then "2" takes the
		// button's state, leaving at most one entry true.
		Iterator keys = adapter.checkedStates.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			adapter.checkedStates.put(key, false);
		}

		adapter.checkedStates.put(String.valueOf(position),
				radioButton.isChecked());
		adapter.notifyDataSetChanged();
		adapter.listener.onLocationSelected((Map) adapter.items.get(position));
	}
}
