/*
 * Opens the full-size preview screen for an image attachment, passing its stored path and the
 * "complaint" operator type in the intent.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.content.Intent;
import android.view.View;

import com.belvelor.core.attach.Attachment;

final class AttachmentPreviewListener implements View.OnClickListener {
	final AttachmentItemClickListener owner;
	final int position;

	AttachmentPreviewListener(AttachmentItemClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
	    // A null or empty list makes the click do nothing; otherwise the position captured at bind
	    // time picks the attachment.
	    if (owner.activity.attachments != null && owner.activity.attachments.size() > 0) {
	        String extension = ((Attachment) owner.activity.attachments.get(this.position)).extension;
	        // Only the extensions "jpg" and "png" open the preview; any other attachment is
	        // ignored.
	        if (extension != null && "jpg".equals(extension)
	                || "png".equals(extension)) {// 图片类型
	            // 跳转查看大图界面
	            Intent intentToPreview = new Intent(owner.activity.context,
	            		ComplaintImageView.class);
	            intentToPreview.putExtra("file_path", ((Attachment) owner.activity.attachments.get(this.position)).path);
	            intentToPreview.putExtra("operatorType", "complaint");
	            owner.activity.startActivity(intentToPreview);
	        }
	    }
	}
}
