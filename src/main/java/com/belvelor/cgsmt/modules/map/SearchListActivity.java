/*
 * Keyword search screen with tabs for addresses and two layer types. search sends a paged keyword
 * query to a web service and hands the reply to SearchResultCallback. queryLayer instead queries a
 * layer URL, looked up by layer name from the list passed in the intent, through SearchListTask.
 * The static helpers filter results by name and turn raw layer records into display rows with
 * labels. Paging state, meaning pageIndex, pageSize and hasMore, and the keyword live in fields
 * that the listener and callback classes read and change.
 */
package com.belvelor.cgsmt.modules.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.util.SearchParams;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.task.OtherDataLoader;
import com.belvelor.core.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.maxwin.view.OnLoadMoreListener;
import me.maxwin.view.XListView;

public class SearchListActivity extends SherlockActivity {

	//界面构件
	XListView listView ;
	Context context ;
	
	
	SimpleAdapter adapter ;
	/**
	 * search sends pageIndex and pageSize as they stand; this class does not advance them.
	 */
	int pageIndex = 0 ;
	int pageSize = 10 ;
	String keyword = "" ;
	List results = new ArrayList() ;
	/**
	 * search resets this to true and onNoMoreData clears it.
	 */
	boolean hasMore = true ;
	EditText keywordEdit ;
	private ImageButton searchButton;
	
	TextView addressTab = null ;
	TextView bikeTab = null ;
	TextView parkingTab = null ;
	
	/**
	 * Matches the address tab that onCreate highlights.
	 */
	String searchType = "地址" ;
	
	//进度条
	ProgressDialog progressDialog = null ;
	
	/**
	 * Layer name to URL, built in onCreate; it is null when the intent has no list, and queryLayer
	 * then does nothing.
	 */
	private HashMap typeNames = null ;
	
	//字段
	String[] columns = null ;
	String typeCode = "000" ;
	
	private OnLoadMoreListener loadMoreListener = new SearchLoadMoreListener(this) ;
	
	//数据回调
	LoadCallback dataCallback = new SearchResultCallback(this) ;
	
