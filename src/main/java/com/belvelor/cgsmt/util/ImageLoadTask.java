package com.belvelor.cgsmt.util;

/**
 * BitmapLoadTask for a full-screen image: it keeps up to 1280 pixels a side. The byte only tells
 * the constructors apart.
 */
public final class ImageLoadTask extends BitmapLoadTask {

	public ImageLoadTask(BitmapLoadListener listener, byte flag) {
		super(listener);
		maxSize = 1280;
	}
}
