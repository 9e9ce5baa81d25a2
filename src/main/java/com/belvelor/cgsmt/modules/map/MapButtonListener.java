/*
 * Dispatches taps on the map screen's buttons for a MapFragment by view id: zooming, starting a
 * location fix, opening the nearby screen, showing the layer dialog, and opening the search list.
 * The fragment's mapView, locator, layers and layer name and visibility arrays are read or
 * replaced here. Location results arrive later through the fragment's locationCallback.
 */
package com.belvelor.cgsmt.modules.map;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belvelor.cgsmt.R;
import com.belvelor.core.location.address.AddressLocator;

final class MapButtonListener implements View.OnClickListener {

	final MapFragment controller;

	MapButtonListener(MapFragment fragment)
	{
		controller = fragment;
	}

	@Override
	public final void onClick(View view) {
		int viewId = view.getId();
		switch(viewId){
		
		// Zoom-in has no limit here, unlike zoom-out below.
		case R.id.map_zoomin://放大
			controller.mapView.zoomin();
			break;
		
		case R.id.map_zoomout://缩小
            // Zoom-out is refused once the resolution of the first visible layer exceeds 80.0, so
            // the map stops widening past that point.
            if(controller.getVisibleLayerResolution() > 80.0)
                break;
			controller.mapView.zoomout();
			break;
		
		case R.id.map_location: // 定位
			Toast.makeText(controller.context, "正在定位，请稍后..", Toast.LENGTH_LONG).show();
			// Each tap stops the earlier locator and creates a new one. After a successful fix, the
			// callback stops the locator stored here.
			if (controller.locator != null)
				controller.locator.stop();
			controller.locator = new AddressLocator(controller.context, controller.locationCallback);
			break;
		
		// The nearby screen receives the layer list and the map view's current pixel width and
		// height.
		case R.id.map_nearby: // 周边
			Intent it = new Intent();
			it.putExtra("list", controller.layers);
			it.putExtra("width", controller.mapView.getWidth());
			it.putExtra("height", controller.mapView.getHeight());
			it.setClass(controller.context, MapNearbyActivity.class);
			controller.startActivity(it);
			break;
		
		// The checked boxes start from layerVisible. LayerToggleListener applies each toggle at
		// once, so the confirm button only closes the dialog.
		case R.id.smt_map_layer: // 显示图层列表的对话框
			AlertDialog.Builder layerDialogBuilder = new AlertDialog.Builder(
					controller.context);
			layerDialogBuilder.setTitle("图层选择");
			layerDialogBuilder.setMultiChoiceItems(controller.layerNames, controller.layerVisible,
					new LayerToggleListener(this));
			layerDialogBuilder.setNegativeButton("确定", new DismissClickListener(this));
			AlertDialog layerdialog = layerDialogBuilder.create();
			layerdialog.show();
			break;
		
		// The search button passes the typed keyword. Tapping the text box opens the same screen
		// without a keyword but with the map's size.
		case R.id.smt_map_search: // 搜索
			String keyword = controller.addressEdit.getText().toString();
			Intent intent = new Intent();
			intent.setClass(controller.context, SearchListActivity.class);
			intent.putExtra("address", keyword);
			intent.putExtra("list", controller.layers);
			controller.startActivity(intent);
			break;
		
		case R.id.smt_map_edittext_address: // 点击文本跳转到搜索列表
			Intent listIntent = new Intent();
			listIntent.putExtra("width", controller.mapView.getWidth());
			listIntent.putExtra("height", controller.mapView.getHeight());
			listIntent.putExtra("list", controller.layers);
			listIntent.setClass(controller.context, SearchListActivity.class);
			controller.startActivity(listIntent);
			break;
		}
		
	}

}
