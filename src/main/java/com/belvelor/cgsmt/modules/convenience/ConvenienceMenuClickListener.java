/*
 * Starts one of three screens for a tap on the convenience menu, choosing the target class from
 * the row position alone.
 */
package com.belvelor.cgsmt.modules.convenience;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvelor.cgsmt.modules.convenience.knowledge.KnowledgeActivity;
import com.belvelor.cgsmt.modules.convenience.querymap.QueryMapActivity;
import com.belvelor.cgsmt.modules.convenience.telephone.TelephoneActivity;

final class ConvenienceMenuClickListener implements AdapterView.OnItemClickListener {

    final ConvenienceActivity activity;
    
    ConvenienceMenuClickListener(ConvenienceActivity convenienceActivity)
    {
        this.activity = convenienceActivity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        // Positions follow the row order built in ConvenienceActivity.onCreate: 0 opens
        // TelephoneActivity, 1 opens KnowledgeActivity and 2 opens QueryMapActivity.
        switch (position) {
        case 0:
            intent.setClass(activity, TelephoneActivity.class);
            break;
        case 1:
            intent.setClass(activity, KnowledgeActivity.class);
            break;
        case 2:
            intent.setClass(activity, QueryMapActivity.class);
            break;
        default:
            break;
        }
        activity.startActivity(intent);
    }
}
