package com.belvelor.cgsmt.modules.convenience.recommend;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the recommendation's store page (r_google_play_path). Before the detail has loaded there
 * is no path and the tap does nothing.
 */
final class RecommendDetailClickListener implements View.OnClickListener {
	RecommendDetailClickListener(RecommendDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.googlePlayPath != null)
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.googlePlayPath)));
        }
    }

    final RecommendDetailActivity activity;
}
