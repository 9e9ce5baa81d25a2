package com.belvelor.cgsmt.modules.convenience.querymap;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.modules.map.MapNearbyActivity;
import com.belvelor.cgsmt.modules.map.SearchListActivity;
import com.belvelor.core.location.address.AddressLocator;

/**
 * 按键监听
 *
 */
final class ButtonClickListener implements View.OnClickListener
{
	final QueryMapActivity activity;
    ButtonClickListener(QueryMapActivity activity) {
      super();
      this.activity = activity;
    }
	
	public final void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.smt_convenience_map_location:{
				Toast.makeText(this.activity.context, "正在定位，请稍后..", Toast.LENGTH_LONG).show();
				// Each press stops the previous locator and starts a new one. The result arrives
				// through activity.locationCallback.
				if (activity.locator != null)
					activity.locator.stop();
				activity.locator = new AddressLocator(activity.getApplicationContext(), activity.locationCallback);
				break;
			}
			case R.id.smt_convenience_query_map_search: {
				String address = activity.addressEdit.getText().toString().trim();
				Intent intent = new Intent();
				intent.setClass(activity.context, SearchListActivity.class);
				intent.putExtra("address", address);
				// poiList is empty before the layer list loads. Its LayerInfo elements must be
				// Serializable for the intent.
				intent.putExtra("list", activity.poiList);
				activity.startActivity(intent);
				break;
			}
			// Tapping the address field opens search without an address extra.
			case R.id.smt_convenience_query_map_edittext_address: {
				Intent intent = new Intent();
				intent.setClass(activity.context, SearchListActivity.class);
				intent.putExtra("list", activity.poiList);
				activity.startActivity(intent);
				break;
			}
			case R.id.smt_convenience_map_zoomin: {
				activity.mapView.zoomin();
				break;
			}
			case R.id.smt_convenience_map_zoomout:{
				// Uses the resolution of the first visible layer. If no layer is visible, as before
				// the layer list has loaded, it stays 0 and zooming out is allowed.
				double resolution = 0;
				for(int i = 0; i < activity.layerVisible.length; i++)
				{
					if(activity.layerVisible[i]){
						resolution = activity.mapView.getLayer(i).getResolution();
						break;
					}
				}
				
				// 分辨率大于80时不再缩小
				if( !(resolution > 80)){
					activity.mapView.zoomout();
				}
				break;
			}
			case R.id.smt_convenience_map_layer: {
				AlertDialog.Builder layerBuilder = new AlertDialog.Builder(activity.context);
		        layerBuilder.setTitle("图层选择");
		        // AlertDialog writes check changes back into layerVisible, so the array keeps
		        // tracking the choices made in the dialog.
		        layerBuilder.setMultiChoiceItems(activity.layerNames, activity.layerVisible, new LayerCheckListener(this));
		        layerBuilder.setNegativeButton("确定", new DialogDismissListener(this));
		        AlertDialog alert = layerBuilder.create();
		        alert.show();
				break;
			}
			case R.id.smt_convenience_map_nearby: {
				Intent intent = new Intent();	
				intent.putExtra("list", activity.poiList);
				// Passes the map view's pixel size, which is 0 before layout.
				intent.putExtra("width", activity.mapView.getWidth());
				intent.putExtra("height", activity.mapView.getHeight());
				intent.setClass(activity.context, MapNearbyActivity.class);
				activity.startActivity(intent);
				break;
			}
		}
	}
}
