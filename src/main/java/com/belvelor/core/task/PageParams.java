/*
 * Holds a page index and a page size and writes them into a two-key JSONObject.
 */
package com.belvelor.core.task;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageParams {
	private int pageIndex = 0;
	private int pageCount = 5;

	public PageParams()
	{
		
	}
	
	public PageParams(int pageIndex,int pageCount)
	{
		this.pageIndex = pageIndex;
		this.pageCount = pageCount;
	}
	
	/**
	 * With the no-argument constructor this yields {"pageIndex":0,"pageCount":5}; on a
	 * JSONException the trace is printed and the partly filled object is returned.
	 */
	public final JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("pageIndex", this.pageIndex);
			json.put("pageCount", this.pageCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
