/*
 * Runs MessageActivity against the "messages" array in StandIn.server().seed, whose last element
 * is the newest. The list shows that element first and pages back through the array five at a
 * time. Tests compare rows with seed entries counted from the end of the array, so no test depends
 * on how long the seed is. Row positions start at 1, because the list has a header before the
 * messages and a footer after them.
 */
package com.belvelor.cgsmt.modules.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.StandIn;
import com.belvelor.cgsmt.Taps;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The message list: pages from the server, refresh, the cached page offline, a message's details. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	/** Rows shown: the list's rows less its header and footer. */
	private static int rows(ListView list) {
		// The 2 removed are the header at position 0 and the footer at the end, so row 1 is the
		// first message.
		return list.getAdapter().getCount() - 2;
	}

	private static String title(ListView list, int row) {
		return Taps.text(list, row, R.id.message_detail_textview_author);
	}

	private static MessageActivity open() {
		JSONArray messages = StandIn.server().seed.optJSONArray("messages");
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		// The first page holds up to five messages, so a seed with fewer than five gives a shorter
		// first page and the wait still ends.
		StandIn.await(() -> rows(activity.listView) == Math.min(5, messages.length()));
		return activity;
	}

	@Test
	public void firstPageShowsTheNewestMessages() throws Exception {
		JSONArray messages = StandIn.server().seed.getJSONArray("messages");
		MessageActivity activity = open();
		// Row 1 holds the last seed element (the newest), and row 5 holds the fifth from the end.
		assertEquals(messages.getJSONObject(messages.length() - 1).getString("msg_title"), title(activity.listView, 1));
		assertEquals(messages.getJSONObject(messages.length() - 5).getString("msg_content"),
				Taps.text(activity.listView, 5, R.id.message_detail_textview_content));
	}

	@Test
	public void loadMoreAppendsTheNextPageThenSaysAllAreLoaded() throws Exception {
		JSONArray messages = StandIn.server().seed.getJSONArray("messages");
		MessageActivity activity = open();
		Taps.footer(activity.listView);
		StandIn.await(() -> rows(activity.listView) == Math.min(10, messages.length()));
		// Row 6, the first row of the second page, holds the sixth seed element from the end.
		assertEquals(messages.getJSONObject(messages.length() - 6).getString("msg_title"), title(activity.listView, 6));
		Taps.footer(activity.listView);
		StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已经加载所有信息了！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pullingDownShowsANewMessage() throws Exception {
		MessageActivity activity = open();
		// The message is appended after the first page has loaded, which makes it the newest one,
		// and only a pull-down refresh can show it.
		StandIn.server().seed.getJSONArray("messages").put(new JSONObject().put("msg_title", "暴雨预警")
				.put("msg_content", "今夜有暴雨，请注意出行安全。").put("msg_create_date", "2015-03-21 18:00:00"));
		Taps.pullDown(activity.listView);
		StandIn.await(() -> title(activity.listView, 1).equals("暴雨预警"));
		// The count is still 5 after the refresh, because it reloads the five newest messages
		// instead of adding the new one to the old page.
		assertEquals(5, rows(activity.listView));
	}

	@Test
	public void offlineShowsTheCachedPageAndAFailedLoadMoreAsksAgain() throws Exception {
		open();
		Taps.online(false);
		MessageActivity offline = Robolectric.buildActivity(MessageActivity.class).setup().get();
		StandIn.later();
		// 7 is the five cached messages plus the header and the footer.
		assertEquals(7, offline.listView.getAdapter().getCount());
		Taps.footer(offline.listView);
		StandIn.later();
		// Offline, load-more fails and shows the network check toast instead of adding rows.
		assertEquals("请检查您的网络连接", ShadowToast.getTextOfLatestToast());
		Taps.online(true);
		// Back online, the same footer loads the second page. Row 6 is then the sixth message from
		// the end, as in a normal second page, so the failed attempt did not skip a page.
		Taps.footer(offline.listView);
		StandIn.await(() -> rows(offline.listView) > 5);
		JSONArray messages = StandIn.server().seed.getJSONArray("messages");
		assertEquals(messages.getJSONObject(messages.length() - 6).getString("msg_title"), title(offline.listView, 6));
	}

	@Test
	public void tappingAMessageShowsItAndCloseFinishes() {
		MessageActivity activity = open();
		// The row's title and content are read before the tap, so they can be compared with what
		// the details screen shows.
		String title = title(activity.listView, 2);
		String content = Taps.text(activity.listView, 2, R.id.message_detail_textview_content);
		Taps.row(activity.listView, 2);
		NotificationDetailsActivity details = Taps.next(activity, NotificationDetailsActivity.class);
		assertEquals(title, ((TextView) details.findViewById(R.id.message_title)).getText().toString());
		assertEquals(content, ((TextView) details.findViewById(R.id.message_info)).getText().toString());
		details.findViewById(R.id.button_close).performClick();
		// The close button only has to finish the details screen.
		assertTrue(details.isFinishing());
	}
}
