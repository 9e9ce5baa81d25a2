/*
 * Turns a list of ranking row maps into list item views: the row's "index" picks a medal image for
 * the top three or a numbered badge, the telephone is masked and the counts get unit suffixes. The
 * caller assigns items after construction and then calls notifyDataSetChanged. rankType, fixed in
 * the constructor, decides whether the score column is hidden.
 */
package com.belvelor.cgsmt.modules.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvelor.cgsmt.R;

import java.util.List;
import java.util.Map;

/**
 * 排名adapter
 */
public final class RankingAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	/**
	 * Assigned directly by the ranking loaders; each element is read as a Map with String values.
	 * A null list makes getCount return 0.
	 */
	List items;

	private int rankType= 0;//默认 0 是 月排名  ，1 是 总排名
	
	public RankingAdapter(Context context,int rankType) {
		inflater= LayoutInflater.from(context);
		this.rankType = rankType;
	}

	@Override
	public final int getCount() {
		return items!=null?items.size():0;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}


	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row view is inflated only when none is passed in for reuse; its six TextViews are
		// looked up once and kept in the view's tag, and a reused view gets its holder back from
		// that tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.smt_ranking_list_item, null);
			viewHolder = new ViewHolder(this);
			viewHolder.indexView = (TextView) convertView.findViewById(R.id.smt_ranking_index);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.smt_ranking_name);
			viewHolder.phoneView = (TextView) convertView.findViewById(R.id.smt_ranking_telephone);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.smt_ranking_count);
			viewHolder.validCountView = (TextView) convertView.findViewById(R.id.smt_ranking_count_youxiao);
			viewHolder.scoreView = (TextView) convertView.findViewById(R.id.smt_ranking_count_score);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (items != null) {
			String index = (String) ((Map)items.get(position)).get("index");
			// Rows 1 to 3 show a medal image with empty text, and any other index, such as "4", is
			// drawn as text on the fourth background. Every branch sets both text and background,
			// so a reused view keeps nothing from its earlier row.
			if(index.equals("1")){
				viewHolder.indexView.setText("");
				viewHolder.indexView.setBackgroundResource(R.drawable.smt_ranking_index_ic_01);
			}else if(index.equals("2")){
				viewHolder.indexView.setText("");
				viewHolder.indexView.setBackgroundResource(R.drawable.smt_ranking_index_ic_02);
			}else if(index.equals("3")){
				viewHolder.indexView.setText("");
				viewHolder.indexView.setBackgroundResource(R.drawable.smt_ranking_index_ic_03);
			}else{
				viewHolder.indexView.setText(index);
				viewHolder.indexView.setBackgroundResource(R.drawable.smt_ranking_index_ic_04);
			}
			
			
			String name = (String) ((Map)items.get(position)).get("user_name");
			viewHolder.nameView.setText(name);
			String phone = (String) ((Map)items.get(position)).get("telephone");
			// Only 11-character numbers are masked, keeping the first 3 and last 4, so 12345678901
			// becomes 123****8901; other lengths are shown as received.
			if(null != phone && phone.length()==11){
				phone = phone.subSequence(0, 3)+"****"+phone.substring(phone.length()-4, phone.length());
			}
			viewHolder.phoneView.setText(phone);
			String count = (String) ((Map)items.get(position)).get("allcount")+"分";
			String validCount = (String) ((Map)items.get(position)).get("count")+"条";
			String score = (String) ((Map)items.get(position)).get("scokes")+"分";
			viewHolder.countView.setText(count);
			viewHolder.validCountView.setText(validCount);
			viewHolder.scoreView.setText(score);
			
			// Each load builds a new adapter with a fixed rankType, so every row of an
			// overall-ranking adapter hides the score column.
			if(rankType == 1){  //总排名
				viewHolder.scoreView.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

}
