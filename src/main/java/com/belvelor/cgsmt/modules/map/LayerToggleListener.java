/*
 * Applies each checkbox change in the layer dialog straight to the map. The clicked row index is
 * used as the layer index in the fragment's MapView, so row n toggles map layer n.
 */
package com.belvelor.cgsmt.modules.map;

import android.content.DialogInterface;

final class LayerToggleListener implements DialogInterface.OnMultiChoiceClickListener{

	final MapButtonListener mapButtonListener;
	
	LayerToggleListener(MapButtonListener mapButtonListener)
	{
		this.mapButtonListener = mapButtonListener;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which,
			boolean isChecked) {
		mapButtonListener.controller.mapView.getLayer(which).setVisible(isChecked);
	}

}
