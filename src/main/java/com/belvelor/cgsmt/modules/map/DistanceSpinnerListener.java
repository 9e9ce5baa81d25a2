/*
 * Logs the chosen search distance and reruns the nearby identify query. The query runs only once
 * activity.center is set, so a pick before the first location fix only logs.
 */
package com.belvelor.cgsmt.modules.map;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class DistanceSpinnerListener implements AdapterView.OnItemSelectedListener{

	final MapNearbyActivity activity;	

	DistanceSpinnerListener(MapNearbyActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onItemSelected(final AdapterView parent, final View view, final int index, final long id)
    {
        Log.w("distance", String.valueOf(activity.distances[activity.distanceSpinner.getSelectedItemPosition()]));
		if(activity.center != null)
		{
			activity.identify();			
		}
    }

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
