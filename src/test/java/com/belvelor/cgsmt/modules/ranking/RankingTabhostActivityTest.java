/*
 * Checks the two tabs of RankingTabhostActivity against the server from StandIn.server(): the
 * monthly tab, filled on start, and the overall tab, loaded when tab 1 is selected. Users
 * registered through the API in reportThisMonth each send one report, so their rows can be found
 * by name with rowOf; names not added here are checked as well. The monthLoaded and allLoaded
 * flags are awaited before any list is read. The last test shows the monthly ranking can still be
 * shown with the network off.
 */
package com.belvelor.cgsmt.modules.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.StandIn;
import com.belvelor.cgsmt.Taps;
import com.belvelor.core.net.ApiClient;
import com.belvelor.core.net.HttpHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The monthly and overall rankings, counted by the server from the reports it holds. */
@RunWith(RobolectricTestRunner.class)
public class RankingTabhostActivityTest {

	/** A new user, registered, with one report sent this month. */
	private static String reportThisMonth(String name) throws Exception {
		StandIn.server();
		String uuid = "u" + System.nanoTime();
		// nanoTime gives each call a fresh uuid and a phone of 139, four digits, then 2222; e.g.
		// nanoTime/1000 ending in 4321 gives 13943212222, and %04d pads short values with zeros.
		String telephone = String.format("139%04d2222", System.nanoTime() / 1000 % 10000);
		// The first call registers the user, the second sends one report under that user's uuid.
		HttpHelper.fetch(ApiClient.buildUrl("user", 13, new JSONObject().put("uuid", uuid).put("name", name)
				.put("sex", "女").put("age", "30").put("telephone", telephone).put("password", "x")));
		HttpHelper.fetch(ApiClient.buildUrl("complaint", 1, new JSONObject().put("uuid", "c" + uuid)
				.put("user_id", uuid).put("send_reason", "井盖缺失")));
		return name;
	}

	/**
	 * A linear search by the name shown on each row; -1 means no row matches, which the tests use
	 * to assert absence.
	 */
	private static int rowOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (Taps.text(list, i, R.id.smt_ranking_name).equals(name)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void monthlyTabRanksThisMonthsReports() throws Exception {
		String name = reportThisMonth("陈静");
		RankingTabhostActivity activity = Robolectric.buildActivity(RankingTabhostActivity.class).setup().get();
		StandIn.await(() -> activity.monthLoaded);
		int row = rowOf(activity.monthListView, name);
		// The phone is shown masked: its four middle digits become asterisks.
		assertTrue(Taps.text(activity.monthListView, row, R.id.smt_ranking_telephone).matches("139\\*{4}2222"));
		// One report this month is counted as 1分, with no valid reports and a score of 0.
		assertEquals("1分", Taps.text(activity.monthListView, row, R.id.smt_ranking_count));
		assertEquals("0条", Taps.text(activity.monthListView, row, R.id.smt_ranking_count_youxiao));
		assertEquals("0分", Taps.text(activity.monthListView, row, R.id.smt_ranking_count_score));
		assertEquals(-1, rowOf(activity.monthListView, "赵强"));
	}

	@Test
	public void overallTabRanksAllReportsWithoutScore() {
		RankingTabhostActivity activity = Robolectric.buildActivity(RankingTabhostActivity.class).setup().get();
		StandIn.await(() -> activity.monthLoaded);
		((TabHost) activity.findViewById(R.id.smt_ranking_tabhost)).setCurrentTab(1);
		StandIn.await(() -> activity.allLoaded);
		ListView all = activity.allListView;
		int row = rowOf(all, "张明");
		assertEquals("4分", Taps.text(all, row, R.id.smt_ranking_count));
		assertEquals("3条", Taps.text(all, row, R.id.smt_ranking_count_youxiao));
		// On the overall tab the score view is hidden; on the monthly tab it stays visible.
		assertEquals(View.GONE, all.getAdapter().getView(row, null, all).findViewById(R.id.smt_ranking_count_score).getVisibility());
		// Rows are in rank order, so the next name is checked by index.
		assertEquals(row + 1, rowOf(all, "李华"));
	}

	@Test
	public void eachTabGetsTheRowsItAskedFor() throws Exception {
		String name = reportThisMonth("周敏");
		// Only create() is run and tab 1 is chosen before the activity starts, so both loads are
		// asked for together; each list must still get its own rows.
		RankingTabhostActivity activity = Robolectric.buildActivity(RankingTabhostActivity.class).create().get();
		((TabHost) activity.findViewById(R.id.smt_ranking_tabhost)).setCurrentTab(1);
		StandIn.await(() -> activity.monthLoaded && activity.allLoaded);
		assertEquals(-1, rowOf(activity.monthListView, "赵强"));
		int row = rowOf(activity.monthListView, name);
		assertEquals(View.VISIBLE, activity.monthListView.getAdapter().getView(row, null, activity.monthListView)
				.findViewById(R.id.smt_ranking_count_score).getVisibility());
		assertTrue(rowOf(activity.allListView, "张明") >= 0);
	}

	@Test
	public void offlineShowsTheCachedRanking() throws Exception {
		String name = reportThisMonth("吴磊");
		RankingTabhostActivity online = Robolectric.buildActivity(RankingTabhostActivity.class).setup().get();
		StandIn.await(() -> online.monthLoaded);
		Taps.online(false);
		RankingTabhostActivity offline = Robolectric.buildActivity(RankingTabhostActivity.class).setup().get();
		// monthLoaded is asserted right after StandIn.later(), with no await, while the network is
		// off.
		StandIn.later();
		assertTrue(offline.monthLoaded);
		assertEquals(rowOf(online.monthListView, name), rowOf(offline.monthListView, name));
	}
}
