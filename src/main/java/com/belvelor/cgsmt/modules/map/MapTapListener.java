/*
 * Handles single taps on the main map by showing or hiding a callout. When the map is loaded and
 * the fragment has attributes, it builds a text from name, address and, if it is not blank, phone.
 * A tap within 10 pixels of a graphic in the fragment's graphics layer shows that text in a
 * callout at the tap point, and any other tap hides an open callout. It reads and writes
 * MapFragment fields directly and stores the callout in the fragment.
 */
package com.belvelor.cgsmt.modules.map;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.cgsmt.R;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.core.geometry.Point;

final class MapTapListener implements OnSingleTapListener {
	  final MapFragment fragment ;
	  
	  public MapTapListener(MapFragment fragment){
		 this.fragment = fragment ;
	  }
	
	  @Override
	  public void onSingleTap(float x, float y) {
		 // Taps before the map loads, or while attributes is null, do nothing, and an open callout
		 // stays open.
		 if(fragment.mapView.isLoaded()){
		   // The hit test uses a tolerance of 10 pixels around the tap.
		   int[] graphicIDs = fragment.graphicsLayer.getGraphicIDs(x, y, 10);
		   if(fragment.attributes != null){
			 String info = "" ;
		     // phone must be present in attributes: a null value throws NullPointerException on
		     // trim.
		     if(((String)fragment.attributes.get("phone")).trim().equals("")){
			    info = "名称："+(String)fragment.attributes.get("name")+"\r\n地址："+(String)fragment.attributes.get("address");
		     }
		     else{
			 info = "名称："+(String)fragment.attributes.get("name")+"\r\n地址："+(String)fragment.attributes.get("address")+"\r\n电话："+(String)fragment.attributes.get("phone");
		     }
		     // Both branches above add labels, so info is never empty and the choice rests on the
		     // hit test.
		     if (graphicIDs != null && graphicIDs.length > 0 && (!info.equals(""))) {
				fragment.callout = fragment.mapView.getCallout();
				fragment.callout.setStyle(R.xml.calloutstyle);
				// Inflated without a parent because the callout takes the view as its content.
				View calloutView = LayoutInflater.from(fragment.context).inflate(R.layout.smt_map_location_callout, null);
	            ((TextView) calloutView.findViewById(R.id.address)).setText(info);
				ImageView selectionIcon = (ImageView) calloutView.findViewById(R.id.selection_icon);
				selectionIcon.setVisibility(View.GONE);
				fragment.callout.setContent(calloutView);
				fragment.callout.show(fragment.mapView.toMapPoint(new Point(x, y)));
			} else {
				// if none of the graphics hit then check if a callout is
				// already showing, if so then hide it
				if (fragment.callout != null && fragment.callout.isShowing()) {
					// The callout stays stored on the fragment after it is hidden, so it can be
					// shown again.
					fragment.callout.hide();
				}
			}
		  }
		}
	  }
}
