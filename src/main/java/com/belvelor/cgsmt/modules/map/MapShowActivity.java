/*
 * Shows one location on a map with its name, its address and a third line of detail. The
 * coordinates, texts, type and flag all come from the launching intent. When the application
 * already holds a default layer, onCreate builds the map, places the marker and fills the text
 * views at once; otherwise it starts a layer-list load with DefaultLayerCallback as its callback.
 * initMap must run before showMarker and showInfo, because it creates markerLayer and looks up the
 * text views.
 */
package com.belvelor.cgsmt.modules.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.MapView;
import com.esri.android.map.ags.ArcGISTiledMapServiceLayer;
import com.esri.core.geometry.Point;
import com.esri.core.io.UserCredentials;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;

/**
 * 位置展现界面
 */
public class MapShowActivity extends SherlockActivity {
	
	//声明成员变量
	private Context context ;
	private MapView mapView ;
	/**
	 * lon is used as the x and lat as the y of the marker point; both are 0 when the extras are
	 * absent.
	 */
	private double lon ;
	private double lat ;
	private String name ;
	private String address ;
	private String phone ;
	private String category ;
	private String type ;
	private String flag ;
	private GraphicsLayer markerLayer ;
	private TextView nameView ;
	private TextView addressView ;
	private TextView phoneView ;
	LayerInfo defaultLayer ;
	SMTApplication app ;
	/**
	 * Only strings longer than 3 characters count: "abc" is rejected and "abcd" passes. A null
	 * value throws NullPointerException.
	 */
	private static boolean isValid(String value){
		return value.length() > 3;
	}
	
	/**回调函数*/
	private LoadCallback callback = new DefaultLayerCallback(this) ;
	
	//初始化基础底图
	public final void initMap(){
		  //初始化地图控件
		  mapView = (MapView) findViewById(R.id.smt_map_show_mapview);
		  //API注册凭证
	      UserCredentials userCredentials = new UserCredentials();
	      userCredentials.setUserAccount("MAP_USER", "MAP_PASSWORD");
	      //加载功能图层
	      ArcGISTiledMapServiceLayer mapLayer = new ArcGISTiledMapServiceLayer("http://203.0.113.10:4622/OneMapServer/rest/services/base_map/MapServer", userCredentials);
	      mapLayer.setVisible(true);
	      mapView.addLayer(mapLayer,0);
	      // Starts on the same fixed point and zoomTo value that ZoomOnInitListener uses, until
	      // showMarker recenters the map.
	      Point pt = new Point(53886.719141154106,43367.91688617564);
	      mapView.zoomTo(pt, 4) ;
	      markerLayer = new GraphicsLayer();
	      // Added after the base layer, so markers draw on top of it.
	      mapView.addLayer(markerLayer);
	      this.nameView = (TextView)findViewById(R.id.smt_map_show_name) ;
	      this.addressView = (TextView)findViewById(R.id.smt_map_show_address) ;
	      this.phoneView = (TextView)findViewById(R.id.smt_map_show_phone) ;
	}
	
	public final void showMarker(){
		// Clears earlier markers so that only the current location is shown.
		this.markerLayer.removeAll();
		Point  pt = new Point(lon,lat) ;
		PictureMarkerSymbol symbol = null ;
		//切换标签图标
		if("1".equals(this.flag)){
		  // flag "1" picks this icon; any other flag, null included, picks the one below.
		  symbol = new PictureMarkerSymbol(context.getResources().getDrawable(R.drawable.smt_main_map_press03));
	    }
		else{
		  symbol = new PictureMarkerSymbol(context.getResources().getDrawable(R.drawable.smt_main_map_press02));
		}
		// After the marker is added, the map recenters on it at resolution 2.0, replacing the
		// starting zoom from initMap.
		Graphic graphic = new Graphic(pt, symbol);
		//添加标签图标
	    markerLayer.addGraphic(graphic);
	    //地图跳转位置	
	    mapView.zoomToResolution(pt, 2.0);
	}
	
