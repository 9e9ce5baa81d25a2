/*
 * Handles request code 3, the nearby lookup by coordinates, for MapNearbyActivity. A null reply or
 * an empty "data" list shows the failure text. Otherwise it builds the address line from the first
 * entry, shows it and starts the identify query. Other codes are ignored.
 */
package com.belvelor.cgsmt.modules.map;

import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;

import java.util.HashMap;
import java.util.List;

final class AddressCallback implements LoadCallback{
	
	AddressCallback(MapNearbyActivity activity)
	{
		this.activity = activity;
	}
	final MapNearbyActivity activity;
	
	@Override
	public final void onLoaded(int code, String result) {
		switch(code)
		{
		case 3:
			if(result == null)
			{
				activity.addressView.setText("定位失败");
				return;
			}
			List<HashMap<String, String>> locationInfos = JsonFieldParser.parseListByKey(result, "data");
			if(locationInfos == null || locationInfos.isEmpty())
			{
				activity.addressView.setText("定位失败");
				return;
			}
			// Only the first entry is used. A missing name or address key appears as "null" in the
			// text through string concatenation.
			activity.address = "我在：" + locationInfos.get(0).get("name") + "-" + locationInfos.get(0).get("address")  ;
			activity.addressView.setText(activity.address);
			activity.identify();
			break;
		}
		
	}

}
