/*
 * Screen that finds content near a located point. onCreate reads the layer list and the map size
 * from the launching intent, fills the type spinner with the layer names and the distance spinner
 * from resources, and starts an address locator whose results go to NearbyLocationCallback.
 * identify builds an identify request around center, with a tolerance taken from the selected
 * distance, and runs it in IdentifyQueryTask. The fields are package-private so the listener and
 * callback classes can read and update them.
 */
package com.belvelor.cgsmt.modules.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.location.address.AddressLocator;
import com.belvelor.core.location.address.AddressLocatorCallback;
import com.belvelor.core.task.LoadCallback;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;
import com.esri.core.tasks.identify.IdentifyParameters;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 查找附近内容
 */
public class MapNearbyActivity extends SherlockActivity{
	/****声明成员变量****/
	Context context;
	ProgressDialog progressDialog ;
	
	Spinner distanceSpinner ;
	Spinner typeSpinner ;
	/**
	 * Integer distances in the same order as the distance spinner's text entries, indexed by the
	 * selected position.
	 */
	int[] distances ;
	XListView listView ;
	TextView addressView ;
	ArrayList<Object> items ;
	NearbyAdapter nearbyAdapter ;
	String address ;
	/**
	 * Stays null until a location is set; identify passes it on as the geometry unchanged.
	 */
	Point center = null ;
	int distance ;
	
	/**
	 * Map width and height from the intent, 0 when the extras are absent.
	 */
	private int width = 0 ;
	private int height = 0 ;
	
	private ArrayAdapter<CharSequence> distanceAdapter ;
	private ArrayAdapter<CharSequence> typeAdapter ;  
	
	private String[] names ;
	String  loadingText = "正在加载数据...";
	
	List places ;
	
	AddressLocatorCallback locationCallback = new NearbyLocationCallback(this) ;
	LoadCallback dataCallback = new AddressCallback(this) ; 
    
    AddressLocator locator ;
    
    /**计算两个点之间的距离*/
 	public static double distanceBetween(double x1,double x2,double y1,double y2)
 	{
 		// Arguments are ordered x1, x2, y1, y2, not point by point; example: (0, 3, 0, 4) gives 5.
 		return Math.sqrt(((x2-x1)*(x2-x1))+((y2-y1)*(y2-y1))) ;
 	}
 	
    /**
 	 * 判空
 	 */
 	public static String nullToEmpty(Object object){
       // null and the literal 空 both become ""; any non-String value throws ClassCastException.
       String res = (String)object ;
       if(res == null || "空".equals(res))
         return "" ;
       return res ;	
 	}
    
    /**
     * 查询
     */
    public final void identify(){
    	// Reads center, width, height and the distance spinner at call time, so these must be set
    	// before it runs.
    	IdentifyParameters params = new IdentifyParameters();
		params.setGeometry(center);
		int[] layers = new int[] { 0 };
		params.setLayers(layers);
		params.setLayerMode(0);
		// The map extent is a fixed envelope, not taken from a map view.
		Envelope env = new Envelope(35955.92, 37951.61, 66385.77, 52243.45);
		params.setMapExtent(env);
		params.setDPI(96);
		params.setMapHeight(height);
		params.setMapWidth(width);
		// The selected position indexes distances, so the spinner's text entries and the integer
		// array need the same length.
		distance = distances[distanceSpinner.getSelectedItemPosition()] ;
		// Integer division: a distance of 500 gives a tolerance of 50, and any distance under 10
		// gives 0.
		params.setTolerance(distance / 10);
		IdentifyQueryTask task = new IdentifyQueryTask(this);
		task.execute(params);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.smt_map_nearby_activity);
        context = this ;
        // The list extra must hold LayerInfo objects; if it is missing, items is null and
        // items.size() below throws.
        items = (ArrayList<Object>) getIntent().getSerializableExtra("list") ;
        width = getIntent().getIntExtra("width", 0) ;
        height = getIntent().getIntExtra("height", 0) ;
        distanceSpinner = (Spinner)findViewById(R.id.smt_map_nearby_distance) ;
        typeSpinner = (Spinner)findViewById(R.id.smt_map_nearby_type) ;
        distances = getResources().getIntArray(R.array.smt_map_nearby_distances_int) ;
        distanceAdapter = ArrayAdapter.createFromResource(context, R.array.smt_map_nearby_distances, android.R.layout.simple_spinner_item);
        // Type names keep the order of items, so a spinner position maps back to the LayerInfo at
        // the same index.
        names = new String[items.size()] ;
        for(int i=0 ; i<items.size() ; i++){
      	  names[i] = ((LayerInfo) items.get(i)).name ;
        }
        typeAdapter = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_spinner_item, names);
        distanceSpinner.setAdapter(distanceAdapter);
        // The second distance is selected by default.
        distanceSpinner.setSelection(1);
        typeSpinner.setAdapter(typeAdapter);
        distanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        listView = (XListView)findViewById(R.id.smt_map_nearby_list) ;
        nearbyAdapter = new NearbyAdapter(context) ; 
        addressView = (TextView)findViewById(R.id.smt_map_nearby_address) ;
        // Placeholder text until the locator reports an address.
        addressView.setText("定位中...");
        distanceSpinner.setOnItemSelectedListener(new DistanceSpinnerListener(this)) ;
        typeSpinner.setOnItemSelectedListener(new MapLayerSpinnerListener(this)) ;
        listView.setOnItemClickListener(new NearbyItemClickListener(this)) ;
        addressView.setOnClickListener(new LocateClickListener(this)) ;
        // Created last, so every view and listener is ready before location results can arrive.
        locator = new AddressLocator(getApplicationContext(),locationCallback) ;
    }
}
