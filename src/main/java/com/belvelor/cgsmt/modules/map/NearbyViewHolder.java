/*
 * Holds the three text views of one nearby row, so NearbyAdapter can refill a recycled row without
 * looking them up again.
 */
package com.belvelor.cgsmt.modules.map;

import android.widget.TextView;

final class NearbyViewHolder {
	TextView nameView;
	TextView addressView;
	TextView distanceView;
	
	final NearbyAdapter adapter;
	NearbyViewHolder(NearbyAdapter adapter)
	{
		this.adapter = adapter;
	}

}
