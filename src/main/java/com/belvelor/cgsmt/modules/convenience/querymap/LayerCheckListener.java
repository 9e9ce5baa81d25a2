/*
 * Shows or hides one map layer each time its checkbox in the layer dialog changes.
 */
package com.belvelor.cgsmt.modules.convenience.querymap;

import android.content.DialogInterface;

import com.esri.android.map.Layer;

/**
 * 图层选择监听
 *
 */
final class LayerCheckListener implements DialogInterface.OnMultiChoiceClickListener
{
	final ButtonClickListener parentListener;

    LayerCheckListener(ButtonClickListener listener) {
      super();
      this.parentListener = listener;
    }
	
	/**
	 * which is the dialog item index, and it equals the layer index because layerNames[i] names
	 * map layer i.
	 */
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) 
	{
		Layer layer = this.parentListener.activity.mapView.getLayer(which);
		layer.setVisible(isChecked);
	}
}
