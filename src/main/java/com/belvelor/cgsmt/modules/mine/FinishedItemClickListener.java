/*
 * Opens ComplaintResultActivity for a tapped row of FinishedComplaintActivity's list. It passes
 * the row's "uuid" and the list's operatorType, then registers the list activity with
 * ActivityCollector.
 */
package com.belvelor.cgsmt.modules.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

import com.belvelor.cgsmt.util.ActivityCollector;

/**
 * 已办结列表项，跳转到详情
 */
final class FinishedItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final FinishedComplaintActivity activity;
    
    FinishedItemClickListener(FinishedComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        // Positions are shifted by one before dataList is indexed, so a tap at position 3 reads
        // element 2.
        Map<String, String> complaint = (Map) activity.dataList
                .get(position - 1);
        Intent intent = new Intent(
                activity.context, ComplaintResultActivity.class);
        intent.putExtra("uuid",
                complaint.get("uuid"));
        intent.putExtra("operatorType",
                activity.operatorType);
        activity.startActivity(intent);
		// Runs after the start call; EvaluateCallback later calls ActivityCollector.finishActivity
		// with "FinishedComplaintActivity".
		ActivityCollector.addActivity(activity);
    }
}
