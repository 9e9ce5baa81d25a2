/*
 * Logs the layer URL for the selected type and reruns the nearby identify query. The query runs
 * only once activity.center is set, so a pick before the first fix only logs.
 */
package com.belvelor.cgsmt.modules.map;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class MapLayerSpinnerListener implements AdapterView.OnItemSelectedListener{

	final MapNearbyActivity activity;
	MapLayerSpinnerListener(MapNearbyActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onItemSelected(final AdapterView parent, final View view, final int index, final long id)
    {
        Log.w("mapUrl", ((LayerInfo) activity.items.get(activity.typeSpinner.getSelectedItemPosition())).url);
		if(activity.center != null)
		{
			activity.identify();
		}
    }
	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
