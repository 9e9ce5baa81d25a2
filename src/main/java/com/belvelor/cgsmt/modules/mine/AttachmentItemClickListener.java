package com.belvelor.cgsmt.modules.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.belvelor.cgsmt.R;

/**
 * 图库项
 */
final class AttachmentItemClickListener implements
		AdapterView.OnItemClickListener {

	final ComplaintResultActivity activity;

	AttachmentItemClickListener(ComplaintResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This tap installs a listener on the item's pic_pre_frame and opens the preview; later
		// taps of that frame open it directly.
		FrameLayout framelayout = (FrameLayout) view
				.findViewById(R.id.pic_pre_frame);
		framelayout.setOnClickListener(new AttachmentClickListener(this, position));
		framelayout.performClick();
	}
}
