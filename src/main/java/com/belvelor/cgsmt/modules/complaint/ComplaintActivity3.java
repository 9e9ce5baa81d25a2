/*
 * Screen for composing and sending a complaint report. Category names come from a set parsed once
 * from an asset and cached in a static application field, and feed two spinners. Description and
 * address are edited in dialogs, and photos from the camera or gallery are downsampled, stamped
 * with the time and re-saved; recordings are added to the attachment list. On submit,
 * validateAndSubmit checks the fields, queues the background, problem and extra attachment paths
 * in uploadPaths, and uploadNextAttachment uploads by index until the list is used up, then calls
 * submitComplaint to post the JSON report. Static helpers take the activity as an argument so the
 * listener classes can reach its fields and private methods.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.cgsmt.global.StoragePaths;
import com.belvelor.cgsmt.util.AttachmentAdapter;
import com.belvelor.cgsmt.util.BigSmallTypesParser;
import com.belvelor.cgsmt.util.CategoryEntry;
import com.belvelor.cgsmt.util.HorizontalListView;
import com.belvelor.cgsmt.util.SmallCategoryEntry;
import com.belvelor.core.attach.Attachment;
import com.belvelor.core.dialog.LoadingDialogHelper;
import com.belvelor.core.image.ImageUtil;
import com.belvelor.core.info.MessageUtil;
import com.belvelor.core.location.address.AddressLocator;
import com.belvelor.core.location.address.AddressLocatorCallback;
import com.belvelor.core.net.NetCheckUtil;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题报送的发布界面
 */
public class ComplaintActivity3 extends SherlockActivity{
	
	/**
	 * The big spinner lists category names in 1-based index order; getSmallNames supplies the
	 * names for the small spinner.
	 */
	Spinner bigCategorySpinner;
	Spinner smallCategorySpinner;
	
	ArrayAdapter bigCategoryAdapter;
	ArrayAdapter smallCategoryAdapter;
	
	EditText otherReasonEdit;
	EditText addressEdit;
	
	private TextView smallTypeDesc;
	private TextView locationTip;
	private TextView attachTip;
	
	private ImageView beijingImage;
	private ImageView wentiImage;
	private ImageView moreImage;
	
	private LinearLayout attachMoreLayout;
	
	private Button submitButton;
	
	private HorizontalListView picList;
	
	/**
	 * validateAndSubmit rejects an empty value or "请选择"; the values are sent as reportbigname and
	 * reportsmallname.
	 */
	String bigName="";
	String smallName="";
	/**
	 * Coordinates are kept as strings, default "0.0", replaced by the point-pick result (request
	 * 102) and sent to the server unchanged.
	 */
	String lon="0.0";
	String lat="0.0";
	
	String photoPath; //缓存相机或图库中选取的图片地址
	
	/**
	 * Submission is refused while this exceeds 50.0.
	 */
	double attachSizeMb;
	/**
	 * Generated once per activity instance in onCreate and sent as the report's uuid.
	 */
	String uuid="";
	//标记选择照片的用途
	int attachTarget=-1;
	
	/**
	 * Extra photos and recordings shown in picList; their paths are uploaded after the background
	 * and problem images.
	 */
	List attachments;
	AttachmentAdapter attachAdapter;
	//应用全局数据（唯一）
	private SMTApplication app;
	AddressLocator locator;
	ProgressDialog progressDialog;
	
	/**
	 * Set of CategoryEntry, each holding a 1-based index, a name and its small types.
	 */
	Set bigSmallTypes;
	/**
	 * Set by getSmallNames to the small types of the selected big category.
	 */
	List smallTypes = null;
	
	//在选定背景图或问题图片之后要上传上去的图片路径列表
	List uploadPaths = new ArrayList();
	Context context;
	
	/**
	 * An empty string means "not chosen yet"; chooseOption uses these to enforce the background,
	 * then problem, then extra order.
	 */
	String beijingPath="";
	String wentiPath="";
	
