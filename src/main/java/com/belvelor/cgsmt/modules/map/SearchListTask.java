/*
 * Runs a location search off the main thread for SearchListActivity and shows the result list.
 * onPreExecute shows a spinner dialog stored on the activity, doInBackground calls
 * LocationSearchUtil.search with the first two execute arguments and activity.columns, and
 * onPostExecute dismisses the dialog and rebuilds or clears activity.results. A null result means
 * the search failed, and an empty list means nothing matched; each leads to a different message
 * and list handling.
 */
package com.belvelor.cgsmt.modules.map;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.SimpleAdapter;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.util.LocationSearchUtil;
import com.belvelor.core.util.ToastUtil;

import java.util.List;
import java.util.Map;

final class SearchListTask  extends AsyncTask<String, Void, List<Map<String, String>>>{
	final SearchListActivity activity;
    SearchListTask(SearchListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    protected void onPreExecute() {
		super.onPreExecute();
		// The dialog can be closed neither by back nor by an outside touch, so it stays up until
		// onPostExecute dismisses it.
		activity.progressDialog = new ProgressDialog(activity.context);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setMessage(activity.loadingText);
		activity.progressDialog.show();
    }

	@Override
    protected List<Map<String, String>> doInBackground(String... params) {
    	return searchLocations(params);
    }
    
    @Override
    protected void onPostExecute(List<Map<String, String>> results) {
    	super.onPostExecute(results);
    	activity.progressDialog.dismiss();
    	// Results replace the whole list, converted for the current searchType, and a new
    	// adapter is installed.
    	if((results != null) && (results.size() > 0)){
    		activity.results.clear();
    		List<Map<String, String>> displayItems=SearchListActivity.toDisplayItems(results,activity.searchType);
    		activity.results.addAll(displayItems);
    		// Each display item is shown through its "name" and "address" keys, mapped in order to
    		// the two text views of the row layout.
    		activity.adapter = new SimpleAdapter(activity.context, activity.results,
    			R.layout.smt_complaint_location_list_item,
    			new String[]{"name","address"},
    			new int[]{R.id.smt_complaint_location_info_name,R.id.smt_complaint_location_info_address});
    		activity.listView.setAdapter(activity.adapter);
    		activity.adapter.notifyDataSetChanged();
    	}else if(results == null){
    		// 查询失败：保留原列表
    		ToastUtil.show(activity.context,"请检查您的网络连接");
    	}else{
    		// An empty but non-null result clears any earlier rows, so a search with no matches
    		// leaves an empty list instead of stale rows.
    		ToastUtil.show(activity.context,"未搜索到相关信息...");
    		if(activity.results!=null&&activity.results.size()>0){
    			activity.results.clear();
    			activity.adapter.notifyDataSetChanged();
    		}
    	}
    }
    private List<Map<String, String>> searchLocations(String...params) { 
		// Stays null when no arguments are given or the search throws, which onPostExecute reports
		// as a network problem.
		List<Map<String, String>> results = null;
		if ((params != null)&&(params.length>0)) {
			try {
				results = LocationSearchUtil.search(params[0],activity.columns,params[1]);		
			} catch (Exception e) {
				e.printStackTrace();
			}				
		} 
		return results;
	}
    
  
    
}
