package com.belvelor.cgsmt.util;

import android.graphics.Bitmap;

/**
 * Receives an image downloaded by BitmapLoadTask or ImageLoadTask, with the URL it came from.
 */
public interface BitmapLoadListener {

	void onBitmapLoaded(String url, Bitmap bitmap);
}