	String smallTypeDescription="";
	
	/**
	 * One listener serves every clickable view, so it must tell views apart itself.
	 */
	private View.OnClickListener clickListener = new ComplaintClickListener(this);
	public AdapterView.OnItemClickListener itemClickListener=new AttachmentItemClickListener(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smt_complaint_activity3);
		context = this;
		app = (SMTApplication) getApplication();
		uuid = UUID.randomUUID().toString().toUpperCase(Locale.CHINA);
		bigCategorySpinner = (Spinner)findViewById(R.id.smt_complaint_spinner_bigcategory);
		smallCategorySpinner = (Spinner)findViewById(R.id.smt_complaint_spinner_smallcategory);
		
		otherReasonEdit = (EditText)findViewById(R.id.smt_complaint_edittext_send_otherreason);
		// Not focusable, so the keyboard never opens here; a click opens showTextInputDialog instead.
		// The address field below works the same way.
		otherReasonEdit.setFocusable(false);
		// Clicks go to the shared listener.
		otherReasonEdit.setOnClickListener(clickListener);
		
		addressEdit = (EditText)findViewById(R.id.smt_complaint_edittext_address);
		addressEdit.setFocusable(false);
		addressEdit.setOnClickListener(clickListener);
		
		// Tapping locationTip or attachTip also goes through clickListener.
		smallTypeDesc = (TextView)findViewById(R.id.smallTypeDesc);
		locationTip= (TextView)findViewById(R.id.smt_complaint_location_tishi);
		attachTip=(TextView)findViewById(R.id.smt_complaint_fujian_tishi);
		// 位置提示：点击选附近地点，长按在地图上选点；附件提示：点击录音
		locationTip.setOnClickListener(clickListener);
		locationTip.setOnLongClickListener(new PointPickListener(this));
		attachTip.setOnClickListener(clickListener);
		
		beijingImage = (ImageView)findViewById(R.id.smt_complaint_attachment_beijing);
		beijingImage.setOnClickListener(clickListener);
		
		wentiImage = (ImageView)findViewById(R.id.smt_complaint_attachment_wenti);
		wentiImage.setOnClickListener(clickListener);
		
		moreImage = (ImageView)findViewById(R.id.smt_complaint_attachment_more);
		moreImage.setOnClickListener(clickListener);
		
		submitButton = (Button)findViewById(R.id.smt_complaint_button_submit);
		submitButton.setOnClickListener(clickListener);

		picList = (HorizontalListView)findViewById(R.id.pic_pre_upload_lv);
		picList.setOnItemClickListener(itemClickListener);

		attachments= new ArrayList();
		attachAdapter = new AttachmentAdapter(context,attachments);
		picList.setAdapter(attachAdapter);
		attachMoreLayout = (LinearLayout)findViewById(R.id.smt_complaint_attach_more_layout);
		
		Button smallTypeDescHelp = (Button)findViewById(R.id.complaint_smallType_desc_button);
		Button locationDescHelp = (Button)findViewById(R.id.complaint_location_desc_button);
		Button attachmentDesc=(Button)findViewById(R.id.complaint_attachment_desc_button);
		smallTypeDescHelp.setOnClickListener(clickListener);
		locationDescHelp.setOnClickListener(clickListener);
		attachmentDesc.setOnClickListener(clickListener);
		
