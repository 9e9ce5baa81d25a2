/*
 * Tracks the chosen small complaint type, storing its adapter label as the name and looking up its
 * description by id.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.view.View;
import android.widget.AdapterView;

import com.belvelor.cgsmt.util.ComplaintTypeItem;

final class TypeSpinnerListener implements AdapterView.OnItemSelectedListener {

	TypeSpinnerListener(final ComplaintActivity3 activity) {
		this.activity = activity;
	}

	final ComplaintActivity3 activity;

	public final void onItemSelected(AdapterView parent, View selectedItemView, int position, long id) {
		this.activity.smallName = (String) this.activity.smallCategoryAdapter.getItem(position);
		for (int i = 0; this.activity.smallTypes != null && i < this.activity.smallTypes.size(); i++) {
			ComplaintTypeItem item = (ComplaintTypeItem) this.activity.smallTypes.get(i);
			// Ids are matched one above the spinner position, so position 0 takes the item with id
			// 1; if none matches or the list is null, the previous description stays.
			if (item.id == position + 1) {
				this.activity.smallTypeDescription = item.description;
				break;
			}
		}
	}

	public final void onNothingSelected(AdapterView parent) {
	}
}
