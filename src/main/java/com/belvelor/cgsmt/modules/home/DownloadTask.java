/*
 * Downloads an update file in the background while a modal horizontal progress dialog owned by
 * HomeFragment is shown. onPreExecute configures and shows the dialog, doInBackground passes it to
 * FileDownloader with the file name, remote path and save directory, and onPostExecute dismisses
 * it through handleProgress with code 2.
 */
package com.belvelor.cgsmt.modules.home;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.belvelor.cgsmt.R;
import com.belvelor.core.download.FileDownloader;

final class DownloadTask extends AsyncTask {
	final HomeFragment home;

	DownloadTask(HomeFragment home) {
		this.home = home;
	}

	private void handleProgress(Integer... values) {
		super.onProgressUpdate(values);
		switch (values[0]) {
		case 2:
			// download finished
			this.home.progressDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Expects three strings in this order: file name, file path, save path, as
		// UpdateDialogClickListener passes them; fewer throws.
		String[] args = (String[]) params;
		String serverHost = "203.0.113.58";
		String fileName = args[0];
		String filePath = args[1];
		String savePath = args[2];
		FileDownloader.download(this.home.context, this.home.progressDialog, serverHost,
				fileName, filePath, savePath);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		this.handleProgress(2);
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.home.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.home.progressDialog.setTitle("提示");
		this.home.progressDialog.setIcon(R.drawable.ic_launcher);
		this.home.progressDialog.setMessage("正在下载文件，请稍后...");
		this.home.progressDialog.setProgress(0);
		this.home.progressDialog.setIndeterminate(false);
		// Neither back nor an outside tap closes it, so the user waits until onPostExecute
		// dismisses it.
		this.home.progressDialog.setCancelable(false);
		this.home.progressDialog.setCanceledOnTouchOutside(false);
		this.home.progressDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		this.handleProgress((Integer[]) values);
	}
}
