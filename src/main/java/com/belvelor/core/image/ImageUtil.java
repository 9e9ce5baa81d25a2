package com.belvelor.core.image;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtil {

	/**
	 * Writes the image as JPEG at the given quality and returns a copy at most 480 pixels on its
	 * longer side for previews; the image itself when the file can't be written.
	 */
	public static Bitmap compressAndSave(Bitmap image, String path, int quality) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				image.compress(Bitmap.CompressFormat.JPEG, quality, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return image;
		}
		int longer = Math.max(image.getWidth(), image.getHeight());
		if (longer <= 480) {
			return image;
		}
		return Bitmap.createScaledBitmap(image, image.getWidth() * 480 / longer, image.getHeight() * 480 / longer, true);
	}
}
