/*
 * Drives the convenience screens under Robolectric: the hub menu and recommended-app grid, the
 * phone book, the knowledge base and its keyword search, the paged recommended-app list with its
 * detail page, and row recycling in that list. Before each test the @Before method calls
 * StandIn.server(). Each test then opens a screen with setupActivity and waits through
 * StandIn.await for an adapter before reading rows with Taps.text. Taps are followed through the
 * shadow's next started intent or Taps.next. The helpers colour and loaded at the end are shared
 * by several tests.
 */
package com.belvelor.cgsmt.modules.convenience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.StandIn;
import com.belvelor.cgsmt.Taps;
import com.belvelor.cgsmt.modules.convenience.knowledge.KnowledgeActivity;
import com.belvelor.cgsmt.modules.convenience.knowledge.KnowledgeSearchActivity;
import com.belvelor.cgsmt.modules.convenience.knowledge.KnowledgeSubActivity;
import com.belvelor.cgsmt.modules.convenience.knowledge.KnowledgeSubQuestionActivity;
import com.belvelor.cgsmt.modules.convenience.querymap.QueryMapActivity;
import com.belvelor.cgsmt.modules.convenience.recommend.RecommendDetailActivity;
import com.belvelor.cgsmt.modules.convenience.recommend.RecommendActivity;
import com.belvelor.cgsmt.modules.convenience.telephone.TelephoneActivity;
import com.belvelor.cgsmt.modules.convenience.telephone.TelephoneSubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvenienceTest {

	@Before
	public void server() {
		// Runs before every test here, so each screen below is opened only after StandIn.server()
		// has been called.
		StandIn.server();
	}

	@Test
	public void hubOpensEachServiceAndTheRecommendedApps() {
		ConvenienceActivity hub = Robolectric.setupActivity(ConvenienceActivity.class);
		ListView menu = (ListView) hub.findViewById(R.id.convenience_listview_menu);
		// screens and names are parallel arrays: index i pairs a menu row's expected title with
		// the activity its tap must start.
		Class<?>[] screens = { TelephoneActivity.class, KnowledgeActivity.class, QueryMapActivity.class };
		String[] names = { "常用电话", "便民知识库", "地图查询" };
		for (int i = 0; i < 3; i++) {
			assertEquals(names[i], Taps.text(menu, i, R.id.convenience_menu_list_title));
			// A null view is enough for performItemClick; position and id both carry the row
			// index. Each click is checked before the next, because getNextStartedActivity takes
			// the intent off Robolectric's queue.
			menu.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}

		GridView grid = (GridView) hub.findViewById(R.id.smt_convenience_gridview_recommend);
		// The grid's adapter arrives after setup, unlike the menu's, so the test waits for it
		// before counting cells.
		StandIn.await(() -> grid.getAdapter() != null);
		// Seven apps, then the cell that opens the whole list.
		assertEquals(8, grid.getCount());
		assertEquals("公交查询", Taps.text(grid, 0, R.id.smt_convenience_recommend_name));
		assertEquals("查看更多", Taps.text(grid, 7, R.id.smt_convenience_recommend_name));
		// Position 7 is the trailing cell, which must open the whole list rather than a detail
		// page.
		grid.performItemClick(null, 7, 7);
		assertEquals(RecommendActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		grid.performItemClick(null, 2, 2);
		Intent detail = shadowOf(hub).getNextStartedActivity();
		assertEquals(RecommendDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The third cell (position 2) must pass uuid r3 in its intent extra.
		assertEquals("r3", detail.getStringExtra("uuid"));
	}

	@Test
	public void phoneBookDialsANumberOfTheChosenCategory() {
		TelephoneActivity categories = Robolectric.setupActivity(TelephoneActivity.class);
		// loaded waits for the adapter, since the category rows arrive after setup.
		ListView list = loaded(categories, R.id.smt_convenience_telephone_listview);
		assertEquals("公共服务", Taps.text(list, 1, R.id.common_list_item_text));
		list.performItemClick(null, 1, 1);

		Activity numbers = Taps.next(categories, TelephoneSubActivity.class);
		// The number screen takes its title from the category row that was tapped.
		assertEquals("公共服务", numbers.getTitle());
		list = loaded(numbers, R.id.smt_convenience_telephone_sub_listview);
		assertEquals(3, list.getCount());
		assertEquals("供电服务", Taps.text(list, 1, R.id.smt_convenience_tel_sub_textview_name));
		assertEquals("95598", Taps.text(list, 1, R.id.smt_convenience_tel_sub_textview_number));
		list.performItemClick(null, 1, 1);

		// Tapping a number row must start a call intent whose data is the tel: URI of that row's
		// number.
		Intent dial = shadowOf(numbers).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:95598", dial.getDataString());
	}

	@Test
	public void knowledgeBaseLeadsToAnswersAndSearchesAnswersToo() {
		KnowledgeActivity home = Robolectric.setupActivity(KnowledgeActivity.class);
		ListView list = loaded(home, R.id.smt_convenience_knowledge_listview);
		assertEquals("城市管理", Taps.text(list, 0, R.id.common_list_item_text));
		list.performItemClick(null, 0, 0);

		Activity sub = Taps.next(home, KnowledgeSubActivity.class);
		assertEquals("城市管理", sub.getTitle());
		// On the sub screen the search bar is GONE; the search below is run from the home screen
		// instead.
		assertEquals(View.GONE, sub.findViewById(R.id.smt_convenience_konwledge_search_ll).getVisibility());
		list = loaded(sub, R.id.smt_convenience_knowledge_listview);
		assertEquals("占道经营", Taps.text(list, 0, R.id.common_list_item_text));
		list.performItemClick(null, 0, 0);

		Activity questions = Taps.next(sub, KnowledgeSubQuestionActivity.class);
		list = loaded(questions, R.id.smt_convenience_knowledge_sub_detail_listview);
		assertEquals(2, list.getCount());
		assertEquals("什么是占道经营？", Taps.text(list, 0, R.id.knowledge_textview_question));

		// The keyword stands only in an answer.
		((EditText) home.findViewById(R.id.smt_convenience_konwledge_keyword)).setText("热线");
		// The search starts from home, so Taps.next is asked for the activity that home started.
		home.findViewById(R.id.smt_convenience_knowledge_search).performClick();
		Activity search = Taps.next(home, KnowledgeSearchActivity.class);
		list = loaded(search, R.id.smt_convenience_knowledge_search_listview);
		// A match found only in an answer still counts: the info line reports one record, and the
		// row shows that answer's question.
		assertEquals("当前为您检索到：1条记录", ((TextView) search.findViewById(R.id.smt_convenience_knowledge_search_info)).getText().toString());
		assertEquals("家里突然停水怎么办？", Taps.text(list, 0, R.id.knowledge_textview_question));
	}

	@Test
	public void recommendedAppsLoadMoreUntilTheEndAndOpenTheStore() {
		RecommendActivity apps = Robolectric.setupActivity(RecommendActivity.class);
		ListView list = loaded(apps, R.id.smt_recommend_listview);
		// The pull header and the load-more footer hold the first and last positions.
		assertEquals(12, list.getCount());
		assertEquals("公交查询", Taps.text(list, 1, R.id.smt_recommend_item_name));
		// Taps.footerView returns the load-more footer; each click on it asks for the next page.
		View footer = Taps.footerView(list);
		footer.performClick();
		// The first extra page grows the list from 12 to 15 rows, so three items were added.
		StandIn.await(() -> list.getCount() == 15);
		assertEquals("快递查询", Taps.text(list, 13, R.id.smt_recommend_item_name));
		footer.performClick();
		// The second click adds nothing: the test waits for the footer to read 查看更多 again, then
		// checks the count is still 15.
		StandIn.await(() -> "查看更多".equals(((TextView) footer).getText().toString()));
		assertEquals(15, list.getCount());

		// Position 2 is the second app, because the pull header takes position 0.
		list.performItemClick(null, 2, 2);
		Activity detail = Taps.next(apps, RecommendDetailActivity.class);
		TextView name = detail.findViewById(R.id.smt_recomment_detail_name);
		// The detail page fills its fields after loading, so the name is awaited before the
		// content is read.
		StandIn.await(() -> "天气预报".equals(name.getText().toString()));
		// The content is expected to start with two U+3000 ideographic spaces.
		assertEquals("\u3000\u3000查看本市未来七天天气和空气质量。", ((TextView) detail.findViewById(R.id.smt_recommend_detail_content)).getText().toString());
		ImageView icon = detail.findViewById(R.id.smt_recommend_detail_icon);
		// r2.png is a purple disc.
		StandIn.await(() -> icon.getDrawable() instanceof BitmapDrawable && colour(icon) == 0xFF8E24AA);
		// The store button must start a VIEW intent on the store page for the app's package id.
		detail.findViewById(R.id.smt_recomment_detail_google).performClick();
		Intent store = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=cn.example.app2", store.getDataString());
	}

	@Test
	public void aSearchWithoutMatchSaysSo() {
		KnowledgeActivity home = Robolectric.setupActivity(KnowledgeActivity.class);
		((EditText) home.findViewById(R.id.smt_convenience_konwledge_keyword)).setText("火箭");
		home.findViewById(R.id.smt_convenience_knowledge_search).performClick();
		Activity search = Taps.next(home, KnowledgeSearchActivity.class);
		TextView info = search.findViewById(R.id.smt_convenience_knowledge_search_info);
		// With no match, the only sign is the info line's text, so the test waits for that text
		// rather than for a list adapter.
		StandIn.await(() -> "很抱歉，没有您想要的结果".equals(info.getText().toString()));
	}

	@Test
	public void aRecycledRowWithoutIconDropsThePictureOfTheRowBefore() {
		ListView list = loaded(Robolectric.setupActivity(RecommendActivity.class), R.id.smt_recommend_listview);
		// getView is called directly with a null convertView, so a new row is inflated for
		// position 9.
		View row = list.getAdapter().getView(9, null, list);
		ImageView image = row.findViewById(R.id.smt_recommend_item_image);
		// r9.png is a brown disc; r10 has no icon and shows the launcher icon.
		StandIn.await(() -> image.getDrawable() instanceof BitmapDrawable && colour(image) == 0xFF6D4C41);
		// Passing that same row back as convertView for position 10 reuses it, as ListView
		// recycling would.
		list.getAdapter().getView(10, row, list);
		assertEquals("停车助手", Taps.text(row, R.id.smt_recommend_item_name));
		Bitmap launcher = BitmapFactory.decodeResource(list.getResources(), R.drawable.ic_launcher);
		// After reuse, the image must show the launcher icon's centre pixel, not the brown picture
		// of row 9.
		assertEquals(launcher.getPixel(launcher.getWidth() / 2, launcher.getHeight() / 2), colour(image));
	}

	static int colour(ImageView view) {
		// Reads the centre pixel of the shown bitmap. The cast throws ClassCastException for any
		// other drawable type, so the await conditions check instanceof first.
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	static ListView loaded(Activity activity, int id) {
		ListView list = activity.findViewById(id);
		// Returns only once StandIn.await sees an adapter, so callers can read rows without
		// waiting again.
		StandIn.await(() -> list.getAdapter() != null);
		return list;
	}
}
