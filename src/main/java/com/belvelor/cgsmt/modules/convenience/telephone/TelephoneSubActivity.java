/*
 * Shows the numbers in one telephone category. onCreate titles the screen with the tel_name extra,
 * sends request 1 with the category's tel_uuid, and TelephoneSubCallback fills the list. Tapping a
 * row lets TelephoneSubItemClickListener dial that number.
 */
package com.belvelor.cgsmt.modules.convenience.telephone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TelephoneSubActivity extends SherlockActivity {
	Context context;
	ListView listView = null;
	List items;
	SimpleAdapter adapter;

	private LoadCallback callback = new TelephoneSubCallback(
			this);
	private AdapterView.OnItemClickListener itemClickListener = new TelephoneSubItemClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smt_convenience_telephone_sub_activity);
		Intent intent = getIntent();
		String categoryName = intent.getStringExtra("tel_name");
		setTitle(categoryName);
		String categoryUuid = intent.getStringExtra("tel_uuid");

		context = this;
		listView = (ListView) findViewById(R.id.smt_convenience_telephone_sub_listview);
		listView.setOnItemClickListener(itemClickListener);

		JSONObject jsonObject = new JSONObject();
		try {
			// A missing tel_uuid extra leaves the key out, because put with a null value removes
			// the name.
			jsonObject.put("tel_uuid", categoryUuid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Request 1 asks for the category's numbers; TelephoneSubCallback does not check the id.
		new AsyncDataLoader(context, callback).execute("telephone",
				1, jsonObject);
	}
}
