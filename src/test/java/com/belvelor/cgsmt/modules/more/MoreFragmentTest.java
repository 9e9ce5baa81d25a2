/*
 * Drives the More tab's menu by row position, with a MoreFragment added alone to a
 * SherlockFragmentActivity, and checks the screen, intent, dialog, toast or server record each row
 * produces. The @Before method rebuilds the host and the menu list for every test, so no test sees
 * another's screens. Rows 0 to 7 are tapped by index, so reordering the menu changes which test
 * exercises which row. The feedback, update and map patch steps reach the server from
 * StandIn.server(), and their results are read only after an awaited condition holds.
 */
package com.belvelor.cgsmt.modules.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.StandIn;
import com.belvelor.cgsmt.Taps;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.cgsmt.global.StoragePaths;
import com.belvelor.cgsmt.modules.more.about.AboutActivity;
import com.belvelor.cgsmt.modules.more.disclaimer.DisclaimerActivity;
import com.belvelor.cgsmt.modules.more.feedback.ContactUsActivity;
import com.belvelor.cgsmt.modules.more.feedback.FeedbackActivity;
import com.belvelor.cgsmt.modules.more.mappatch.MapPatchActivity;
import com.belvelor.cgsmt.modules.more.message.MessageActivity;
import com.belvelor.cgsmt.user.UserInfo;
import com.belvelor.core.device.DeviceInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The More tab, hosted alone, and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
	/**
	 * Host of the fragment, and the activity whose started intents the row tests read with
	 * Taps.next and shadowOf.
	 */
	private SherlockFragmentActivity host;
	private ListView menu;

	@Before
	public void openMoreTab() {
		// The server is started before the activity is built, as later steps of these tests reach
		// it.
		StandIn.server();
		host = Robolectric.buildActivity(SherlockFragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreFragment(), "More").commit();
		// commit only queues the transaction; executing it now creates the fragment's view, so the
		// menu list exists when it is looked up on the next line.
		host.getSupportFragmentManager().executePendingTransactions();
		menu = (ListView) host.findViewById(R.id.smt_more_menu_list);
	}

	@Test
	public void messageSettingsAreSavedAndShownAgain() {
		// Row 0 opens the message settings, where the master switch is expected to start on.
		Taps.row(menu, 0);
		MessageActivity settings = Taps.next(host, MessageActivity.class);
		assertTrue(((CheckBox) settings.findViewById(R.id.message_switch)).isChecked());
		// Vibrate is switched off while the master switch is still on; switching the master off
		// then disables the sound switch.
		settings.findViewById(R.id.vibrate_switch).performClick();
		settings.findViewById(R.id.message_switch).performClick();
		assertFalse(settings.findViewById(R.id.sound_switch).isEnabled());

		// A second MessageActivity, built separately, must read the saved choices back: master and
		// vibrate off, sound still checked but disabled because the master is off.
		MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.message_switch)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.vibrate_switch)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.sound_switch)).isChecked());
		assertFalse(again.findViewById(R.id.sound_switch).isEnabled());
	}

	@Test
	public void clearCacheRemovesReportFilesAndImages() throws Exception {
		// A photo saved under the complaint folder; clearing must remove the folder itself, not
		// only this file.
		File photo = new File(StoragePaths.externalStorageDirectory + "/szcs/complaint/a/photo.jpg");
		photo.getParentFile().mkdirs();
		photo.createNewFile();
		// Eight zero bytes cached under an image URL, so the image half of clearing can be checked
		// as well.
		ImageLoader.getInstance().getDiskCache().save("http://203.0.113.10/a.png", new ByteArrayInputStream(new byte[8]), null);
		// The asserts follow the tap directly, so row 1 clears at once, with no confirmation step.
		Taps.row(menu, 1);
		assertFalse(new File(StoragePaths.externalStorageDirectory + "/szcs/complaint").exists());
		assertNull(ImageLoader.getInstance().getDiskCache().get("http://203.0.113.10/a.png"));
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackIsSentWithTheUsersPhone() throws Exception {
		// The phone is set on the application's user, the source the sent feedback must take its
		// mobile from.
		UserInfo user = new UserInfo();
		user.telephone = "13912345678";
		((SMTApplication) RuntimeEnvironment.getApplication()).userInfo = user;
		Taps.row(menu, 2);
		FeedbackActivity feedback = Taps.next(host, FeedbackActivity.class);
		// Its menu leads to the contact screen too.
		Taps.menu(feedback, "联系我们");
		// Taps.next is given the feedback screen, not the host, as the contact screen is started
		// from there.
		Taps.next(feedback, ContactUsActivity.class);
		((EditText) feedback.findViewById(R.id.feedback_edittext_content)).setText("井盖缺失");
		// The counter shows characters typed over the limit of 150: the four characters of the
		// text give 4/150.
		assertEquals("4/150", ((TextView) feedback.findViewById(R.id.feedback_content_length)).getText().toString());
		Taps.menu(feedback, "反馈");
		// The screen finishes after sending, and the toast and the stored record are read only
		// after that.
		StandIn.await(() -> feedback.isFinishing());
		assertEquals("谢谢您的宝贵意见！", ShadowToast.getTextOfLatestToast());
		JSONArray stored = StandIn.server().seed.getJSONArray("feedback");
		// The whole JSON string is compared, so the newest entry must hold exactly mobile then
		// content, in that order.
		assertEquals("{\"mobile\":\"13912345678\",\"content\":\"井盖缺失\"}", stored.get(stored.length() - 1).toString());
	}

	@Test
	public void feedbackCountsEditsRefusesEmptyTextAndTakesTheSimNumber() throws Exception {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		EditText content = (EditText) feedback.findViewById(R.id.feedback_edittext_content);
		TextView counter = (TextView) feedback.findViewById(R.id.feedback_content_length);
		content.setText("路灯不亮了");
		// Deleting characters 1 to 3 of the five leaves two, and the counter follows this direct
		// edit too: 2/150.
		content.getText().delete(1, 4);
		assertEquals("路了", content.getText().toString());
		assertEquals("2/150", counter.getText().toString());
		// Replacing one character with two makes three: 3/150.
		content.getText().replace(0, 1, "街道");
		assertEquals("3/150", counter.getText().toString());
		content.setText("");
		// Empty text is refused with a toast, checked right after the tap with no await.
		Taps.menu(feedback, "反馈");
		assertEquals("意见反馈的内容不能为空！", ShadowToast.getTextOfLatestToast());

		// The SIM's number is given with its country prefix; with no user set, the stored mobile
		// is expected as the bare 11 digits.
		shadowOf(DeviceInfo.getInstance(feedback).telephonyManager).setLine1Number("+8613800001111");
		content.setText("树木倒伏");
		Taps.menu(feedback, "反馈");
		JSONArray stored = StandIn.server().seed.getJSONArray("feedback");
		StandIn.await(() -> stored.toString().contains("树木倒伏"));
		assertEquals("13800001111", stored.getJSONObject(stored.length() - 1).getString("mobile"));
	}

	@Test
	public void rateOpensTheStorePage() {
		Taps.row(menu, 3);
		// Row 3 starts no screen of the app: it sends an ACTION_VIEW intent with a market: link
		// for this package.
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.belvelor.cgsmt", intent.getDataString());
	}

	@Test
	public void checkForUpdatesOffersAndDownloadsTheNewVersion() throws Exception {
		File apk = new File(StoragePaths.programDir + "1.1/cgsmt.apk");
		// The target file is deleted first, so that its existence later proves this run wrote it.
		apk.delete();
		Taps.row(menu, 4);
		// ProgressDialog extends AlertDialog, so it is excluded: the wait ends at the offer
		// dialog, not at a progress dialog shown while checking.
		StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming starts the download; the file must exist and the latest dialog be closed
		// before its bytes are compared with the server's file.
		StandIn.await(() -> apk.exists() && !ShadowDialog.getLatestDialog().isShowing());
		assertArrayEquals(StandIn.server().file("download/cgsmt.apk"), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void disclaimerAndAboutShowTheirText() {
		// Rows 5 and 6 are both tapped on the host menu, and Taps.next is given the host each
		// time.
		Taps.row(menu, 5);
		DisclaimerActivity disclaimer = Taps.next(host, DisclaimerActivity.class);
		assertEquals(host.getString(R.string.more_disclaimer_text), ((TextView) disclaimer.findViewById(R.id.disclaimer_content)).getText().toString());
		Taps.row(menu, 6);
		AboutActivity about = Taps.next(host, AboutActivity.class);
		assertEquals("关于城事V1.0", ((TextView) about.findViewById(R.id.smt_about_versionname)).getText().toString());
	}

	@Test
	public void mapPatchIsDownloadedWithItsProgress() throws Exception {
		File patch = new File(StoragePaths.programDir + "1.1/cgsmt.apk");
		patch.delete();
		// Eight rows, indexes 0 to 7, with the map patch row last.
		assertEquals(8, menu.getAdapter().getCount());
		assertEquals("地图补丁", Taps.text(menu, 7, R.id.common_list_item_text));
		Taps.row(menu, 7);
		MapPatchActivity screen = Taps.next(host, MapPatchActivity.class);
		screen.findViewById(R.id.smt_more_mappathch_button).performClick();
		// The button first asks for confirmation in an AlertDialog before anything is downloaded.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("下载地图补丁", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.await(() -> patch.exists() && !ShadowDialog.getLatestDialog().isShowing());
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Progress and maximum both equal the file's length, so the dialog counts bytes and ends
		// full.
		assertEquals(patch.length(), progress.getProgress());
		assertEquals(patch.length(), progress.getMax());
	}
}
