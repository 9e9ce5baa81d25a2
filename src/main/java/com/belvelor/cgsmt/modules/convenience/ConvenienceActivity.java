/*
 * Builds the convenience home screen: a fixed three-row menu list and a recommend grid that is
 * filled later from loaded data. onCreate wires the menu to ConvenienceMenuClickListener, then
 * starts an AsyncDataLoader whose result goes to ConvenienceDataCallback. That callback reads and
 * writes the package-visible fields context, recommendGrid, recommendList and recommendAdapter. It
 * relies on onCreate having assigned context and recommendGrid before the load is started.
 */
package com.belvelor.cgsmt.modules.convenience;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.modules.convenience.recommend.RecommendGridAdapter;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConvenienceActivity extends SherlockActivity {

    Context context;

    GridView recommendGrid;

    /**
     * Recommend items as maps parsed from JSON. ConvenienceDataCallback fills it, and
     * ConvenienceRecommendClickListener reads it by tapped position, so its order must match the
     * grid cells.
     */
    List recommendList;

    RecommendGridAdapter recommendAdapter;

    private ListView menuListView;

    /**
     * OnItemClickListener: convenience menu item click listener
     */
    private OnItemClickListener menuClickListener = new ConvenienceMenuClickListener(
            this);

    /**
     * OnItemClickListener: recommend gridview item click listener
     */
    OnItemClickListener recommendClickListener = new ConvenienceRecommendClickListener(
            this);

    /**
     * LoadCallback: convenience data callback
     */
    private LoadCallback dataListener = new ConvenienceDataCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smt_convenience_activity);

        // Get context
        context = ConvenienceActivity.this;

        // Get reference
        menuListView = (ListView) findViewById(R.id.convenience_listview_menu);
        recommendGrid = (GridView) findViewById(R.id.smt_convenience_gridview_recommend);

        // Set adapter
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // The order of these three maps fixes the click positions: rows 0, 1 and 2 map to the
        // cases in ConvenienceMenuClickListener, so reordering rows here needs the same change
        // there.
        Map<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put("icon", R.drawable.smt_convenience_phone);
        tempMap.put("name", "常用电话");
        list.add(tempMap);
        tempMap = new HashMap<String, Object>();
        tempMap.put("icon", R.drawable.smt_convenience_knowledge);
        tempMap.put("name", "便民知识库");
        list.add(tempMap);
        tempMap = new HashMap<String, Object>();
        tempMap.put("icon", R.drawable.smt_convenience_map);
        tempMap.put("name", "地图查询");
        list.add(tempMap);
        // The key array and the view id array pair by index, so "icon" fills the icon view and
        // "name" fills the title view of each row.
        SimpleAdapter menuAdapter = new SimpleAdapter(context, list,
                R.layout.smt_convenience_menu_list_item, new String[]{"icon",
                "name"}, new int[]{R.id.convenience_menu_list_icon,
                R.id.convenience_menu_list_title});

        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(menuClickListener);

        // New a load task
        AsyncDataLoader loader = new AsyncDataLoader(context, dataListener);
        // The 1 passed here matches the only case that ConvenienceDataCallback acts on.
        loader.execute("recommend", 1);

    }

}