	/**
	 * Type "1" puts category into the phone view.
	 * Types "0" and "2" leave the phone view as it was. Any other type, including null, shows
	 * phone.
	 */
	public final void showInfo(){
		// In every branch a view is shown with its value only when isValid passes and is hidden
		// otherwise, so a name of 3 characters or fewer is hidden.
		if("0".equals(this.type)){
			if(isValid(this.name)){
				this.nameView.setText(this.name);
				this.nameView.setVisibility(View.VISIBLE);
			}
			else{
				this.nameView.setVisibility(View.GONE);
			}
			if(isValid(this.address)){
				this.addressView.setText(this.address);
				this.addressView.setVisibility(View.VISIBLE);
			}
			else{
				this.addressView.setVisibility(View.GONE);
			}
		}
		else if("1".equals(this.type)){
			if(isValid(this.name)){
				this.nameView.setText(this.name);
				this.nameView.setVisibility(View.VISIBLE);
			}
			else{
				this.nameView.setVisibility(View.GONE);
			}
			if(isValid(this.address)){
				this.addressView.setText(this.address);
				this.addressView.setVisibility(View.VISIBLE);
			}
			else{
				this.addressView.setVisibility(View.GONE);
			}
			if(isValid(this.category)){
				this.phoneView.setText(this.category);
				this.phoneView.setVisibility(View.VISIBLE);
			}
			else{
				this.phoneView.setVisibility(View.GONE);
			}
		}
		else if("2".equals(this.type)){
			if(isValid(this.name)){
				this.nameView.setText(this.name);
				this.nameView.setVisibility(View.VISIBLE);
			}
			else{
				this.nameView.setVisibility(View.GONE);
			}
			if(isValid(this.address)){
				this.addressView.setText(this.address);
				this.addressView.setVisibility(View.VISIBLE);
			}
			else{
				this.addressView.setVisibility(View.GONE);
			}
		}
		else{
			if(isValid(this.name)){
				this.nameView.setText(this.name);
				this.nameView.setVisibility(View.VISIBLE);
			}
			else{
				this.nameView.setVisibility(View.GONE);
			}
			if(isValid(this.address)){
				this.addressView.setText(this.address);
				this.addressView.setVisibility(View.VISIBLE);
			}
			else{
				this.addressView.setVisibility(View.GONE);
			}
			if(isValid(this.phone)){
				this.phoneView.setText(this.phone);
				this.phoneView.setVisibility(View.VISIBLE);
			}
			else{
				this.phoneView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		//加载XML布局
		setContentView(R.layout.smt_map_show_activity);
		app = (SMTApplication)getApplication() ;
		this.context = MapShowActivity.this ;
		// LayerListCallback stores a default layer on the application when an earlier layer load
		// found a visible entry; otherwise this is null.
		this.defaultLayer = app.defaultLayer ;
		// All extras are read before the branch below, so they are in place whichever path builds
		// the map.
		this.lon = this.getIntent().getDoubleExtra("lon", 0) ;
		this.lat = this.getIntent().getDoubleExtra("lat", 0) ;
		this.name = this.getIntent().getStringExtra("name") ;
		this.address = this.getIntent().getStringExtra("address") ;
		this.phone = this.getIntent().getStringExtra("phone") ;
		this.category = this.getIntent().getStringExtra("sflx") ;
		this.type = this.getIntent().getStringExtra("type") ;
		this.flag = this.getIntent().getStringExtra("flag") ;
		// Without a default layer the map, marker and texts are not built here.
		if(this.defaultLayer == null)
		  new AsyncDataLoader(context, callback, (byte) 0).execute("map", 0);
		else{
		  // Order matters: initMap creates markerLayer and the text views that the next two calls
		  // use.
		  this.initMap() ;
		  this.showMarker() ;
		  this.showInfo() ;
		}
	}
}
