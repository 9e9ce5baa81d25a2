package com.belvelor.core.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches host/filePath/fileName over HTTP into saveDir, showing the progress on the dialog; an
 * .apk is handed to the installer when it is complete.
 */
public final class FileDownloader {

	public static void download(Context context, ProgressDialog dialog, String host, String fileName,
			String filePath, String saveDir) {
		String path = (filePath == null ? "" : filePath).replaceAll("^/+|/+$", "");
		String url = "http://" + host + "/" + (path.length() > 0 ? path + "/" : "") + fileName;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e("FileDownloader", "HTTP " + conn.getResponseCode() + " for " + url);
				return;
			}
			dialog.setMax(Math.max(conn.getContentLength(), 0));
			File dir = new File(saveDir);
			dir.mkdirs();
			File target = new File(dir, fileName);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buf = new byte[8192];
				int total = 0;
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					total += n;
					dialog.setProgress(total);
				}
			} finally {
				in.close();
				out.close();
				conn.disconnect();
			}
			if (fileName.endsWith(".apk")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(target), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			Log.e("FileDownloader", "download of " + url + " failed", e);
		}
	}
}
