/*
 * Builds a four-tab screen (Home, Map, Mine, More) on a TabHost whose tab bodies are blank views,
 * while TabChangeListener swaps the matching fragments in and out. The chosen tab is kept in the
 * application object so onResume can return to it, and requestCallback receives the statistics
 * that the Mine tab requests. A back press shows a hint, and a second one within two seconds ends
 * the process.
 */
package com.belvelor.cgsmt.modules.main;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Window;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.cgsmt.modules.home.HomeFragment;
import com.belvelor.cgsmt.modules.map.MapFragment;
import com.belvelor.cgsmt.modules.mine.MineFragment;
import com.belvelor.cgsmt.modules.more.MoreFragment;
import com.belvelor.core.task.LoadCallback;

public class MainActivity extends SherlockFragmentActivity {
	/**
	 * Filled in by TabChangeListener from the fragment manager on each tab change; each stays null
	 * until that tab's fragment exists.
	 */
	HomeFragment homeFragment;
	MapFragment mapFragment;
	MineFragment mineFragment;
	MoreFragment moreFragment;
    TabHost tabHost;
    FragmentTransaction transaction;
	/**
	 * Tab index 0 to 3 in tab order, set by TabChangeListener.
	 */
	int currentTab = 0;
	SMTApplication app;

	private RelativeLayout homeTabIndicator, mapTabIndicator, mineTabIndicator,
			moreTabIndicator;
	private TabWidget tabWidget;

	TabChangeListener tabChangeListener = new TabChangeListener(this);

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);

		app = (SMTApplication) getApplication();

		setContentView(R.layout.smt_main_activity);

		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);

		homeTabIndicator = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.smt_main_tab_indicator, tabWidget, false);
		// In the indicator layout the first child is the icon and the second the label; all four
		// tabs rely on this order.
		TextView text = (TextView) homeTabIndicator.getChildAt(1);
		ImageView icon = (ImageView) homeTabIndicator.getChildAt(0);
		icon.setBackgroundResource(R.drawable.smt_selector_home_menu_home);
		text.setText(R.string.home_title);

		mapTabIndicator = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.smt_main_tab_indicator, tabWidget, false);
		text = (TextView) mapTabIndicator.getChildAt(1);
		icon = (ImageView) mapTabIndicator.getChildAt(0);
		icon.setBackgroundResource(R.drawable.smt_selector_home_menu_map);
		text.setText(R.string.map_title);

		mineTabIndicator = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.smt_main_tab_indicator, tabWidget, false);
		text = (TextView) mineTabIndicator.getChildAt(1);
		icon = (ImageView) mineTabIndicator.getChildAt(0);
		icon.setBackgroundResource(R.drawable.smt_selector_home_menu_user);
		text.setText(R.string.mine_title);

		moreTabIndicator = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.smt_main_tab_indicator, tabWidget, false);
		text = (TextView) moreTabIndicator.getChildAt(1);
		icon = (ImageView) moreTabIndicator.getChildAt(0);
		icon.setBackgroundResource(R.drawable.smt_selector_home_menu_more);
		text.setText(R.string.more_title);

		// Needed because the TabHost comes from a layout, and it must run before any addTab.
		tabHost.setup();
		// Registered before the tabs are added, so it already sees the first selection that addTab
		// makes.
		tabHost.setOnTabChangedListener(tabChangeListener);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("Home");
		tabSpec.setIndicator(homeTabIndicator);
		tabSpec.setContent(new EmptyTabContentFactory(getBaseContext()));
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("Map");
		tabSpec.setIndicator(mapTabIndicator);
		tabSpec.setContent(new EmptyTabContentFactory(getBaseContext()));
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("Mine");
		tabSpec.setIndicator(mineTabIndicator);
		tabSpec.setContent(new EmptyTabContentFactory(getBaseContext()));
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("More");
		tabSpec.setIndicator(moreTabIndicator);
		tabSpec.setContent(new EmptyTabContentFactory(getBaseContext()));
		tabHost.addTab(tabSpec);

		tabHost.setCurrentTab(0);
	}

	/**
	 * Starts at 0, so the first back press is always more than two seconds after it and only shows
	 * the hint.
	 */
	private long lastBackPressTime = 0;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A second back press within two seconds exits the app
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// E.g. presses 1500 ms apart: 1500 is not over 2000, so the process exits; presses
			// 2500 ms apart show the hint again and restart the window.
			long now = System.currentTimeMillis();
			if (now - lastBackPressTime > 2000) {
				Toast.makeText(this, "再次点击返回键切换到桌面", Toast.LENGTH_LONG).show();
				lastBackPressTime = now;
				return true;
			} else {
				System.exit(0);
			}
		}
		
		// Keys other than back are handled normally.
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back on the tab chosen last (Home after a log-out).
		if (tabHost.getCurrentTab() != app.currentIndex) {
			// app.currentIndex is written by TabChangeListener; changing the tab fires that
			// listener again, which re-shows the fragment.
			tabHost.setCurrentTab(app.currentIndex);
		}
	}

	/**
	 * Handles the request code 16 statistics load that TabChangeListener starts for the Mine tab.
	 */
	LoadCallback requestCallback = new MineStatsCallback(this);
}
