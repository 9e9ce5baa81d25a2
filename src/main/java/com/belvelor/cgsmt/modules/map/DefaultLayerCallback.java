package com.belvelor.cgsmt.modules.map;

import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;

import java.util.HashMap;
import java.util.List;

/**
 * Takes the visible entry of the layer list (the last one, if several) as the default layer, then
 * builds MapShowActivity's map.
 */
final class DefaultLayerCallback implements LoadCallback {

    final MapShowActivity activity;

    DefaultLayerCallback(MapShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(int code, String data) {
        // A null response skips map setup entirely. A reply that is not a list gives no layer.
        if (data != null) {
            List<HashMap<String, String>> maps = JsonFieldParser.parseList(data);
            for (int i = 0; maps != null && i < maps.size(); i++) {
                String mapName = maps.get(i).get("map_name");
                String mapUrl = maps.get(i).get("map_url");
                String mapType = maps.get(i).get("map_type");
                boolean mapVisible = false;
                // map_visible is parsed as an integer, and any nonzero value counts as visible. A
                // missing or non-numeric value counts as hidden.
                int visibleValue = 0;
                try {
                    visibleValue = Integer.valueOf(maps.get(i).get("map_visible"));
                } catch (NumberFormatException e) {
                    // 无法识别的可见性按不可见处理
                }
                if (visibleValue == 0) {
                    mapVisible = false;
                } else
                    mapVisible = true;
                // 可见的图层作为默认图层
                if (mapVisible) {
                    activity.defaultLayer=new LayerInfo();
                    activity.defaultLayer.name = mapName;
                    activity.defaultLayer.type = mapType;
                    activity.defaultLayer.url = mapUrl;
                    activity.defaultLayer.visible = mapVisible;
                    activity.app.defaultLayer = activity.defaultLayer;
                }
            }
            // Runs once after the loop, even when no layer was visible, in which case defaultLayer
            // keeps its earlier value.
            activity.initMap();
            activity.showMarker();
            activity.showInfo();
        }
    }
}
