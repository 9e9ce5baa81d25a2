/*
 * Hosts the main map screen: it inflates the layout, connects the map, the search field and the
 * bottom buttons to shared listeners, and starts an asynchronous load of the layer list. Its
 * package-private fields are shared state that the listener classes read and write directly, and
 * LayerListCallback fills the layer arrays, layer list, default layer and graphics layer when the
 * load returns. The listeners are created with the fragment, but mapView, context and app are only
 * set in onCreateView, so none of them may run before the view exists.
 */
package com.belvelor.cgsmt.modules.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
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

public final class MapFragment extends SherlockFragment{
  //Map属性
  float minScale = 0 ;
  /**
   * One flag per parsed entry, indexed like layerNames and like the service layers in mapView;
   * empty until the layer list loads.
   */
  boolean[] layerVisible = new boolean[0] ;
  CharSequence[] layerNames = new CharSequence[0] ;	
  /**
   * Holds only hidden LayerInfo entries; the visible one goes to defaultLayer instead.
   */
  ArrayList layers = new ArrayList() ;
  /**
   * LayerListCallback replaces this with the instance it adds to the map; this initial one is not
   * added by this code.
   */
  GraphicsLayer graphicsLayer = new GraphicsLayer() ;
  Callout callout ;
  LayerInfo defaultLayer ;
  SMTApplication app ;
  AddressLocator locator ;
  private View rootView ;
  // 地图控件
  MapView mapView;
  public Context context ;
  // Map数据回调函数
  private LoadCallback dataCallback = new LayerListCallback(MapFragment.this) ; 
  // Map点击事件监听器
  private OnSingleTapListener singleTapListener = new MapTapListener(MapFragment.this) ;
  // Map底部按钮事件监听器
  private View.OnClickListener clickListener = new MapButtonListener(MapFragment.this);
  /**
   * MapTapListener builds its callout text from this; while it is null, taps show nothing.
   */
  Map attributes ;
  // 搜索框
  private ImageView searchIcon;
  EditText addressEdit;
  // 按钮
  private ImageButton zoomInButton;// 放大
  private ImageButton zoomOutButton;// 缩小
  private ImageButton locationButton;// 定位
  private ImageButton layerButton;// 地图图层
  private ImageButton nearbyButton;// 附近
  AddressLocatorCallback locationCallback = new MyLocationCallback(MapFragment.this) ;
  
  //第一个可见图层的分辨率，无可见图层时为0
  double getVisibleLayerResolution(){
	  // Layer i of mapView is read on the assumption that it matches layerVisible[i]; the graphics
	  // layer comes after these indexes and is not checked.
	  for(int i=0 ; i<layerVisible.length ; i++){
		  if(layerVisible[i])
			  return mapView.getLayer(i).getResolution() ;
	  }
	  return 0.0 ;
  }
  
  //生命周期 - create
  @Override
  public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState); 
  }
	
  
  //生命周期-创建地图框
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	  // attachToRoot is false because the fragment's container attaches the returned view itself.
	  rootView = inflater.inflate(R.layout.smt_map_activity, container, false);
	  //设置应用配置
	  this.app = (SMTApplication)this.getActivity().getApplication() ;
	  //加载构件
	  this.context = rootView.getContext() ;
	  this.mapView = (MapView) rootView.findViewById(R.id.smt_mapview);
	  //设置地图背景
	  this.mapView.setMapBackground(0xFFFFFF,0xFFFFFF, 3, 3);
	  //设置地图事件监听器
      this.mapView.setOnSingleTapListener(singleTapListener);
      //设置地址栏事件监听器
	  this.searchIcon = (ImageView) rootView.findViewById(R.id.smt_map_search);
	  this.searchIcon.setOnClickListener(clickListener);
	  this.addressEdit = (EditText)rootView.findViewById(R.id.smt_map_edittext_address);
	  // Made clickable so a tap on the field goes to clickListener like the buttons do.
	  this.addressEdit.setClickable(true);
	  this.addressEdit.setOnClickListener(clickListener);
	  //设置底部按钮事件处理
	  this.locationButton = (ImageButton)rootView.findViewById(R.id.map_location);
	  this.locationButton.setOnClickListener(clickListener);
	  this.zoomInButton = (ImageButton)rootView.findViewById(R.id.map_zoomin);
	  this.zoomInButton.setOnClickListener(clickListener);
	  this.zoomOutButton = (ImageButton)rootView.findViewById(R.id.map_zoomout);
	  this.zoomOutButton.setOnClickListener(clickListener);
	  this.layerButton = (ImageButton)rootView.findViewById(R.id.smt_map_layer);
	  this.layerButton.setOnClickListener(clickListener);
	  this.nearbyButton = (ImageButton)rootView.findViewById(R.id.map_nearby);
	  this.nearbyButton.setOnClickListener(clickListener);
	  //执行地图图层加载
	  new AsyncDataLoader(context ,dataCallback ,(byte) 0).execute("map", 0);
	  // The layer-list load started just above runs only after mapView and context are set, which
	  // LayerListCallback needs; the view is returned while the load is still pending.
	  return rootView ;
  }
}
