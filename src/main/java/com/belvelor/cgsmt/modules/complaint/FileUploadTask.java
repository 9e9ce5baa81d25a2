/*
 * Uploads one attachment file in the background into a remote folder named after the activity's
 * uuid. On success it builds a metadata record for the file and hands it to a loader that reports
 * to the activity's report callback; on failure it dismisses the progress dialog and asks the user
 * to report again. The record's file_index is whatever the activity's uploadIndex holds when the
 * task finishes.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.os.AsyncTask;
import android.util.Log;

import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.upload.FileUploader;
import com.belvelor.core.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class FileUploadTask extends AsyncTask {

	private String filePath;
	private String fileName;
	private String fileExtension;
	final ComplaintActivity3 activity;

	FileUploadTask(final ComplaintActivity3 activity) {
		super();
		this.activity = activity;
	}

    protected final Object doInBackground(Object[] args) {
    	// The path must contain a dot after its last slash; for "/sdcard/pic/a1.jpg" the name
    	// becomes "a1" and the extension "jpg", and the remote name rejoins them as "a1.jpg".
    	this.filePath = (String) args[0];
    	this.fileName = this.filePath.substring(this.filePath.lastIndexOf("/")+1, this.filePath.lastIndexOf("."));
    	this.fileExtension = this.filePath.substring(this.filePath.lastIndexOf(".")+1);
		return FileUploader.upload(
				activity.context, "203.0.113.10", "YOUR_UPLOAD_USER", "YOUR_UPLOAD_PASSWORD",
				this.filePath, "complaint/"+activity.uuid, this.fileName+"."+this.fileExtension);
	}

	protected final void onPostExecute(Object resultObj) {
		// The result is unboxed here, so the background step must return a Boolean.
		Boolean result = (Boolean)resultObj;
		// On failure the wait ends with a message; no further attachment is started.
		if (result) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			JSONObject json = new JSONObject();
			try {
				// Each attachment gets a fresh random UUID in upper case, and the stored path
				// repeats the remote folder and name used for the upload.
				json.put("file_uuid", UUID.randomUUID().toString().toUpperCase(Locale.CHINA));
				json.put("file_belong", "complaint");
				json.put("file_belong_uuid", activity.uuid);
				json.put("file_index", activity.uploadIndex);
				json.put("file_name", this.fileName);
				json.put("file_extension", this.fileExtension);
				json.put("file_size", new File(this.filePath).length());
				json.put("file_path", "complaint/"+activity.uuid + "/" +
											this.fileName+"."+this.fileExtension);
				json.put("file_upload_date", sdf.format(new Date()));
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			AsyncDataLoader loader = new AsyncDataLoader(activity.context, activity.reportCallback, (byte) 0);
			// The loader is given the "complaint" key, the number 2 and the record, and its reply
			// reaches the activity's report callback.
			loader.execute("complaint", 2, json);
		} else {
			Log.e("upload", "error");
			activity.progressDialog.dismiss();
			ToastUtil.show(activity.context, "上传附件失败，请重新上报");
		}
		super.onPostExecute(result);
	}
}
