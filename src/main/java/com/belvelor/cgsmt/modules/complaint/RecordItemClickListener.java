/*
 * Handles a tap on a row of the recording list. It enables play, delete and upload with their
 * active icons, points selectedFile at the tapped name inside recordDir, and shows that file's
 * name and size in infoView.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvelor.cgsmt.R;

import java.io.File;

final class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final RecordActivity activity;

    RecordItemClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {

        this.activity.playButton.setEnabled(true);
        this.activity.playButton
                .setImageResource(R.drawable.cg_icon_media_record_play);

        this.activity.deleteButton.setEnabled(true);
        this.activity.deleteButton
                .setImageResource(R.drawable.cg_icon_media_record_delete);

        this.activity.uploadButton.setEnabled(true);
        this.activity.uploadButton
                .setImageResource(R.drawable.cg_icon_media_record_upload);

        // The row is read as a TextView, which is what simple_list_item_1 rows are. recordDir must
        // be set, and that holds only when storage was mounted.
        this.activity.selectedFile = new File(this.activity.recordDir
                .getAbsolutePath()
                + File.separator
                + ((TextView) view).getText().toString());
        // A 2048-byte a.amr shows "a.amr(2.000K)". A file that no longer exists has length 0 and
        // shows ".000K".
        this.activity.infoView.setText(this.activity.selectedFile.getName()
                + "("
                + RecordActivity.formatSize(Long
                .valueOf(this.activity.selectedFile.length())) + ")");
    }
}
