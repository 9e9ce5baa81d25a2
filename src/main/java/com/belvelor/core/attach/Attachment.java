package com.belvelor.core.attach;

import android.graphics.Bitmap;

/**
 * A report file: its path, the lower-case extension taken from it, and a preview bitmap or an icon.
 */
public final class Attachment {

	public final String path;
	public final String extension;
	public Bitmap bitmap;
	/** Drawable shown where there is no bitmap; 0 for none. */
	public int iconRes;

	public Attachment(String path, Bitmap bitmap) {
		this.path = path;
		this.extension = path == null || path.lastIndexOf('.') < 0 ? "" : path.substring(path.lastIndexOf('.') + 1).toLowerCase();
		this.bitmap = bitmap;
	}

	public Attachment(String path, int iconRes) {
		this(path, (Bitmap) null);
		this.iconRes = iconRes;
	}
}
