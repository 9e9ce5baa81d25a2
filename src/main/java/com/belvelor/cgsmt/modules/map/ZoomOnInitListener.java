/*
 * Status listener for the main map: on the INITIALIZED status it calls zoomTo on the fragment's
 * map view with a fixed point and 4, and it ignores every other status.
 */
package com.belvelor.cgsmt.modules.map;

import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.android.map.event.OnStatusChangedListener.STATUS;
import com.esri.core.geometry.Point;

final class ZoomOnInitListener  implements OnStatusChangedListener {
	  //初始化地图事件监听
	  final MapFragment fragment ;
	  
	  ZoomOnInitListener(MapFragment frag){
	    fragment = frag ;
	  }
	
	  //缩放至指定位置
	  @Override
	  public void onStatusChanged(Object source, STATUS status) {
		   if(status == STATUS.INITIALIZED){
		       Point pt = new Point(53886.719141154106,43367.91688617564);
		       fragment.mapView.zoomTo(pt, 4) ;
		   }
	   }
}
