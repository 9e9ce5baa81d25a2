/*
 * Holds a grid cell's thumbnail; AttachmentAdapter stores it as the cell's tag.
 */
package com.belvelor.cgsmt.modules.mine;

import android.widget.ImageView;

/**
 * 图库项
 */
final class AttachmentViewHolder {

	ImageView thumbnail;

}
