/*
 * Callback that FingerImage fires on touch release, passing itself.
 */
package com.belvelor.cgsmt.modules.home;

import android.widget.ImageView;

public abstract interface OnImageClickListener {
	public abstract void onImageClick(ImageView view);
}
