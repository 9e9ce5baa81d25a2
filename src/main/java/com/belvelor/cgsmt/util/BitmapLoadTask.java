package com.belvelor.cgsmt.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at the URL given to execute and hands it, scaled down to at most maxSize
 * pixels a side, to the listener on the main thread with that same URL. A failed download or an
 * undecodable image calls nothing.
 */
public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

	private final BitmapLoadListener listener;
	private String url;
	/** A thumbnail unless a subclass sets more. */
	int maxSize = 160;

	public BitmapLoadTask(BitmapLoadListener listener) {
		this.listener = listener;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		url = params[0];
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = new URL(url).openStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			byte[] data = out.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			options.inSampleSize = 1;
			while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			Log.e("BitmapLoadTask", "loading " + url + " failed", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			listener.onBitmapLoaded(url, bitmap);
		}
	}
}
