/*
 * Turns clicks on the search screen's three filter tabs and its search button into a query on the
 * shared SearchListActivity. Each click first copies the edit text into activity.keyword, then
 * writes typeCode, searchType and sometimes pageIndex on the activity. The "公共自行车" and "停车位"
 * filters run queryLayer, and the "地址" filter runs the paged search(). Both tab clicks and button
 * clicks read the same keyword and searchType fields on the activity.
 */
package com.belvelor.cgsmt.modules.map;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belvelor.cgsmt.R;
import com.belvelor.core.util.ToastUtil;

final class SearchListClickListener implements View.OnClickListener{
	final SearchListActivity activity;
	SearchListClickListener(SearchListActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		// The keyword is re-read on every click, so a tab switch queries with whatever text is
		// typed now, not with the text from the last search.
		activity.keyword=activity.keywordEdit.getText().toString();
		switch (v.getId()) {
		 // A filter tab only recolours the tabs and queries when it changes searchType.
		 // Clicking the active tab again only resets typeCode. An empty keyword switches the tab
		 // without querying.
		 case R.id.search_zxc:
			 activity.typeCode = "0";
			 if (!activity.searchType.equals("公共自行车")) {
					activity.addressTab.setTextColor(Color.BLACK);
					activity.bikeTab.setTextColor(Color.BLUE);
					activity.parkingTab.setTextColor(Color.BLACK);
					activity.searchType = "公共自行车";
					if ((activity.keyword != null) && (!"".equals(activity.keyword))) {
					  activity.queryLayer(activity.searchType);
					}
			 } 
			 break;
			 
		 case R.id.search_address:
			 activity.typeCode = "0000";
			 if (!activity.searchType.equals("地址")) {
				  activity.addressTab.setTextColor(Color.BLUE);
				  activity.bikeTab.setTextColor(Color.BLACK);
				  activity.parkingTab.setTextColor(Color.BLACK);
				  
				  activity.searchType = "地址";
				  // Set to 0 before search() so the address filter restarts from its first page
				  // rather than a page left from an earlier search.
				  activity.pageIndex=0;
				  if ((activity.keyword != null) && (!"".equals(activity.keyword))) {
					  activity.search();
				  }
			 }
			 break;
			 
		 case R.id.search_tcc:
			 activity.typeCode = "1";
			 if (!activity.searchType.equals("停车位")) {
					  activity.addressTab.setTextColor(Color.BLACK);
					  activity.bikeTab.setTextColor(Color.BLACK);
					  activity.parkingTab.setTextColor(Color.BLUE);
					  activity.searchType = "停车位";
					  if ((activity.keyword != null) && (!"".equals(activity.keyword))) {
						  activity.queryLayer(activity.searchType);
					  }
			 }
			 break;
			
		case R.id.smt_search_list_search:	
			// The keyboard is hidden before the keyword check, so it closes even when the
			// empty-keyword toast is shown.
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(activity.keywordEdit.getWindowToken(), 0);
	        // Bike and parking filters go through queryLayer. Any other searchType runs a
	        // paged search restarted at page 0.
	        if (activity.keyword != null && !"".equals(activity.keyword)) { 
        		if (activity.searchType.equals("公共自行车") || activity.searchType.equals("停车位")){
        			activity. queryLayer(activity.searchType);
        		}else{
        			activity.pageIndex=0;
        			activity. search();
        		}
        	} else {
        		// A null or empty keyword runs no query and only shows this toast.
        		ToastUtil.show(activity.context,"请输入搜索词...");
        	}
	        break;
		default:
			break;
		}
	}
}