	//列表项点击事件监听器
	private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this) ;
	
	// 按钮事件监听器
	private View.OnClickListener clickListener = new SearchListClickListener(this) ;
	
	String loadingText = "正在加载数据..." ;
	
	//查询
	public final void search(){
		
		//构造参数
		SearchParams searchWhat = new SearchParams() ;
		searchWhat.keyword = keyword ;
		searchWhat.pageIndex = pageIndex ;
		searchWhat.pageSize = pageSize ;
		searchWhat.mode=0;
		// Each new request starts by assuming more pages, until onNoMoreData is called.
		hasMore = true ;
		
		// The query is appended to the URL through SearchParams.toString, and the loader is given
		// the waiting text to show while it runs.
		new OtherDataLoader(context ,dataCallback ,"正在查询，请稍等..." ).execute("http://search.map.example/webservice/search/?"+searchWhat.toString(),1);
	}
	
	//没有更多数据：停止加载更多
	final void onNoMoreData(){
		// Clearing hasMore, stopping the list's load-more state and telling the user happen
		// together.
		hasMore = false ;
		listView.stopLoadMore();
		ToastUtil.show(context, "已经加载所有!");
	}
	
	//字段为空判断
    public static String nullToEmpty(Object object){
       // null and the literal 空 both become ""; any non-String value throws ClassCastException.
       String res = (String)object ;
       if(res == null || "空".equals(res))
         return "" ;
       return res ;	
    }
     
	//加载过滤结果
    public static List filterByName(List data ,String keyword){
    	// Filters in place: the same list is cleared and refilled, so callers holding it see the
    	// change. Example: names A1, B2, A3 with keyword A leave A1 and A3. An empty keyword keeps
    	// every item, and an item without a name throws NullPointerException.
    	if(data != null && data.size() > 0){
    		List newData = new ArrayList() ;
    		for(int i=0 ; i<data.size() ; i++){
    			HashMap item = (HashMap)data.get(i) ;
    			if(((String)item.get("name")).contains(keyword))
                   newData.add(item) ;				
    		}
    		data.clear() ;
    		data.addAll(newData) ;
    	}
    	return data ;
    }
    
    /**
     * One row is added per record even for an unknown type, which gives an empty map, so the
     * output size always equals the input size; null input gives an empty list.
     */
    public static List toDisplayItems(List from ,String type){
		List displayItems = new ArrayList() ;
		if(from != null){
		   for(int i=0 ; i<from.size() ; i++){
			  HashMap item = (HashMap)from.get(i) ;
			  HashMap dspItem = new HashMap() ;
			  if("停车位".equals(type)){
				 int rpsnumber = 0 ;
				 String zws = "" ;
				 Object rp = item.get("RPSNUMBER") ;
				 try{ 
				   if(rp != null){			   
				      // Numeric text is truncated: 12.7 gives 12. Text that fails to parse is
				      // shown raw through the catch.
				      rpsnumber = (int) Double.parseDouble(rp.toString());		   
				      zws = "剩余车位数:"+rpsnumber ;
				   }
				   else{
					  // rp is null on this path, so the label ends with the text null.
					  zws = "剩余车位数:"+(String)item.get("RPSNUMBER") ; 
				   }
				 }
				 catch (Exception e){
				     zws = "剩余车位数:"+(String)item.get("RPSNUMBER") ;
				 }
				 dspItem.put("address", zws) ;
			     dspItem.put("name", "路段名:"+SearchListActivity.nullToEmpty(item.get("PARKNAME"))) ;
			     // Concatenating with "" turns a missing coordinate into the text null instead of
			     // a null value.
			     dspItem.put("lon" ,""+(String)item.get("lon"));
			     dspItem.put("lat" ,""+(String)item.get("lat"));
			  }
			  else if("公共自行车".equals(type)){
				 dspItem.put("address" ,"地址:"+SearchListActivity.nullToEmpty(item.get("ADDRESS"))) ;
				 dspItem.put("name" ,"名称:"+SearchListActivity.nullToEmpty(item.get("NAME"))) ;
				 dspItem.put("phone" ,"电话:"+SearchListActivity.nullToEmpty(item.get("PHONE"))) ; 	
				 dspItem.put("lon" ,""+(String)item.get("lon"));
				 dspItem.put("lat" ,""+(String)item.get("lat"));
			  }
			  displayItems.add(dspItem) ;
		   }
		}
		return displayItems ;
     }
    
	//查询图层
    public final void queryLayer(String type){
    	if(this.typeNames != null){
		  // An unknown name or an empty URL makes the call do nothing.
		  String url = (String)this.typeNames.get(type) ;
		  if(url != null && url.length() > 0){
			String where = null ;
			//公共自行车
			if("公共自行车".equals(type)){
		       this.columns = new String[]{"OBJECTID","Name","address","PHONE"} ;
		       // Single quotes in the keyword are doubled before it goes into the LIKE clause:
		       // O'Neil becomes O''Neil and stays inside the quoted literal.
		       if(this.keyword != null && this.keyword.length() > 0){
		          //转义单引号
		          String value = this.keyword.replace("'", "''") ;
			      where = " NAME LIKE '%"+value+"%' OR "+" ADDRESS LIKE '%"+value+"%' " ;
		       }
			}
			//停车位
			else{
			   // Any type other than 公共自行车 is treated as the parking layer; columns is set even
			   // when no query follows.
			   this.columns = new String[]{"OBJECTID","PARKNAME","PSNUMBER","RPSNUMBER","SFNR"} ;
			   // An empty or null keyword leaves where null, so no task runs.
			   if(this.keyword != null && this.keyword.length() > 0){
			      //转义单引号
			      String value = this.keyword.replace("'", "''") ;
			      where = " PARKNAME LIKE '%"+value+"%'" ;
			   }
			} 
			//查询构造
			if(where != null){
		       // The task gets the layer URL first and the where clause second.
		       SearchListTask task = new SearchListTask(SearchListActivity.this);
	           task.execute(new String[]{url ,where });
			}
		  }
		}
    }

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载Layout
		setContentView(R.layout.smt_search_list_activity);
		this.context = SearchListActivity.this ;
		// A missing extra leaves keyword null, which queryLayer treats as having no keyword.
		this.keyword = getIntent().getStringExtra("address") ;
		ArrayList<LayerInfo> layers = (ArrayList<LayerInfo>) getIntent().getSerializableExtra("list") ;
		//设置图层类型
		HashMap urlsByName = null ;
		if(layers != null)
		{
		   urlsByName = new HashMap(); 
		   for(int i=0 ; i<layers.size() ; i++){
		     // Duplicate layer names keep the URL of the last one.
		     urlsByName.put(layers.get(i).name,layers.get(i).url) ;
		   }
		}
		this.typeNames = urlsByName ;
        //设置列表
		this.listView = (XListView) findViewById(R.id.smt_search_list_listview);
		this.listView.setOnItemClickListener(itemClickListener) ;
		this.listView.setPullLoadEnable(loadMoreListener) ;
		//设置过滤条件选择按钮事件监听器
		this.addressTab = (TextView)findViewById(R.id.search_address);
		this.bikeTab = (TextView)findViewById(R.id.search_zxc);
		this.parkingTab = (TextView)findViewById(R.id.search_tcc);
		this.addressTab.setClickable(true);
		this.bikeTab.setClickable(true);
		this.parkingTab.setClickable(true);
		this.addressTab.setOnClickListener(clickListener) ;
		this.bikeTab.setOnClickListener(clickListener) ;
		this.parkingTab.setOnClickListener(clickListener) ;
		// The address tab starts highlighted to match the default searchType.
		this.addressTab.setTextColor(Color.BLUE) ;
		//设置搜索按钮事件监听器
		this.keywordEdit = (EditText)findViewById(R.id.smt_search_list_address) ;
		this.keywordEdit.setText(keyword) ;
        this.searchButton = (ImageButton)findViewById(R.id.smt_search_list_search);
		this.searchButton.setOnClickListener(clickListener) ;
	}
}
