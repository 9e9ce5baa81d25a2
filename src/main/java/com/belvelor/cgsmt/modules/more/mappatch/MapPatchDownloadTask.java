/*
 * Downloads the map patch file in the background while showing the activity's shared progress
 * dialog. onPreExecute configures and shows the dialog, and doInBackground hands it to
 * FileDownloader with the file name, path and save location. onPostExecute dismisses the dialog
 * once the download call returns.
 */
package com.belvelor.cgsmt.modules.more.mappatch;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.belvelor.cgsmt.R;
import com.belvelor.core.download.FileDownloader;

final class MapPatchDownloadTask extends AsyncTask<String, Integer, String> {
	private final MapPatchActivity activity;

	MapPatchDownloadTask(MapPatchActivity mapPatchActivity) {
		activity = mapPatchActivity;
	}

	@Override
	protected final String doInBackground(String... params) {
		// params holds fileName, filePath and savePath, in the order MapPatchCallback passes them.
		FileDownloader.download(activity.context, activity.progressDialog, "203.0.113.10", params[0],
				params[1], params[2]);

		return null;
	}

	/**
	 * A progress value of 2 closes the dialog, and other values are ignored. onPostExecute sends 2
	 * itself, so the dialog closes when doInBackground finishes.
	 */
	private void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		switch (progress[0]) {
		case 2:
			activity.progressDialog.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	protected final void onProgressUpdate(Integer... progress) {
		this.updateProgress(progress);
	}

	@Override
	protected final void onPostExecute(String result) {
		updateProgress(2);
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		activity.progressDialog.setTitle("提示");
		activity.progressDialog.setIcon(R.drawable.ic_launcher);
		activity.progressDialog.setMessage("正在下载文件，请稍后...");
		// Reset to 0 because the same dialog object is reused for each download.
		activity.progressDialog.setProgress(0); // 当前进度
		activity.progressDialog.setIndeterminate(false);// 设置ProgressDialog的进度条是否不明确
		activity.progressDialog.setCancelable(false); // 设置它不可被取消
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.show();
	}
}
