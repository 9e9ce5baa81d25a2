/*
 * Parses the layer list returned by the map data load and builds MapFragment's map from it. Each
 * parsed entry fills the fragment's name and visibility arrays at its own index. A visible entry
 * becomes the fragment's and the application's default layer, and a hidden one is kept in the
 * fragment's layer list. A service layer is added to the map view at that same index, then a
 * graphics layer goes on top along with a status listener that zooms once the map initializes. The
 * callback writes fragment fields directly and relies on mapView being set before onLoaded runs.
 */
package com.belvelor.cgsmt.modules.map;

import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.ags.ArcGISDynamicMapServiceLayer;
import com.esri.android.map.ags.ArcGISFeatureLayer;
import com.esri.android.map.ags.ArcGISTiledMapServiceLayer;
import com.esri.core.io.UserCredentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class LayerListCallback implements LoadCallback {
	  final MapFragment fragment ;
      LayerListCallback(MapFragment frag){
    	  fragment = frag ;
      }
      
      //服务数据回调
      @SuppressWarnings({ "rawtypes", "unchecked" })
	  @Override
	  public void onLoaded(int key, String result) {
		 // A null result, or a parse with no entries, leaves the fragment's fields as they were
		 // and adds nothing to the map.
		 if (result != null){
             List layersData = JsonFieldParser.parse(result);
			 if(layersData != null && layersData.size() > 0){
				  int layersCount = layersData.size() ;
				  // The arrays are sized from the parsed count, so an entry that throws before its
				  // slot is filled keeps null and false there.
				  fragment.layerNames = new CharSequence[layersCount] ;
				  fragment.layerVisible = new boolean[layersCount] ;
				  fragment.layers = new ArrayList() ;
				  for(int i=0 ; i<layersData.size() ; i++)
				  {
					  try{
					     // A field value that is not a String throws ClassCastException here, and
					     // the outer catch skips the whole entry.
					     String name = (String)((HashMap)layersData.get(i)).get("map_name") ;
				         String url = (String)((HashMap)layersData.get(i)).get("map_url") ;
				         String type = (String)((HashMap)layersData.get(i)).get("map_type") ;
				         boolean visible = true ;
				         // map_visible is a numeric string. 0 means hidden and any other number
				         // means visible. A missing or non-numeric value counts as hidden.
				         int visibleCode = 0 ;
				         try{
				            // Example: "2" gives 2, so the layer is visible; "abc" throws and
				            // leaves 0, so it is hidden.
				            visibleCode = Integer.valueOf((String)((HashMap)layersData.get(i)).get("map_visible")).intValue() ;
				         }
				         catch(NumberFormatException e){
				            //无法识别的可见性按不可见处理
				         }
				         if(visibleCode == 0)
					        visible = false ;
				         //非基础图层
				         if(visible == false){
				        	 LayerInfo mapInfo = new LayerInfo() ;
				             mapInfo.name = name ;
				             mapInfo.type = type ;
				             mapInfo.url = url ;
				             mapInfo.visible = visible ;
				             fragment.layers.add(mapInfo) ;
				         }
				         //默认显示图层
				         else{
				            // Each visible entry replaces the default, so with several visible
				            // entries the last one wins; MapShowActivity reads the copy stored on
				            // the application.
				            fragment.defaultLayer = new LayerInfo() ;
				            fragment.defaultLayer.name = name ;
				            fragment.defaultLayer.type = type ;
				            fragment.defaultLayer.url = url ;
				            fragment.defaultLayer.visible = visible ;
				            fragment.app.defaultLayer = fragment.defaultLayer ;
				         }
				         fragment.layerNames[i] = name ;
				         fragment.layerVisible[i] = visible ;
				         // map_index is compared as text, and only the exact string "4" takes the
				         // feature-layer branch, before type is checked; a null map_type then
				         // throws in equalsIgnoreCase and the entry is skipped.
				         boolean isFeatureLayer = "4".equals(((HashMap)layersData.get(i)).get("map_index")) ;
				         //矢量图层
				         if (isFeatureLayer) {
				        	    ArcGISFeatureLayer featureLayer = new ArcGISFeatureLayer(url, ArcGISFeatureLayer.MODE.SNAPSHOT);
					            featureLayer.setVisible(visible);
					            // Adding at index i keeps mapView layer positions in step with
					            // layerVisible, which getVisibleLayerResolution depends on.
					            fragment.mapView.addLayer(featureLayer, i);
					     }
				         //瓦片图层
				         else if (type.equalsIgnoreCase("TILE")) {
					            UserCredentials tileCredentials=new UserCredentials();
					            tileCredentials.setUserAccount("MAP_USER", "MAP_PASSWORD");
					            // This branch loads a fixed tiled service address and does not use
					            // the entry's url.
					            ArcGISTiledMapServiceLayer mapLayer=new ArcGISTiledMapServiceLayer("http://203.0.113.10:4622/OneMapServer/rest/services/base_map/MapServer",tileCredentials);
					            mapLayer.setVisible(visible);
					            fragment.mapView.addLayer(mapLayer, i);
					            // minScale starts at 0, so only the first tiled layer that loads
					            // sets it; values under 0.0001 are treated as unset.
					            if (fragment.minScale < 0.0001)
					            	fragment.minScale = (float) mapLayer.getMinScale();
					     }
				         //子图层
				         else {
				            	UserCredentials credentials = new UserCredentials();
				                credentials.setUserAccount("LAYER_USER", "LAYER_PASSWORD");
				                // Only sub-layer 0 of the dynamic service is listed as visible.
				                int[] visibleList = { 0 };
				                ArcGISDynamicMapServiceLayer mapLayer = new ArcGISDynamicMapServiceLayer(url, visibleList, credentials);
				                mapLayer.setVisible(visible);
				                fragment.mapView.addLayer(mapLayer, i);
				          }
					  }
					  catch(Exception e){
						//忽略无法加载的图层
					  }
				  }
				  //新建绘图图层
				  fragment.graphicsLayer = new GraphicsLayer();
				  // Added without an index, so it sits above every service layer; the zoom
				  // listener is registered after all layers are in place.
				  fragment.mapView.addLayer(fragment.graphicsLayer);
				  //缩放跟踪监听器
				  fragment.mapView.setOnStatusChangedListener(new ZoomOnInitListener(fragment));
			 }
		  } 
      }
   }