		// Parsed at most once per process while parsing succeeds; if parsing fails, bigSmallTypes
		// stays null, names is null, the spinners get no adapter and bigName stays "".
		if(SMTApplication.bigSmallTypes==null){			
			try {
				InputStream inputStream=this.getAssets().open("bigsmalltypes.xml");
				bigSmallTypes = BigSmallTypesParser.parse(inputStream);
				SMTApplication.bigSmallTypes=bigSmallTypes;
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			bigSmallTypes=SMTApplication.bigSmallTypes;
		}
		String[] names=toNameArray(bigSmallTypes);
		
		//填充上拉 列表内容
		if(names!=null&&names.length>0){
			// Defaults to the first big category, so a report is never without one once names
			// load.
			bigName=names[0];
			bigCategoryAdapter = new ArrayAdapter(context,
					android.R.layout.simple_spinner_item, names);
			bigCategoryAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			bigCategorySpinner.setAdapter(bigCategoryAdapter);
			bigCategorySpinner.setPrompt("请选择报送类别");
			bigCategorySpinner
					.setOnItemSelectedListener(new ComplaintSpinnerListener(this));
			smallCategorySpinner
					.setOnItemSelectedListener(new TypeSpinnerListener(this));
		}
		
		imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.ic_launcher)
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.showImageOnFail(R.drawable.ic_launcher)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		// 安卓6.0及以上版本在未获得相机权限时动态申请权限
      	if(Build.VERSION.SDK_INT>=23){
      		// Only a denied camera permission triggers the request, but the whole list is asked
      		// for at once, with request code 0.
      		int cameraPermission=checkSelfPermission(Manifest.permission.CAMERA);
      		if(cameraPermission==(PackageManager.PERMISSION_DENIED)){
      			String permissions[]={Manifest.permission.CAMERA,
      					Manifest.permission.WRITE_EXTERNAL_STORAGE,
      					Manifest.permission.READ_EXTERNAL_STORAGE,
      					Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
      					Manifest.permission.CALL_PHONE,
      					Manifest.permission.READ_PHONE_STATE,
      					Manifest.permission.ACCESS_COARSE_LOCATION,
      					Manifest.permission.ACCESS_FINE_LOCATION};
      			requestPermissions(permissions, 0);
      		}
      		
      	}
	}
	
	/**
	 * Reached after the last upload; it dismisses the progressDialog created in validateAndSubmit,
	 * so it may only be called along that path.
	 */
	final void submitComplaint() {
		Log.e("upload", "success");
		progressDialog.dismiss();
		
		String subReason = otherReasonEdit.getText().toString().trim();
		String address =  addressEdit.getText().toString().trim();
		
		JSONObject json = new JSONObject();
		try {
			json.put("uuid", uuid);
			// Needs app.userInfo to be set, or this line throws.
			json.put("user_id", app.userInfo.uuid);
			json.put("name", app.userInfo.name);
			
			// The gender and callback fields are sent as fixed values.
			json.put("gender", "先生");
			json.put("reportbigname", bigName);
			json.put("reportsmallname", smallName);
			json.put("send_reason", subReason);
			
			json.put("lon", lon);
			json.put("lat", lat);
			json.put("address", address);
			json.put("callback", "");
			json.put("network", NetCheckUtil.getNetInfo(context).networkType);

			Log.e("path", json.toString());
			// The server's reply goes to reportCallback.
			new AsyncDataLoader(context, reportCallback, "正在报送，请稍等...").execute("complaint",1,json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	LoadCallback reportCallback = new UploadResultCallback(this);
	
	/**
	 * The bounds check reads the uploadIndex field while the path is taken by the index argument,
	 * so callers must keep the two equal; with an empty list this goes straight to
	 * submitComplaint.
	 */
	private void uploadNextAttachment(int index){
		if (uploadIndex < uploadPaths.size()) {
			String path = (String) uploadPaths.get(index);
			new FileUploadTask(this).execute(path);
		}else{
			submitComplaint();
		}
	}
	
	/**
	 * Each name is placed at entry.index - 1, so indices must run 1..size without gaps. For
	 * example, entries (2,"B") and (1,"A") give ["A","B"]; an index above size throws, and a
	 * repeated index leaves a null slot. Returns null for a null or empty set.
	 */
	private static String[] toNameArray(Set categories) {
		String[] result=null;
		if (categories != null && categories.size() > 0) {
			result= new String[categories.size()];
			Iterator itor = categories.iterator();
			while (itor.hasNext()) {
				CategoryEntry entry = (CategoryEntry) itor.next();
				result[entry.index-1]=entry.name;
			}
		}
		return result;
	}
	
	//弹出编辑框，确定后将内容写回目标输入框
	static void showTextInputDialog(ComplaintActivity3 activity, String title, EditText target) {
		// The dialog edits a copy of the target's text; -1 is MATCH_PARENT, input is capped at
		// 4000 characters, and "取消" leaves the target untouched.
		EditText editText = new EditText(activity);
		editText.setWidth(-1);
		editText.setHeight(-1);
		editText.setMinHeight(300);
		editText.setGravity(Gravity.TOP | Gravity.LEFT);
		editText.setSingleLine(false);
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4000)});
		editText.setText(target.getText().toString());
		// Puts the cursor at the end of the copied text.
		editText.setSelection(target.getText().length());
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title).setView(editText).setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new TextInputDialogListener(activity, target, editText, title));
		builder.show();
	}
	
	//根据所选大类的位置取出对应的小类名称
	static String[] getSmallNames(ComplaintActivity3 activity, Set bigTypes, int position) {
		// Spinner positions are 0-based and entry indices 1-based, so position 0 matches index 1.
		if (bigTypes != null && bigTypes.size() > 0) {
			int bigIndex = position + 1;
			Iterator itor = bigTypes.iterator();
			while (itor.hasNext()) {
				CategoryEntry entry = (CategoryEntry) itor.next();
				if (bigIndex == entry.index) {
					activity.smallTypes = entry.smallTypes;
					break;
				}
			}
			// If no big entry matches, smallTypes keeps whatever list it held before. Small names
			// are placed by index - 1, like toNameArray.
			if (activity.smallTypes != null && activity.smallTypes.size() > 0) {
				String[] names = new String[activity.smallTypes.size()];
				for (int i = 0; i < activity.smallTypes.size(); i++) {
					SmallCategoryEntry smallEntry = (SmallCategoryEntry) activity.smallTypes.get(i);
					names[smallEntry.index - 1] = smallEntry.name;
				}
				return names;
			}
			return null;
		}
		return null;
	}
	
	
	private AddressLocatorCallback locatorCallback = new LocationCallback(this);
	int uploadIndex = 0;
	
	private DisplayImageOptions imageOptions;
	/**
	 * Turns the file at photoPath into a saved, stamped copy plus thumbnail bitmap; returns null
	 * if photoPath is empty or the file cannot be decoded.
	 */
	private Attachment buildAttachment(){
		Attachment attachment =null;
		if(photoPath!=null&&!"".equals(photoPath)){
			File photoFile = new File(photoPath);
			// A missing file reports length 0, falls into the smallest tier, then fails to decode.
			double fileSizeKB = (photoFile.length());
			fileSizeKB = (fileSizeKB * 1.0) / 1024;
			int thumbnailScale = 1;
			int compressRatio = 1;
		
			// Larger files get stronger downsampling and a lower ratio for compressAndSave. For
			// example, a 1500 KB file lands in the <2048 tier: sample size 3, ratio 40.
			if (fileSizeKB < 100) {
				thumbnailScale = 1;
				compressRatio = 100;
			} else if (fileSizeKB < 200) {
				thumbnailScale = 2;
				compressRatio = 100;
			} else if (fileSizeKB < 600) {
				thumbnailScale = 2;
				compressRatio = 80;
			} else if (fileSizeKB < 2048) {
				thumbnailScale = 3;
				compressRatio = 40;
			} else {
				thumbnailScale = 4;
				compressRatio = 20;
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = thumbnailScale;
		
			Bitmap temp = BitmapFactory.decodeFile(photoPath, opts);
			if(temp!=null){
				// The new name is a millisecond timestamp, so the saved copy never overwrites the
				// source photo.
				String fileNameStr=new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date())+".jpg";
				File dir = new File(StoragePaths.complaintPhotoDir);
				if(!dir.exists()){
					dir.mkdirs();
				}
				String newPhotoPath = StoragePaths.complaintPhotoDir + fileNameStr;
				String nowtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
				Bitmap image = null;
				if (temp == null) {
					image = null;
				} else {
					int w = temp.getWidth();
					int h = temp.getHeight();				
					// The decoded bitmap is drawn into a fresh ARGB_8888 bitmap because a Canvas
					// needs a mutable bitmap to draw the watermark on.
					image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(image);
					canvas.drawBitmap(temp, 0, 0, null);
					// The time is drawn in red at 40 px from the top-left corner, wrapping at the
					// image width.
					int baseTextSize = 30;
					if (nowtime != null && !nowtime.equals("")) {
						//添加水印操作
						Typeface fontLabel = Typeface.create("微软雅黑", Typeface.BOLD);
						TextPaint textPaint = new TextPaint();
						textPaint.setColor(Color.RED);
						textPaint.setTypeface(fontLabel);
						textPaint.setTextSize(baseTextSize + 10);
						//动态文字
						StaticLayout layout = new StaticLayout(
								nowtime, 
								textPaint, 
								w, 
								Layout.Alignment.ALIGN_NORMAL, 
								1.0F, 
								0.0F, 
								true);
						layout.draw(canvas); 
					}

					canvas.save(Canvas.ALL_SAVE_FLAG);
					canvas.restore();
				}
				// The thumbnail returned here becomes the attachment's bitmap; the chosen ratio is
				// passed along.
				Bitmap compressBitmap = ImageUtil.compressAndSave(image, newPhotoPath,compressRatio);
				// Records the saved path for the slot that launched the pick, so chooseOption's
				// ordering checks see it.
				if (attachTarget == R.id.smt_complaint_attachment_beijing){
					beijingPath = newPhotoPath;
				}
				else if (attachTarget == R.id.smt_complaint_attachment_wenti){
					wentiPath = newPhotoPath;
				}
				//构造一个附件对象
				attachment = new Attachment(newPhotoPath, compressBitmap);
			}
		}
		return attachment;
	}
	
	/**
	 * Request codes: 100 gallery, 101 camera, 102 point pick, 103 recording. Any result other than
	 * RESULT_OK is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;		
		}
		switch (requestCode) {
		
			// 照相获取图片路径
			case 101: {
					//生成一个附件
				Attachment attach=buildAttachment();
				// For the camera, photoPath was set by chooseOption before launching, and the
				// captured image is written there.
				if(attach!=null){
					if(attachTarget==R.id.smt_complaint_attachment_beijing){
						beijingImage.setImageBitmap(attach.bitmap);
					}else if(attachTarget==R.id.smt_complaint_attachment_wenti){
						wentiImage.setImageBitmap(attach.bitmap);
					}else{
						// Anything other than the background or problem slot goes to the extra
						// list, and the list area becomes visible.
						attachMoreLayout.setVisibility(View.VISIBLE);
						attachments.add(attach);
						attachAdapter.notifyDataSetChanged();
					}
					// A new AddressLocator with locatorCallback is created each time a photo
					// is added.
					this.locator = new AddressLocator(context, locatorCallback);
				}
			}
				break;

			case 100:
				if (data != null) {
					//构造一个附件对象
					//返回图片路径
					Uri photoUri = data.getData();
					ContentResolver resolver = getContentResolver();
					Cursor cursor = resolver.query(photoUri,
							null, null, null, null);
					if (cursor != null) {
						// Throws if the provider returns no DATA column; the first row is taken as
						// the picked image.
						int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						photoPath =  cursor.getString(columnIndex);
						cursor.close();
						// Pictures whose path contains this fragment are refused with a message
						// instead of being attached.
						if(photoPath!=null&&photoPath.contains("szcs/complaint")){
							LoadingDialogHelper.show(context,"请勿选择已上报过的图片!");
						}else{
								Attachment attach=buildAttachment();
							if(attach!=null){
								if(attachTarget==R.id.smt_complaint_attachment_beijing){
									beijingPath=attach.path;
									beijingImage.setImageBitmap(attach.bitmap);
								}else if(attachTarget==R.id.smt_complaint_attachment_wenti){
									wentiPath=attach.path;
									wentiImage.setImageBitmap(attach.bitmap);
								}else{
									Attachment attach2=buildAttachment();
									if(attach2!=null){
										attachMoreLayout.setVisibility(View.VISIBLE);
										attachments.add(attach2);
										attachAdapter.notifyDataSetChanged();
									}
								}
							}
						}
					}
				}

				break;

			// 选点返回的坐标，附近地点还带地址
			case 102:
				// Point results always carry coordinates; the address field is overwritten only
				// when an address is also returned.
				lon = data.getStringExtra("lon");
				lat = data.getStringExtra("lat");
				if (data.getStringExtra("address") != null) {
					addressEdit.setText(data.getStringExtra("address"));
				}
				break;

			// 录音返回的文件随附件上传
			case 103:
				// Recordings carry a fixed icon instead of a thumbnail and are uploaded with the
				// other attachments.
				attachMoreLayout.setVisibility(View.VISIBLE);
				attachments.add(new Attachment(data.getStringExtra("path"), R.drawable.cg_attachment_radio));
				attachAdapter.notifyDataSetChanged();
				break;

			default:
				break;
		}
	}
	
	//从图库选择(0)或现场拍摄(1)图片，背景图和问题图需按顺序添加
	static void chooseOption(ComplaintActivity3 activity, int which) {
		// which 0 opens the gallery (request 100), which 1 the camera (request 101). Extra photos
		// need both the background and problem images, and the problem image needs the background.
		// For example, target "more" with only beijingPath set shows the problem-image message and
		// launches nothing.
		if (activity.attachTarget == R.id.smt_complaint_attachment_more) {
			if (activity.beijingPath == null || "".equals(activity.beijingPath)) {
				LoadingDialogHelper.show(activity.context, "您还没有添加背景图片，请先添加背景图片");
				return;
			}
			if (activity.wentiPath == null || "".equals(activity.wentiPath)) {
				LoadingDialogHelper.show(activity.context, "您还没有添加问题图片，请先添加问题图片");
				return;
			}
		}
		if (activity.attachTarget == R.id.smt_complaint_attachment_wenti
				&& (activity.beijingPath == null || "".equals(activity.beijingPath))) {
			LoadingDialogHelper.show(activity.context, "您还没有添加背景图片，请先选择背景图片");
		} else {
			switch (which) {
				case 0: {
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					activity.startActivityForResult(intent, 100);
					break;
				}
				case 1: {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes into a temp subfolder; buildAttachment then saves the
					// stamped copy into the main folder.
					File tempDir = new File(StoragePaths.complaintPhotoDir + "temp");
					if (!tempDir.exists()) {
						tempDir.mkdirs();
					}
					String fileNameStr = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + ".jpg";
					activity.photoPath = StoragePaths.complaintPhotoDir + "temp/" + fileNameStr;
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.photoPath)));
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
					activity.startActivityForResult(intent, 101);
					break;
				}
				default:
					break;
			}
		}
	}
	
	/**
	 * Lets other classes in the package drive the private upload step.
	 */
	static void uploadAttachmentAt(ComplaintActivity3 activity, int index) {
		activity.uploadNextAttachment(index);
	}
	
	//以html文本弹出提示框
	static void showMessage(ComplaintActivity3 activity, String html) {
		// -2 is WRAP_CONTENT; the scrolling movement lets long HTML text scroll within the dialog.
		TextView textView = new TextView(activity);
		textView.setWidth(-1);
		textView.setHeight(-2);
		textView.setMinHeight(300);
		textView.setGravity(Gravity.TOP | Gravity.LEFT);
		textView.setSingleLine(false);
		textView.setTextSize(18.0F);
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		textView.setText(Html.fromHtml(html));
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示").setView(textView).setNegativeButton("关闭", null);
		builder.show();
	}
	
	//选择图片来源的对话框
	static void showAttachmentPicker(ComplaintActivity3 activity) {
		// The dialog is shown first, so its window exists before the custom layout is set into it.
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.smt_complaint_dialog);
		TextView selectView = (TextView) window.findViewById(R.id.smt_complaint_dialog_select);
		TextView takeView = (TextView) window.findViewById(R.id.smt_complaint_dialog_paishe);
		((TextView) window.findViewById(R.id.smt_complaint_dialog_tishi))
				.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;使用<font color=\"#FF0000\">“现场拍摄照片”</font>功能，现场定位拍摄报送问题，经审核有效进行立案的，额外奖励0.5分/条"));
		// The "select" view leads to the gallery path and "paishe" to the camera path; each
		// listener gets the dialog, presumably to close it.
		selectView.setOnClickListener(new FirstOptionClickListener(activity, dialog));
		takeView.setOnClickListener(new SecondOptionClickListener(activity, dialog));
		((Button) window.findViewById(R.id.smt_complaint_dialog_cancel)).setOnClickListener(new DialogDismissListener(activity, dialog));
	}
	
	//校验填写内容，通过后依次上传附件
	static void validateAndSubmit(ComplaintActivity3 activity) {
		// Checks run in order (big category, small category, description, address, size, images),
		// and only the first failure is shown. For example, a chosen big category with small "请选择"
		// yields "请选择报送小类".
		String reason = activity.otherReasonEdit.getText().toString().trim();
		String address = activity.addressEdit.getText().toString().trim();
		String message = "";
		if (!"".equalsIgnoreCase(activity.bigName) && !activity.bigName.equals("请选择")) {
			if (!"".equalsIgnoreCase(activity.smallName) && !activity.smallName.equals("请选择")) {
				if ("".equals(reason.trim())) {
					message = "请填写问题描述";
					activity.otherReasonEdit.requestFocus();
				} else if (address.equals("")) {
					message = "请填写具体地址";
					activity.addressEdit.requestFocus();
				} else if (activity.attachSizeMb > 50.0) {
					message = "附件超出50M";
				} else if ((activity.beijingPath == null || "".equals(activity.beijingPath))
						&& (activity.wentiPath == null || "".equals(activity.wentiPath))
						&& (activity.attachments == null || activity.attachments.size() <= 0)) {
					message = "请添加图片";
				}
			} else {
				message = "请选择报送小类";
				activity.smallCategorySpinner.requestFocus();
			}
		} else {
			message = "请选择报送大类";
			activity.bigCategorySpinner.requestFocus();
		}
		if (!message.equals("")) {
			MessageUtil.show(activity.context, message);
		} else {
			// The dialog cannot be cancelled and stays up until submitComplaint dismisses it.
			activity.progressDialog = new ProgressDialog(activity.context);
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			activity.progressDialog.setIndeterminate(true);
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.setCanceledOnTouchOutside(false);
			activity.progressDialog.setMessage("正在为您上传附件...");
			activity.progressDialog.show();
			// A retry after a failed upload starts again from an empty list and the first file.
			activity.uploadPaths.clear();
			activity.uploadIndex = 0;
			// Upload order is the background, the problem image, then the extra list in display
			// order.
			if (activity.beijingPath != null && !"".equals(activity.beijingPath)) {
				activity.uploadPaths.add(activity.beijingPath);
			}
			if (activity.wentiPath != null && !"".equals(activity.wentiPath)) {
				activity.uploadPaths.add(activity.wentiPath);
			}
			if (activity.attachments != null && activity.attachments.size() > 0) {
				for (int i = 0; i < activity.attachments.size(); i++) {
					activity.uploadPaths.add(((Attachment) activity.attachments.get(i)).path);
				}
			}
			activity.uploadNextAttachment(activity.uploadIndex);
		}
	}
	
	/**
	 * Drops the attachment list reference and always returns null.
	 */
	static List onReportSubmitted(ComplaintActivity3 activity) {
		activity.attachments = null;
		return null;
	}
	
}
