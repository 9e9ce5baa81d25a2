/*
 * Binds a list of place maps to rows showing a name, an address and a radio button. Each row's
 * checked flag is kept in checkedStates, keyed by its position as a string. getView reads those
 * flags to set each button and gives the button a LocationItemCheckListener, which updates the
 * flags and calls listener.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvelor.cgsmt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationListAdapter extends BaseAdapter {
	/**
	 * Keys are String.valueOf(position) and values are Boolean. A position missing from the map
	 * counts as unchecked.
	 */
	HashMap checkedStates = new HashMap();
	List items;
	private Context context;
	LocationSelectListener listener;

	public LocationListAdapter(Context ctx, List items,
			LocationSelectListener listener) {
		this.context = ctx;
		this.items = items;
		this.listener = listener;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// The cast makes an element that is not a Map fail here with ClassCastException.
		return (Map) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LocationViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.smt_complaint_location_list_item, null);
			holder = new LocationViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.smt_complaint_location_info_name);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.smt_complaint_location_info_address);
			convertView.setTag(holder);
		} else {
			holder = (LocationViewHolder) convertView.getTag();
		}

		// The button is looked up and given a new listener on every bind, not only at inflation. A
		// recycled row must report the position it now shows, not the one it was built for.
		RadioButton radioButton = (RadioButton) convertView
				.findViewById(R.id.location_radioButton);
		holder.radioButton = radioButton;
		// Each item map must hold String values under "name" and "address"; a missing value makes
		// toString throw.
		holder.nameView
				.setText(((String) ((Map) items.get(position)).get("name"))
						.toString());
		holder.addressView.setText(((String) ((Map) items.get(position))
				.get("address")).toString());

		holder.radioButton
				.setOnClickListener(new LocationItemCheckListener(this,
						position, radioButton));

		boolean checked = false;
		if (checkedStates.get(String.valueOf(position)) != null) {
			checked = ((Boolean) checkedStates.get(String.valueOf(position)))
					.booleanValue();
		} else {
			// Positions seen for the first time are recorded as false, so the map fills in as rows
			// are bound.
			checkedStates.put(String.valueOf(position), false);
			checked = false;
		}
		holder.radioButton.setChecked(checked);

		return convertView;
	}
}
