/*
 * Binds the delete and preview buttons inside a clicked attachment row to that row's position, so
 * those buttons only act once their row has been clicked.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvelor.cgsmt.R;

final class AttachmentItemClickListener implements AdapterView.OnItemClickListener {
	final ComplaintActivity3 activity;
	AttachmentItemClickListener(ComplaintActivity3 activity) {
		this.activity = activity;
	}

    public final void onItemClick(AdapterView parent, final View view, int position, long id) {
        // 删除按钮
        ImageView delete = (ImageView) view.findViewById(R.id.pic_delete);
        // Each item click builds new listeners that replace the old ones, so the captured position
        // matches the most recent click on that row.
        delete.setOnClickListener(new AttachmentDeleteListener(this, position));

        // 预览按钮
        FrameLayout previewButton = (FrameLayout) view.findViewById(R.id.pic_pre_frame);
        previewButton.setOnClickListener(new AttachmentPreviewListener(this, position));
    }
}
