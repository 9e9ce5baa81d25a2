/*
 * Shows a loaded bitmap in the preview screen's image view and then centers it; centering runs
 * only after the bitmap is set in the view.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.graphics.Bitmap;

import com.belvelor.cgsmt.util.BitmapLoadListener;

final class ImageViewBitmapListener implements BitmapLoadListener {

    final ComplaintImageView activity;
    ImageViewBitmapListener(ComplaintImageView activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(String imagePath, Bitmap bitmap) {
        activity.imageView.setImageBitmap(bitmap);
        ComplaintImageView.centerBitmap(activity, bitmap);
    }
}
