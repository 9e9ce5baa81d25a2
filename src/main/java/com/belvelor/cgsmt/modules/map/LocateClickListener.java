package com.belvelor.cgsmt.modules.map;

import android.view.View;

import com.belvelor.core.location.address.AddressLocator;

final class LocateClickListener implements View.OnClickListener{
	
	final MapNearbyActivity activity;
	
	LocateClickListener(MapNearbyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Uses the application context. The fix arrives in the activity's locationCallback. The
		// earlier locator is stopped first.
		if(activity.locator != null){
			activity.locator.stop();
		}
		activity.locator = new AddressLocator(activity.getApplicationContext(), activity.locationCallback);
	}

}
