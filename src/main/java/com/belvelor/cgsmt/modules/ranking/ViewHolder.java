/*
 * Holds the six TextViews of one ranking row, so RankingAdapter looks them up once per inflated
 * view and reuses them afterwards.
 */
package com.belvelor.cgsmt.modules.ranking;

import android.widget.TextView;

public final class ViewHolder {
	public TextView indexView ;  //排名
	public TextView  nameView ;  //用户名
	public TextView phoneView ; //电话
	public TextView countView ; //全部工单
	public TextView validCountView ; //有效工单
	public TextView scoreView ;  //评分
	
	final RankingAdapter adapter;

	
	
	public ViewHolder(RankingAdapter rankingAdapter) {
		this.adapter = rankingAdapter;
	}
}
