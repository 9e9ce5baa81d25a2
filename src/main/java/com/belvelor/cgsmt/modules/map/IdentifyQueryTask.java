/*
 * Runs an ArcGIS identify request against the layer chosen in MapNearbyActivity's type spinner and
 * turns the hits into the activity's nearby list. onPreExecute shows a blocking spinner dialog,
 * and doInBackground sends the request off the UI thread. onPostExecute turns each hit into a
 * PoiItem, keeps those closer than activity.distance, sorts them nearest first and hands them to
 * the list adapter. Distances are measured from activity.center, which must be set before the task
 * runs. The activity's places, progressDialog and addressView are written here.
 */
package com.belvelor.cgsmt.modules.map;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.esri.core.geometry.Geometry.Type;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.Polyline;
import com.esri.core.io.UserCredentials;
import com.esri.core.tasks.identify.IdentifyParameters;
import com.esri.core.tasks.identify.IdentifyResult;
import com.esri.core.tasks.identify.IdentifyTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

final class IdentifyQueryTask extends AsyncTask<IdentifyParameters, Void, IdentifyResult[]> {

	IdentifyTask identifyTask;

	final MapNearbyActivity activity;
	
	IdentifyQueryTask(MapNearbyActivity activity)
	{
		this.activity = activity;
	}
	
	// Solve identify task off UI thread.
	@Override
	protected IdentifyResult[] doInBackground(IdentifyParameters... params)
    {
		// Stays null when no parameters are passed or the request throws, and onPostExecute then
		// shows an empty list.
		IdentifyResult[] results = null;

		if (params != null && params.length > 0) {
			try
            {
                UserCredentials userCreds = new UserCredentials();
                userCreds.setUserAccount("<username>", "<password>");
				// The layer is the activity.items entry at the type spinner's selected position.
				final String layerUrl = ((LayerInfo) activity.items.get(activity.typeSpinner.getSelectedItemPosition())).url;
                identifyTask = new IdentifyTask(layerUrl, userCreds);
				results = identifyTask.execute(params[0]);
			}
            catch (Exception e)
            {
				// Any exception, including a network error, leaves results null instead of ending
				// the task.
				e.printStackTrace();
			}
		}

		return results;
	}
	@Override
	protected void onPostExecute(IdentifyResult[] result)
    {
		super.onPostExecute(result);
		
		// A new list is made on every run, so hits from an earlier query never remain. This is
		// also the list the item-click listener indexes.
		activity.places = new ArrayList<>();

		if (result != null)
        {
            Log.w("NUM", (result.length) + "");
            for (int i = 0; i < result.length; i++) {
                // Each hit is reduced to one point. A point is used as is, and a polygon gives its
                // first vertex. A polyline gives its middle vertex at index count/2, so 5 vertices
                // give index 2. Any other geometry keeps this empty Point.
                Point location = new Point();
                if (Type.POINT.equals(result[i].getGeometry().getType())) {
                    location = ((Point) result[i].getGeometry());
                } else if (Type.POLYGON.equals(result[i].getGeometry().getType())) {
                    location = ((Polygon) result[i].getGeometry()).getPoint(0);
                } else if (Type.POLYLINE.equals(result[i].getGeometry().getType())) {
                    Polyline line = ((Polyline) result[i].getGeometry());
                    int index = line.getPointCount() / 2;
                    location = line.getPoint(index);
                }
                Double x = location.getX();
                Double y = location.getY();

                HashMap<String, Object> placeAttrs = (HashMap) result[i].getAttributes();

                PoiItem poiInfo = new PoiItem();
                poiInfo.lon = x;
                poiInfo.lat = y;

                // The spinner position picks the attribute fields for the row. Position 0 uses 名称
                // and 地址, 1 uses PARKADDRES, RPSNUMBER and SFNR, and 2 uses name and address. kind
                // keeps the position as text for MapShowActivity, and other positions leave name
                // and address null.
                int typeFlag = activity.typeSpinner.getSelectedItemPosition();
                if (typeFlag == 0) {
                    poiInfo.name = "名称:" + MapNearbyActivity.nullToEmpty(placeAttrs.get("名称"));
                    poiInfo.address = "地址:" + MapNearbyActivity.nullToEmpty(placeAttrs.get("地址"));
                    poiInfo.kind = "0";
                } else if (typeFlag == 1) {
                    poiInfo.name = "路段名:" + MapNearbyActivity.nullToEmpty(placeAttrs.get("PARKADDRES"));
                    poiInfo.address = "剩余车位数:" + MapNearbyActivity.nullToEmpty(placeAttrs.get("RPSNUMBER"));
                    poiInfo.type = "收费类型:" + MapNearbyActivity.nullToEmpty(placeAttrs.get("SFNR"));
                    poiInfo.kind = "1";
                } else if (typeFlag == 2) {
                    poiInfo.name = "名称:" + MapNearbyActivity.nullToEmpty(placeAttrs.get("name"));
                    poiInfo.address = "地址:" + MapNearbyActivity.nullToEmpty(placeAttrs.get("address"));
                    poiInfo.kind = "2";
                }

                // distanceBetween takes x1, x2, y1, y2 in that order. The int cast truncates, so
                // 152.9 becomes 152, which NearbyAdapter shows as "152m".
                int distance = (int) MapNearbyActivity.distanceBetween(activity.center.getX(), x, activity.center.getY(), y);
                poiInfo.distance = distance;

                // The comparison is strict, so a hit exactly at activity.distance is dropped.
                if (poiInfo.distance < activity.distance) {
                    activity.places.add(poiInfo);
                }

            }
        }
		if(activity.places.size() > 0)
		{
			// Sorts ascending by distance, so the nearest place is the first row.
			Collections.sort(activity.places, new PoiDistanceComparator(this));
		}

		// Setting the adapter again after swapping its items makes the list redraw from the new
		// places.
		activity.nearbyAdapter.items = activity.places;
		activity.listView.setAdapter(activity.nearbyAdapter);
		activity.nearbyAdapter.notifyDataSetChanged();
		
		// The dialog is closed only if it still exists and is showing. This covers both the empty
		// and the failed case.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) 
		{
			activity.progressDialog.dismiss();
		}
		
		// An empty result replaces the address line with a hint to change the distance. Any hit
		// restores the stored address.
		if(activity.places.size() == 0)
		{
			activity.addressView.setText("没有查到相应信息,请更换查询距离!");
		}
		else
		{
			activity.addressView.setText(activity.address);
		}
	}
	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();

		// A new dialog is made for each run and stored on the activity so onPostExecute can close
		// it. Back presses and outside touches cannot dismiss it.
		activity.progressDialog = new ProgressDialog(activity.context);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setCanceledOnTouchOutside(false);

		activity.progressDialog.setMessage(activity.loadingText);
		activity.progressDialog.show();
	}

}
