/*
 * Reacts to tab selection in MainActivity: re-reads the four fragments by tag, records the tab
 * index in the activity and the application, and runs tab-specific work. Then, in one transaction,
 * it hides every visible fragment and shows or creates the selected one. Home reloads adverts when
 * none are loaded, and Mine sends users who are not logged in to the login screen and otherwise
 * requests their statistics.
 */
package com.belvelor.cgsmt.modules.main;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.TabHost;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.modules.home.HomeFragment;
import com.belvelor.cgsmt.modules.map.MapFragment;
import com.belvelor.cgsmt.modules.mine.MineFragment;
import com.belvelor.cgsmt.modules.more.MoreFragment;
import com.belvelor.cgsmt.user.LoginActivity;
import com.belvelor.cgsmt.util.NetworkUtil;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.CallbackDataLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class TabChangeListener implements TabHost.OnTabChangeListener {

	final MainActivity activity;

	TabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabChanged(String tabId) {
		// Looked up fresh on every change because the tags given in add below are the only link to
		// the fragments.
		FragmentManager fm = activity.getSupportFragmentManager();
		activity.homeFragment = (HomeFragment)fm.findFragmentByTag("Home");
		activity.mapFragment = (MapFragment)fm.findFragmentByTag("Map");
		activity.mineFragment = (MineFragment)fm.findFragmentByTag("Mine");
		activity.moreFragment = (MoreFragment)fm.findFragmentByTag("More");

		// On the not-logged-in Mine path this transaction is left uncommitted; setCurrentTab(0)
		// re-enters this method, which begins and commits its own.
		activity.transaction = fm.beginTransaction();
		if (tabId.equalsIgnoreCase("Home")) {
			activity.currentTab = 0;
			activity.app.currentIndex = 0;
			
			// Null on the very first Home selection, before the fragment is added below, so no
			// reload happens then.
			if (activity.homeFragment != null && !activity.homeFragment.hasAdverts) {
				if (NetworkUtil.isNetworkAvailable(activity.app)) {
					HomeFragment home = activity.homeFragment;
					new CallbackDataLoader(home.context, home.resultCallback, home.statusCallback).execute("advert", 3, new JSONObject());
				}
			}
		} else if (tabId.equalsIgnoreCase("Map")) {
			activity.currentTab = 1;
			activity.app.currentIndex = 1;
		} else if (tabId.equalsIgnoreCase("Mine")) {
			if (!activity.app.isLoggedIn()) {
				activity.startActivity(new Intent(activity, LoginActivity.class));
				// Returning to Home keeps the Mine fragment from being shown before login.
				activity.tabHost.setCurrentTab(0);
				return;
			}
			activity.currentTab = 2;
			activity.app.currentIndex = 2;

			// Request the user's complaint statistics of the last seven days
			if (activity.mineFragment != null) {
				// Runs only when the fragment already exists, so the first visit, which creates it
				// below, sends no request.
				JSONObject json = new JSONObject();
				try {
					json.put("user_id", activity.app.userInfo.uuid);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Calendar calendar = Calendar.getInstance();
					// Goes seven days back across month ends: run on the 3rd, it gives a date late
					// in the previous month.
					calendar.add(Calendar.DAY_OF_MONTH, -7);
					json.put("now_date", sdf.format(calendar.getTime()));
					new AsyncDataLoader(activity, activity.requestCallback).execute("complaint", 16, json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (tabId.equalsIgnoreCase("More")) {
			activity.currentTab = 3;
			activity.app.currentIndex = 3;
		}

		if (activity.homeFragment != null && activity.homeFragment.isVisible()) {
			activity.transaction.hide(activity.homeFragment);
		}
		if (activity.mapFragment != null && activity.mapFragment.isVisible()) {
			activity.transaction.hide(activity.mapFragment);
		}
		if (activity.mineFragment != null && activity.mineFragment.isVisible()) {
			activity.transaction.hide(activity.mineFragment);
		}
		if (activity.moreFragment != null && activity.moreFragment.isVisible()) {
			activity.transaction.hide(activity.moreFragment);
		}
		// An unknown tab id leaves currentTab as it was, so the previous tab's fragment is shown
		// again.
		switch (activity.currentTab) {
		case 0:
			if (activity.homeFragment == null) {
				// The tag given here is what findFragmentByTag looks up on the next change.
				activity.transaction.add(R.id.main_tab_content, new HomeFragment(), "Home");
			} else {
				activity.transaction.show(activity.homeFragment);
			}
			break;
		case 1:
			if (activity.mapFragment == null) {
				activity.transaction.add(R.id.main_tab_content, new MapFragment(), "Map");
			} else {
				activity.transaction.show(activity.mapFragment);
			}
			break;
		case 2:
			if (activity.mineFragment == null) {
				activity.transaction.add(R.id.main_tab_content, new MineFragment(), "Mine");
			} else {
				activity.transaction.show(activity.mineFragment);
			}
			break;
		case 3:
			if (activity.moreFragment == null) {
				activity.transaction.add(R.id.main_tab_content, new MoreFragment(), "More");
			} else {
				activity.transaction.show(activity.moreFragment);
			}
			break;
		}
		// Commits even after the activity has saved its state, accepting that this change may be
		// lost if that state is restored.
		activity.transaction.commitAllowingStateLoss();
	}

}
