/*
 * Turns the JSON layer list loaded by QueryMapActivity into map layers and into the arrays the
 * rest of the screen shares. Each entry's name and visibility go into layerNames and layerVisible
 * at the entry's index. Hidden layers are collected as LayerInfo for the search and nearby
 * screens. A feature, tiled or dynamic layer is then chosen from map_index and map_type. Finally
 * it swaps in a fresh graphics layer and registers InitZoomListener for the first zoom.
 */
package com.belvelor.cgsmt.modules.convenience.querymap;

import com.belvelor.cgsmt.modules.map.LayerInfo;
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

/**
 *  初始化图层
 *
 */
final class MapListCallback implements LoadCallback
{
	final QueryMapActivity activity;

    MapListCallback(QueryMapActivity activity) {
      super();
      this.activity = activity;
    }
    /**
     * Builds one map layer per JSON entry, added at the entry's list index, then puts the graphics
     * layer on top. A null or empty result leaves every activity field as it was.
     */
    public final void onLoaded(int taskId, String result)
    {
	    if (result != null)
	    {
	    	List list = JsonFieldParser.parse(result);

	    	if (list != null && list.size() > 0)
			{
				// Arrays are sized to the entry count so index i lines up with the layer added at
				// i. For example, three entries fill indices 0 to 2 in both arrays and on the map.
				activity.layerNames = new CharSequence[list.size()];
				activity.layerVisible = new boolean[list.size()];
				activity.poiList = new ArrayList();
				for (int i=0; i<list.size(); i++)
				{
					// 添加图层
					String map_name = (String)((HashMap)list.get(i)).get("map_name");
					String map_url = (String)((HashMap)list.get(i)).get("map_url");
					String map_type = (String)((HashMap)list.get(i)).get("map_type");
					// "0" means hidden and any other integer means visible. A missing or
					// non-numeric value counts as hidden.
					boolean map_visible = false;
					try {
						map_visible = (Integer.valueOf((String)((HashMap)list.get(i)).get("map_visible")) == 0) ? false: true;
					} catch (NumberFormatException e) {
						// 无法识别的可见性按不可见处理
					}
					// 不可见的图层加入查询列表
					if(!map_visible)
					{
						LayerInfo info = new LayerInfo();
						info.name = map_name;
						info.type = map_type;
						info.url = map_url;
						info.visible = map_visible;
						
						activity.poiList.add(info);
					}
					
					activity.layerNames[i] = map_name;
					activity.layerVisible[i] = map_visible;
					
					Object map_index = ((HashMap)list.get(i)).get("map_index");
					// Only a String "4" matches. Such an entry becomes a snapshot feature layer
					// read from map_url, whatever its map_type.
					if("4".equals(map_index)){
						ArcGISFeatureLayer arcgisLayer = new ArcGISFeatureLayer(
								map_url, ArcGISFeatureLayer.MODE.SNAPSHOT);
						arcgisLayer.setVisible(map_visible);
						activity.mapView.addLayer(arcgisLayer,i);
						
						
					}
					else{
						// TILE in any letter case builds a tiled layer from a fixed service
						// address instead of map_url. Any other type builds a dynamic layer that
						// shows sublayer 0 of map_url.
						if (map_type.equalsIgnoreCase("TILE"))
						{
							final UserCredentials userCredentials = new UserCredentials();
							userCredentials.setUserAccount("YOUR_TILE_USERNAME", "YOUR_TILE_PASSWORD");
							// 切片
							ArcGISTiledMapServiceLayer tiledLayer = new ArcGISTiledMapServiceLayer(
								"http://203.0.113.10:4622/OneMapServer/rest/services/sz_map_2015/MapServer", userCredentials);
							
							tiledLayer.setVisible(map_visible);
							// 添加图层
							activity.mapView.addLayer(tiledLayer,i);
						}
						else
						{
							final UserCredentials userCredentials = new UserCredentials();
							userCredentials.setUserAccount("YOUR_DYNAMIC_USERNAME", "YOUR_DYNAMIC_PASSWORD");
							
							// 动态
							ArcGISDynamicMapServiceLayer dynamicLayer = new ArcGISDynamicMapServiceLayer(
								map_url, new int[]{0}, userCredentials);
							dynamicLayer.setVisible(map_visible);
							activity.mapView.addLayer(dynamicLayer,i);
						}
					}
				}
				// The new layer replaces the one created with the activity, so the markers from
				// LocationCallback and the hit tests in MapTapListener use this instance.
				activity.graphicsLayer = new GraphicsLayer();

				activity.mapView.addLayer(activity.graphicsLayer);
				// 设置定位
				activity.mapView.setOnStatusChangedListener(new InitZoomListener(activity));
			}
	    }
    }
}
