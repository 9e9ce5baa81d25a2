package com.belvelor.cgsmt.modules.complaint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.StandIn;
import com.belvelor.cgsmt.Taps;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.cgsmt.user.UserInfo;
import com.belvelor.cgsmt.util.HorizontalListView;
import com.belvelor.core.attach.Attachment;
import com.belvelor.core.net.ApiClient;
import com.belvelor.core.net.HttpHelper;
import com.esri.android.map.MapView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The report form's jobs, each from the form (opened as the Home tab's complaint icon opens it, by a
 * logged-in user) against the stand-in server: categories and text, photos, submitting, voice
 * recording and the two place pickers. Each test reports as a fresh user.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintJobsTest {

	/**
	 * The application whose user and login state setUp replaces before the form is built.
	 */
	SMTApplication app;
	ComplaintActivity3 form;
	/**
	 * The request the last open() took from the form; answer() sends the picker's result back
	 * under it, so open() must come first.
	 */
	IntentForResult request;

	@Before
	public void setUp() throws Exception {
		// The user is set up before the form is built so the form starts as a logged-in user's
		// form.
		app = (SMTApplication) RuntimeEnvironment.getApplication();
		app.userInfo = new UserInfo();
		app.userInfo.uuid = UUID.randomUUID().toString();
		// Only the name comes from the seed account; submitChecksTheFormAndUploadsEachFile expects
		// it as the stored report's name.
		app.userInfo.name = StandIn.seedUser().name;
		app.setLoggedIn(true);
		// Granted up front so a tap on the camera source starts the capture request rather than a
		// permission prompt.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		form = Robolectric.setupActivity(ComplaintActivity3.class);
	}

	/** Taps a field and confirms the text dialog with the text. */
	void type(EditText field, String text) {
		// The field opens an alert dialog whose view is an EditText; the text goes there, and the
		// positive button copies it into the field.
		field.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the dialog posted, so the field holds the text when the next step reads
		// it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Index 0 of each spinner is the placeholder; a negative small index leaves the small spinner
	 * alone, for big categories that have no small ones.
	 */
	void select(int big, int small) {
		form.bigCategorySpinner.setSelection(big);
		// The big category's selection reaches the form only after the looper runs, and that fills
		// the small spinner before a small index is chosen.
		shadowOf(Looper.getMainLooper()).idle();
		if (small >= 0) {
			form.smallCategorySpinner.setSelection(small);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Returns the text of the help dialog the button opens.
	 */
	String tip(int button) {
		form.findViewById(button).performClick();
		return ((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString();
	}

	/** Taps a photo slot and a source in the picture dialog: the request the form makes. */
	IntentForResult pick(int slot, int source) {
		form.findViewById(slot).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(source).performClick();
		// Null when the dialog refused the pick and started nothing, as
		// photoRulesKeepTheOrderAndRefuseReportedPhotos checks.
		return shadowOf(form).getNextStartedActivityForResult();
	}

	/** The camera writes its picture where the form asked. */
	void takePhoto(int slot, int color) throws Exception {
		IntentForResult request = pick(slot, R.id.smt_complaint_dialog_paishe);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		// The file is written at the path in EXTRA_OUTPUT before the result arrives, because the
		// form reads the picture there on RESULT_OK; the returned intent itself carries no data.
		picture(new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), color);
		shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
	}

	/** The gallery hands back a new picture of the media store in the folder; its file path. */
	String choosePhoto(int slot, String folder, int color) throws Exception {
		// The photo goes through the media store so the form finds its file by the content Uri, as
		// a real gallery result would give it.
		IntentForResult request = pick(slot, R.id.smt_complaint_dialog_select);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, UUID.randomUUID() + ".jpg");
		// The folder decides the file's place; photoRulesKeepTheOrderAndRefuseReportedPhotos uses
		// a folder that the form refuses.
		values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
		Uri uri = form.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Cursor cursor = form.getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();
		// The DATA column gives the file path the store assigned, where the picture is then
		// written.
		File photo = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
		picture(photo, color);
		shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
		return photo.getPath();
	}

	/**
	 * A 320 x 240 JPEG of one colour; tests use different colours so each photo's file has
	 * different bytes.
	 */
	static void picture(File photo, int color) throws Exception {
		// Creates the folder first, as the camera or media store path may not exist yet.
		photo.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(photo);
		Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	String submit() {
		form.findViewById(R.id.smt_complaint_button_submit).performClick();
		// The form's checks answer with an alert dialog, so its message is what the tap produced.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The report the server stored under the form's id, with its files. */
	JSONArray stored() throws Exception {
		// The server's answer is an array: index 0 is the report and index 1 the array of its
		// files, as the tests read it.
		return new JSONArray(HttpHelper.fetch(ApiClient.buildUrl("complaint", 15, new JSONObject().put("uuid", form.uuid))));
	}

	/** Opens the screen the form started for a result. */
	<T extends Activity> T open(Class<T> type, int code) {
		request = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(type.getName(), request.intent.getComponent().getClassName());
		// The record screen is expected under request code 103 and both place pickers under 102.
		assertEquals(code, request.requestCode);
		return Robolectric.buildActivity(type, request.intent).setup().get();
	}

	/** Hands the finished screen's result back to the form. */
	void answer(Activity picker) {
		// The screen must have finished, which is when its result code and intent are final.
		assertTrue(picker.isFinishing());
		shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void openTheFormWithCategoriesHelpAndText() {
		// Four categories plus the placeholder, which is also the starting name.
		assertEquals(5, form.bigCategorySpinner.getCount());
		assertEquals("请选择", form.bigName);
		// Big index 1 is 市容环境, and small index 1 within it is 暴露垃圾.
		select(1, 1);
		assertEquals(4, form.smallCategorySpinner.getCount());
		assertEquals("道路不洁", form.smallCategorySpinner.getItemAtPosition(3));
		assertEquals("市容环境", form.bigName);
		assertEquals("暴露垃圾", form.smallName);
		// Each help button shows its own text: the small type's description, and tips for the
		// address and the photos.
		assertEquals("道路、绿地、水面等处未及时清运的生活垃圾、建筑垃圾", tip(R.id.complaint_smallType_desc_button));
		assertTrue(tip(R.id.complaint_location_desc_button).contains("注释：准确且尽可能详细的地址描述"));
		assertTrue(tip(R.id.complaint_attachment_desc_button).contains("第一张背景图片稍远距离拍摄"));
		type(form.otherReasonEdit, "路边垃圾三天没有清运");
		type(form.addressEdit, "人民路与干将路交叉口");
		assertEquals("路边垃圾三天没有清运", form.otherReasonEdit.getText().toString());
		assertEquals("人民路与干将路交叉口", form.addressEdit.getText().toString());
	}

	@Test
	public void photosFromCameraAndGalleryWithPreviewAndDelete() throws Exception {
		takePhoto(R.id.smt_complaint_attachment_beijing, Color.BLUE);
		// The camera photo is kept as a file under the app's szcs/complaint folder in external
		// files.
		assertTrue(form.beijingPath.startsWith(app.getExternalFilesDir(null) + "/szcs/complaint/"));
		assertNotNull(((android.widget.ImageView) form.findViewById(R.id.smt_complaint_attachment_beijing)).getDrawable());
		// the on-site fix of a camera photo: the city centre, x as lon and y as lat
		StandIn.await(() -> !"0.0".equals(form.lon));
		// Until a fix arrives the form keeps "0.0"; the fix is then checked within 300 units of
		// each expected coordinate.
		assertEquals(53886.7, Double.parseDouble(form.lon), 300);
		assertEquals(43367.9, Double.parseDouble(form.lat), 300);
		// a gallery photo too is sent as its watermarked copy, not as the original
		choosePhoto(R.id.smt_complaint_attachment_wenti, "DCIM/Camera/", Color.GREEN);
		assertTrue(form.wentiPath.startsWith(app.getExternalFilesDir(null) + "/szcs/complaint/"));
		// Photos taken in the more slot go into the attachments list, so two takes there give two
		// entries, while the background and problem photos stay in their own paths.
		takePhoto(R.id.smt_complaint_attachment_more, Color.RED);
		takePhoto(R.id.smt_complaint_attachment_more, Color.YELLOW);
		assertEquals(View.VISIBLE, form.findViewById(R.id.smt_complaint_attach_more_layout).getVisibility());
		assertEquals(2, form.attachments.size());
		String second = ((Attachment) form.attachments.get(1)).path;
		// Two takes in the same slot must get two different file paths.
		assertFalse(second.equals(((Attachment) form.attachments.get(0)).path));
		HorizontalListView strip = (HorizontalListView) form.findViewById(R.id.pic_pre_upload_lv);
		strip.measure(0, 0);
		View row = strip.getChildAt(1);
		// Tapping a row selects it; only then does its frame open the preview, with that photo's
		// path as file_path.
		strip.performItemClick(row, 1, 1);
		row.findViewById(R.id.pic_pre_frame).performClick();
		Intent preview = shadowOf(form).getNextStartedActivity();
		assertEquals(ComplaintImageView.class.getName(), preview.getComponent().getClassName());
		assertEquals(second, preview.getStringExtra("file_path"));
		// Deleting the first row leaves the second photo at index 0.
		strip.performItemClick(strip.getChildAt(0), 0, 0);
		strip.getChildAt(0).findViewById(R.id.pic_delete).performClick();
		assertEquals(1, form.attachments.size());
		assertEquals(second, ((Attachment) form.attachments.get(0)).path);
	}

	@Test
	public void photoRulesKeepTheOrderAndRefuseReportedPhotos() throws Exception {
		// Taking a more photo before a background photo exists is refused with a message, and no
		// camera request is made.
		form.findViewById(R.id.smt_complaint_attachment_more).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.smt_complaint_dialog_paishe).performClick();
		assertEquals("您还没有添加背景图片，请先添加背景图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, shadowOf(form).getNextStartedActivityForResult());
		takePhoto(R.id.smt_complaint_attachment_beijing, Color.BLUE);
		// A gallery picture from Pictures/szcs/complaint/ is refused as already reported, and the
		// problem path stays empty.
		choosePhoto(R.id.smt_complaint_attachment_wenti, "Pictures/szcs/complaint/", Color.GREEN);
		assertEquals("请勿选择已上报过的图片!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("", form.wentiPath);
	}

	@Test
	public void submitChecksTheFormAndUploadsEachFile() throws Exception {
		// The checks run in order: big category, small category, description, address, pictures;
		// each call fixes only the one just reported.
		assertEquals("请选择报送大类", submit());
		// Small index 0 is the placeholder, so it still counts as no small category.
		select(1, 0);
		assertEquals("请选择报送小类", submit());
		select(1, 1);
		assertEquals("请填写问题描述", submit());
		type(form.otherReasonEdit, "路边垃圾三天没有清运");
		assertEquals("请填写具体地址", submit());
		type(form.addressEdit, "人民路与干将路交叉口");
		assertEquals("请添加图片", submit());
		takePhoto(R.id.smt_complaint_attachment_beijing, Color.BLUE);
		// The stored lon and lat are compared with the form's below, so the background photo's fix
		// must be in place before submitting.
		StandIn.await(() -> !"0.0".equals(form.lon));
		takePhoto(R.id.smt_complaint_attachment_wenti, Color.GREEN);
		form.findViewById(R.id.smt_complaint_button_submit).performClick();
		// The form finishes only after the report and its files are stored.
		StandIn.await(() -> form.isFinishing());
		assertEquals("报送成功，请随时关注您的报送情况", ShadowToast.getTextOfLatestToast());
		JSONArray stored = stored();
		JSONObject report = stored.getJSONObject(0);
		// Joining the fields into one string lets a single assertion show all eight values side by
		// side on failure.
		assertEquals(app.userInfo.uuid + " 市民小王 市容环境 暴露垃圾 路边垃圾三天没有清运 人民路与干将路交叉口 " + form.lon + " " + form.lat,
				report.getString("user_id") + " " + report.getString("name") + " " + report.getString("reportbigname") + " "
						+ report.getString("reportsmallname") + " " + report.getString("send_reason") + " "
						+ report.getString("address") + " " + report.getString("lon") + " " + report.getString("lat"));
		String[] local = { form.beijingPath, form.wentiPath };
		JSONArray files = stored.getJSONArray(1);
		assertEquals(2, files.length());
		for (int i = 0; i < 2; i++) {
			String path = files.getJSONObject(i).getString("file_path");
			// Files are stored in order, background first, each under complaint/<form uuid>/ with
			// its local file name.
			assertEquals("complaint/" + form.uuid + "/" + new File(local[i]).getName(), path);
			assertEquals(String.valueOf(new File(local[i]).length()), files.getJSONObject(i).getString("file_size"));
			// The uploaded bytes, as the server keeps them by path, must equal the local file.
			assertArrayEquals(Files.readAllBytes(new File(local[i]).toPath()), StandIn.server().uploads.get(path));
		}
	}

	@Test
	public void aFailedUploadEndsTheWaitAndARetrySendsEachFileOnce() throws Exception {
		select(2, 1);
		type(form.otherReasonEdit, "占道摆摊");
		type(form.addressEdit, "观前街");
		takePhoto(R.id.smt_complaint_attachment_beijing, Color.BLUE);
		// The photo's bytes are kept so the same file can be put back for the retry.
		byte[] photo = Files.readAllBytes(new File(form.beijingPath).toPath());
		// With the file gone the upload fails, which must close the progress dialog and leave the
		// form open.
		new File(form.beijingPath).delete();
		form.findViewById(R.id.smt_complaint_button_submit).performClick();
		StandIn.await(() -> !form.progressDialog.isShowing());
		assertEquals("上传附件失败，请重新上报", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		// Restored at the same path, so the retry sends the same background photo.
		Files.write(new File(form.beijingPath).toPath(), photo);
		form.findViewById(R.id.smt_complaint_button_submit).performClick();
		StandIn.await(() -> form.isFinishing());
		JSONArray files = stored().getJSONArray(1);
		// Only one file record, with index 0, shows the retry did not store the photo a second
		// time.
		assertEquals(1, files.length());
		assertEquals("0", files.getJSONObject(0).getString("file_index"));
	}

	@Test
	public void aBigCategoryWithoutSmallOnesSendsNoSmallCategory() {
		// Choosing a big category with small ones first fills the small spinner, so switching to
		// index 4 shows that it is emptied.
		select(1, 1);
		select(4, -1);
		assertEquals("其他", form.bigName);
		assertEquals(0, form.smallCategorySpinner.getCount());
		type(form.otherReasonEdit, "其他问题");
		type(form.addressEdit, "十全街");
		// With the small spinner empty and text and address filled, the submit is still refused
		// for having no small category.
		assertEquals("请选择报送小类", submit());
	}

	@Test
	public void recordVoiceAndAttachIt() throws Exception {
		// Recording needs mounted storage;
		// leavingTheScreenAnEmptySegmentOrNoStorageBreakNoRecording checks the removed case.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		form.findViewById(R.id.smt_complaint_fujian_tishi).performClick();
		RecordActivity recorder = open(RecordActivity.class, 103);
		// Start taps alternate between recording and pausing; between taps the test writes each
		// segment's bytes into recordFile.
		recorder.startButton.performClick();
		assertEquals("录音中......", recorder.infoView.getText().toString());
		Files.write(recorder.recordFile.toPath(), "#!AMR\none".getBytes());
		recorder.startButton.performClick();
		assertEquals("继续录音", recorder.statusView.getText().toString());
		recorder.startButton.performClick();
		Files.write(recorder.recordFile.toPath(), "#!AMR\ntwo".getBytes());
		// Stop joins the segments into one recording, keeping the header once: "#!AMR\none" and
		// "#!AMR\ntwo" give "#!AMR\nonetwo".
		recorder.stopButton.performClick();
		assertEquals(1, recorder.adapter.getCount());
		View row = recorder.adapter.getView(0, null, null);
		((ListView) recorder.findViewById(R.id.list_view_record)).performItemClick(row, 0, 0);
		assertEquals("#!AMR\nonetwo", new String(Files.readAllBytes(recorder.selectedFile.toPath())));
		// The player is given a 1000 ms duration for the selected file, so two seconds of idling
		// pass its end and the screen shows that playback finished.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorder.selectedFile.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		recorder.playButton.performClick();
		assertEquals("正在播放录音...", recorder.infoView.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals("录音播放完毕.", recorder.infoView.getText().toString());
		// A second recording from the segments three and four becomes the second list entry.
		recorder.startButton.performClick();
		Files.write(recorder.recordFile.toPath(), "#!AMR\nthree".getBytes());
		recorder.startButton.performClick();
		recorder.startButton.performClick();
		Files.write(recorder.recordFile.toPath(), "#!AMR\nfour".getBytes());
		recorder.stopButton.performClick();
		assertEquals(2, recorder.adapter.getCount());
		((ListView) recorder.findViewById(R.id.list_view_record)).performItemClick(recorder.adapter.getView(1, null, null), 1, 0);
		assertEquals("#!AMR\nthreefour", new String(Files.readAllBytes(recorder.selectedFile.toPath())));
		// Deletes the selected second recording, then selects the first again to attach it.
		recorder.deleteButton.performClick();
		((ListView) recorder.findViewById(R.id.list_view_record)).performItemClick(row, 0, 0);
		File recording = recorder.selectedFile;
		// Upload finishes the screen with the selected file; the form attaches it with the voice
		// icon.
		recorder.uploadButton.performClick();
		answer(recorder);
		Attachment attached = (Attachment) form.attachments.get(0);
		assertEquals(recording.getPath(), attached.path);
		assertEquals(R.drawable.cg_attachment_radio, attached.iconRes);

		// A new record screen lists the kept recording; deleting it removes the file and empties
		// the list.
		recorder = Robolectric.setupActivity(RecordActivity.class);
		((ListView) recorder.findViewById(R.id.list_view_record)).performItemClick(recorder.adapter.getView(0, null, null), 0, 0);
		recorder.deleteButton.performClick();
		assertEquals("完成删除", recorder.infoView.getText().toString());
		assertFalse(recording.exists());
		assertEquals(0, recorder.adapter.getCount());
	}

	@Test
	public void leavingTheScreenAnEmptySegmentOrNoStorageBreakNoRecording() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		form.findViewById(R.id.smt_complaint_fujian_tishi).performClick();
		ActivityController<RecordActivity> screen = Robolectric.buildActivity(RecordActivity.class,
				shadowOf(form).getNextStartedActivityForResult().intent).setup();
		RecordActivity recorder = screen.get();
		recorder.startButton.performClick();
		Files.write(recorder.recordFile.toPath(), "#!AMR\nfive".getBytes());
		// The screen is paused, stopped and resumed while recording; stopping afterwards still
		// saves the segment under recordFile's name.
		screen.pause().stop().restart().start().resume();
		recorder.stopButton.performClick();
		assertEquals(recorder.recordFile.getName(), recorder.adapter.getItem(0));
		recorder.startButton.performClick();
		// A segment with no bytes after the header-bearing first one still ends in a saved
		// recording, so the list grows to two.
		Files.write(recorder.recordFile.toPath(), new byte[0]);
		recorder.startButton.performClick();
		recorder.stopButton.performClick();
		assertEquals(2, recorder.adapter.getCount());
		// With storage removed the first start tap only shows the toast; a second tap leaves the
		// status at start and stop disabled, so nothing began.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		recorder = Robolectric.setupActivity(RecordActivity.class);
		recorder.startButton.performClick();
		assertEquals("请插入SD card", ShadowToast.getTextOfLatestToast());
		recorder.startButton.performClick();
		assertEquals("开始录音", recorder.statusView.getText().toString());
		assertFalse(recorder.stopButton.isEnabled());
	}

	@Test
	public void pickANearbyPlace() throws Exception {
		form.findViewById(R.id.smt_complaint_location_tishi).performClick();
		// A short tap on the location hint opens the nearby-place list under request code 102.
		ComplaintLocationActivity picker = open(ComplaintLocationActivity.class, 102);
		StandIn.await(() -> picker.adapter != null);
		assertEquals("当前搜索到附近共：4个点，选中圆点返回", picker.hintView.getText().toString());
		assertEquals(4, picker.results.size());
		// Tapping position 2 shows the callout with that place's full address.
		picker.addressList.performItemClick(null, 2, 0);
		assertTrue(picker.callout.isShowing());
		assertEquals("姑苏区人民路652号人民路小学", picker.addressText.getText().toString());
		// The load-more footer finds nothing further: loading stops, the toast says all is loaded
		// and the count stays at 4.
		Taps.footer(picker.addressList);
		StandIn.await(() -> !picker.canLoadMore);
		assertEquals("已加载全部！", ShadowToast.getTextOfLatestToast());
		assertEquals(4, picker.results.size());
		picker.findViewById(R.id.smt_complaint_location_ok).performClick();
		// OK sets a result whose lon is the target point's x.
		assertEquals(picker.targetPoint.getX() + "", shadowOf(picker).getResultIntent().getStringExtra("lon"));
		// The radio button of row 1 sets the result last, and answer() hands that one back, so the
		// form gets this row's address and coordinates.
		picker.adapter.getView(1, null, picker.addressList).findViewById(R.id.location_radioButton).performClick();
		answer(picker);
		assertEquals("姑苏区人民路652号", form.addressEdit.getText().toString());
		assertEquals("53750 43150", form.lon + " " + form.lat);
	}

	@Test
	public void pickAPointOnTheMap() throws Exception {
		// A long tap opens the map picker instead, under the same request code 102.
		form.findViewById(R.id.smt_complaint_location_tishi).performLongClick();
		ComplaintLocationActivity2 picker = open(ComplaintLocationActivity2.class, 102);
		StandIn.await(() -> picker.lastPoint != null);
		com.esri.core.geometry.Point fix = picker.lastPoint;
		MapView map = picker.mapView;
		// A tap 10 px right of the map's centre moves the point east of the fix while its y stays
		// the same within 0.001.
		Taps.tap(map, map.getWidth() / 2f + 10, map.getHeight() / 2f);
		com.esri.core.geometry.Point tapped = picker.lastPoint;
		assertTrue(tapped.getX() > fix.getX());
		assertEquals(fix.getY(), tapped.getY(), 0.001);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		picker.findViewById(R.id.smt_complaint_location_ok).performClick();
		answer(picker);
		// OK returns the tapped point, which the form stores as lon and lat.
		assertEquals(tapped.getX() + " " + tapped.getY(), form.lon + " " + form.lat);
	}
}
