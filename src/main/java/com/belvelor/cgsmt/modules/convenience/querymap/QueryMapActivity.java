package com.belvelor.cgsmt.modules.convenience.querymap;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.location.address.AddressLocator;
import com.belvelor.core.location.address.AddressLocatorCallback;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;
import com.esri.android.map.Callout;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.android.map.event.OnSingleTapListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * 地图查询
 */

public class QueryMapActivity extends SherlockActivity
{
	/** 地图 */
	MapView mapView;
	/** 当前上下文 */
	Context context;
	/** 添加当前位置图层 */
	GraphicsLayer graphicsLayer = new GraphicsLayer();
	/** 放大按钮 */
    private ImageButton zoomInButton;
    /** 缩小按钮 */
    private ImageButton zoomOutButton;
    /** 图层按钮 */
    private ImageButton layerButton;
    /** 当前位置按钮 */
    private ImageButton locationButton;
    /** 定位方法  */
  	AddressLocator locator;
  /** 回调接口 */
  	private LoadCallback mapLoadCallback = new MapListCallback(this);

  	/** 地图触摸事件监听器 */
  	private OnSingleTapListener tapListener = new MapTapListener(this);
  	/** 按键事件监听器 */
  	private View.OnClickListener clickListener = new ButtonClickListener(this);
  	/** 定位回调 */
  	AddressLocatorCallback locationCallback = new LocationCallback(this);
  	
  	EditText addressEdit;
  	/** 搜索按钮 */
  	private ImageButton searchButton;
  	/** 附近按钮 */
  	private ImageButton nearbyButton;
  	/**
  	 * Filled by MapListCallback with one entry per layer, and entry i matches the map layer at
  	 * index i. The layer dialog and the zoom-out limit both rely on this. layerNames stays null
  	 * and layerVisible empty until the layer list has loaded.
  	 */
  	CharSequence[] layerNames;
  	boolean[] layerVisible = new boolean[0];
  	/**
  	 * Holds LayerInfo entries for layers configured as not visible. It is passed to the search and
  	 * nearby screens and is empty until layers load.
  	 */
  	ArrayList poiList = new ArrayList();
  	/** 标签显示的信息 */
  	Map poiInfo;
  	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.smt_convenience_query_map);
        
        context = this;
        
        mapView = (MapView)this.findViewById(R.id.smt_convenience_query_mapview);

        // 设置点击
        mapView.setOnSingleTapListener(tapListener);
        // 设置地图背景
        mapView.setMapBackground(0xffffff, 0xffffff, 3, 3);

        //  查询按键
        searchButton = (ImageButton)findViewById(R.id.smt_convenience_query_map_search);
        searchButton.setOnClickListener(clickListener);
        
        // 地址信息
        addressEdit = (EditText)findViewById(R.id.smt_convenience_query_map_edittext_address);
        addressEdit.setClickable(true);
        addressEdit.setOnClickListener(clickListener);
        // 当地位置
        locationButton = (ImageButton)findViewById(R.id.smt_convenience_map_location);
        locationButton.setOnClickListener(clickListener);
        // 放大
    	zoomInButton = (ImageButton)findViewById(R.id.smt_convenience_map_zoomin);
		zoomInButton.setOnClickListener(clickListener);
		
		// 缩小
    	zoomOutButton = (ImageButton)findViewById(R.id.smt_convenience_map_zoomout);
    	zoomOutButton.setOnClickListener(clickListener);
    	
    	// 图层
    	layerButton = (ImageButton)findViewById(R.id.smt_convenience_map_layer);
    	layerButton.setOnClickListener(clickListener);
    	
    	// 附近
    	nearbyButton = (ImageButton)findViewById(R.id.smt_convenience_map_nearby);
    	nearbyButton.setOnClickListener(clickListener);
    	// 加载图层
    	AsyncDataLoader dataLoader = new AsyncDataLoader(context, mapLoadCallback);
	    // The layer list loads asynchronously, so clicks can arrive before it fills layerNames,
	    // layerVisible and poiList and puts a new graphicsLayer on the map.
	    dataLoader.execute("map", 0);
	    // Runtime permissions exist only from API 23. Only fine location is checked here, but both
	    // location permissions are requested with request code 0.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	        int hasPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
	        if (hasPermission == PackageManager.PERMISSION_DENIED) {
	            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 0);
	        }
	    }

    }
    
    // 后退键
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			
			// locator is created only when the location button is pressed, so it may still be
			// null.
			if(locator != null)
				locator.stop();
			this.finish();
		}
		// The event still reaches super after finish().
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Set on the first tap that hits a graphic and reused afterwards. It is null before that.
	 */
	Callout callout;
}
