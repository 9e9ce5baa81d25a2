/*
 * Lists phone number categories. onCreate sends request 0 for the telephone module with an empty
 * body, and TelephoneCallback puts the reply into items and an adapter. TelephoneItemClickListener
 * then opens the numbers of the tapped category. The package-private fields are the state those
 * classes share.
 */
package com.belvelor.cgsmt.modules.convenience.telephone;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;

import java.util.List;

import org.json.JSONObject;

public class TelephoneActivity extends SherlockActivity {
	Context context;
	ListView listView;
	List items;
	SimpleAdapter adapter;

	private LoadCallback callback = new TelephoneCallback(
			this);
	private AdapterView.OnItemClickListener itemClickListener = new TelephoneItemClickListener(
			this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smt_convenience_telephone_activity);
		context = this;
		listView = (ListView) findViewById(R.id.smt_convenience_telephone_listview);
		listView.setOnItemClickListener(itemClickListener);

		JSONObject jsonObject = new JSONObject();
		// The list stays empty, and items stays null, until the reply arrives.
		new AsyncDataLoader(context, callback).execute("telephone",
				0, jsonObject);
	}
}
