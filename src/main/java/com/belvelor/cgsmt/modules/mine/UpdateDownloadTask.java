/*
 * Downloads the update file in the background behind a non-cancelable progress dialog owned by the
 * fragment. onPreExecute styles and shows the dialog on the UI thread. doInBackground hands the
 * file name, source path and target path to FileDownloader together with that dialog.
 * onPostExecute passes 2 through handleProgress to dismiss it.
 */
package com.belvelor.cgsmt.modules.mine;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.belvelor.cgsmt.R;
import com.belvelor.core.download.FileDownloader;

final class UpdateDownloadTask extends AsyncTask<String, Integer, String> {
    
    final MineFragment fragment;
    
    
    UpdateDownloadTask(MineFragment fragment) {
        this.fragment = fragment;
    }

    private void handleProgress(Integer... values) {
        super.onProgressUpdate(values);
        // Only the value 2 acts, dismissing the dialog; other progress values are ignored here.
        switch (values[0]) {
        case 2:
            fragment.progressDialog.dismiss();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        fragment.progressDialog.setTitle("提示");
        fragment.progressDialog.setIcon(R.drawable.ic_launcher);
        fragment.progressDialog.setMessage("正在下载文件，请稍后...");
        fragment.progressDialog.setProgress(0);
        fragment.progressDialog.setIndeterminate(false);

        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.setCanceledOnTouchOutside(false);

        fragment.progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        FileDownloader.download(fragment.context, fragment.progressDialog,
                "203.0.113.10",
                params[0], params[1], params[2]);
        // The result is always null; onPostExecute ignores it.
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer[] values) {
        handleProgress(values);
    }

    @Override
    protected void onPostExecute(String s) {
        handleProgress(2);
        super.onPostExecute(s);
    }

}
