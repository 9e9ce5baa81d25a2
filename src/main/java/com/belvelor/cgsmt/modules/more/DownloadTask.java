/*
 * Downloads the update file on a background thread while the fragment's shared progress dialog
 * shows a horizontal bar. onPreExecute prepares and shows that dialog on the UI thread.
 * doInBackground then passes the fragment's context and dialog to FileDownloader, along with the
 * host and the three strings built by DownloadClickListener. onPostExecute closes the dialog.
 */
package com.belvelor.cgsmt.modules.more;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.belvelor.cgsmt.R;
import com.belvelor.core.download.FileDownloader;

final class DownloadTask extends AsyncTask {
    final MoreFragment fragment;

    DownloadTask(MoreFragment fragment) {
        this.fragment = fragment;
    }

    private void handleProgress(Integer...values) {
        super.onProgressUpdate(values);
        // Only code 2 acts and dismisses the dialog; 0, 1 and any other value do nothing.
        switch (values[0]) {
            case 0:
            default:
                break;
            case 1:
                break;
            case 2:
                fragment.progressDialog.dismiss();
        }
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        // The cast works because execute received the String[] itself as its varargs array: file
        // name, server path, destination.
        String[] args = (String[]) params;
        FileDownloader.download(fragment.context, fragment.progressDialog, "203.0.113.10", args[0], args[1], args[2]);
        return null;
    }

    @Override
    protected final void onPostExecute(final Object result) {
        // Code 2 routes through handleProgress, so the dialog closes once the download call has
        // returned.
        handleProgress(2);
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        fragment.progressDialog.setTitle("提示");
        fragment.progressDialog.setIcon(R.drawable.ic_launcher);
        fragment.progressDialog.setMessage("正在下载文件，请稍后...");
        // The bar is reset because the fragment reuses one dialog for every download.
        fragment.progressDialog.setProgress(0);
        fragment.progressDialog.setIndeterminate(false);
        // The user can't dismiss the dialog, so it stays up until onPostExecute closes it.
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.setCanceledOnTouchOutside(false);
        fragment.progressDialog.show();
    }

    @Override
    protected final void onProgressUpdate(final Object[] progress) {
        // Progress must be published as Integer values, or this cast fails.
        handleProgress((Integer[]) progress);
    }
}
