/*
 * Opens the result screen for a tapped unfinished complaint, passing only its uuid.
 */
package com.belvelor.cgsmt.modules.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class UnFinishedItemClickListener implements AdapterView.OnItemClickListener {

    final UnFinishedComplaintActivity activity;

    UnFinishedItemClickListener(UnFinishedComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Row positions run one ahead of dataList, so row 1 maps to index 0. No operatorType is
        // passed, so the result screen sees it as null.
        Map data = (Map) activity.dataList.get(position - 1);
        Intent intent = new Intent(activity.context, ComplaintResultActivity.class);
        intent.putExtra("uuid", (String) data.get("uuid"));

        activity.startActivity(intent);
    }
}
