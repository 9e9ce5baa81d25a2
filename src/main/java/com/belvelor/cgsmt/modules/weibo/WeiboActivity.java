/*
 * Shows two paged user lists inside a ViewFlipper, switched by horizontal flings detected from
 * every touch event. onCreate wires both XListViews to the shared click listener and to their
 * load-more listeners, then requests the first page of each as tasks 1 and 3. WeiboResultCallback
 * fills the users and data lists and sets the adapters; later pages come in as tasks 2 and 4.
 */
package com.belvelor.cgsmt.modules.weibo;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.task.PageParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.OnLoadMoreListener;
import me.maxwin.view.XListView;

public class WeiboActivity extends SherlockActivity{
	Context context;
	private GestureDetector gestureDetector;
	ViewFlipper flipper;
	XListView sinaList ;
	WeiboAdapter sinaAdapter ;
	List sinaData = new ArrayList();
	/**
	 * Offset of the last page requested; only the load-more listener changes it, adding
	 * sinaPageSize each time.
	 */
	int sinaOffset = 0;
	int sinaPageSize = 10;
	
	
	XListView tencentList ;
	WeiboAdapter tencentAdapter ;
	List tencentData = new ArrayList();
	int tencentOffset = 0;
	int tencentPageSize = 10;
	
	
	 protected ImageLoader imageLoader=null;

    private PageParams sinaPager;

    private PageParams tencentPager;

    private AdapterView.OnItemClickListener itemClickListener = new WeiboItemClickListener(this);
    
    List sinaUsers = new ArrayList();
    List tencentUsers = new ArrayList();
	
	 LoadCallback callback = new WeiboResultCallback(this);
	 
	 
	 /**
	  * Cleared when a later page comes back empty; after that, pulling up only stops the loading
	  * indicator.
	  */
	 boolean sinaHasMore = true;
	 boolean tencentHasMore = true;
	 
	 
	 public OnLoadMoreListener sinaLoadMore = new SinaLoadMoreListener(this);
	 
	 public OnLoadMoreListener tencentLoadMore = new TencentLoadMoreListener(this);
	

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smt_weibo_activity);
		context = this;
		gestureDetector = new GestureDetector(context, gestureListener) ;
		flipper =  (ViewFlipper) this.findViewById(R.id.smt_viewflipper);
		sinaList = (XListView) findViewById(R.id.smt_weibo_activity_sina_listview);
		sinaList.setOnItemClickListener(itemClickListener);
		sinaList.setPullLoadEnable(sinaLoadMore);
		
		
		tencentList = (XListView) findViewById(R.id.smt_weibo_activity_tencent_listview);
		tencentList.setOnItemClickListener(itemClickListener);
		tencentList.setPullLoadEnable(tencentLoadMore);
		
		
		sinaPager = new PageParams(sinaOffset, sinaPageSize);
		tencentPager = new PageParams(tencentOffset, tencentPageSize);
		
		new AsyncDataLoader(context, callback).execute("weibo",1,sinaPager.toJson());
		new AsyncDataLoader(context, callback).execute("weibo",3,tencentPager.toJson());
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		// The detector sees every touch before normal dispatch, so flings work over the list rows
		// too; its result is ignored and the event always continues to the views.
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	
	/**
	 * Field initializers run during construction, before onCreate, so this listener already exists
	 * when the detector is built there.
	 */
	private GestureDetector.OnGestureListener gestureListener = new WeiboGestureListener(this);

 
	
}
