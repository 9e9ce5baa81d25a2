/*
 * Fills the rows of MapNearbyActivity's nearby list from PoiItems, showing name, address and
 * distance. items is set from outside: IdentifyQueryTask assigns it before attaching the adapter.
 * It must be set before the list asks for rows, because getCount reads it directly.
 */
package com.belvelor.cgsmt.modules.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvelor.cgsmt.R;

import java.util.List;

public final class NearbyAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List items;

	public NearbyAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position in items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyViewHolder holder;
        // A recycled row reuses the holder kept in its tag, so the three view lookups happen only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.smt_map_nearby_item, null);
            holder = new NearbyViewHolder(this);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.map_nearby_item_name);
            holder.addressView = (TextView) convertView
                    .findViewById(R.id.map_nearby_item_address);
            holder.distanceView = (TextView) convertView
                    .findViewById(R.id.map_nearby_item_distance);

            convertView.setTag(holder);
        } else {
            holder = (NearbyViewHolder) convertView.getTag();
        }

        String name = ((PoiItem) items.get(position)).name;
        holder.nameView.setText(name);

        String address = ((PoiItem) items.get(position)).address;
        holder.addressView.setText(address);
        // distance is an Integer, so 152 is shown as "152m".
        String distance = ((PoiItem) items.get(position)).distance+"m";
        holder.distanceView.setText(distance);
        return convertView;
    }
}
