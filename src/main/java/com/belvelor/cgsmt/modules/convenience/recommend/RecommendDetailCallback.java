/*
 * Fills the detail screen from the reply to request 4. It reads the name, content, icon path and
 * store path with JsonFieldParser and writes them into the activity's views and fields; other
 * request ids are ignored.
 */
package com.belvelor.cgsmt.modules.convenience.recommend;

import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.json.JsonFieldParser;

final class RecommendDetailCallback implements LoadCallback {
	RecommendDetailCallback(RecommendDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(int reqid, String result)
    {
        switch(reqid)
        {
        case 4:
            {
                String name = JsonFieldParser.getValue(result, "r_name");
                activity.nameView.setText(name);
                String content = JsonFieldParser.getValue(result, "r_content");
                // Two ideographic spaces (U+3000) indent the first line of the content by two
                // full-width characters.
                activity.contentView.setText("\u3000\u3000" + content);
                String smallIcon = JsonFieldParser.getValue(result, "r_small_icon");
                String url = SMTApplication.resourceUrl + smallIcon;
                activity.imageLoader.displayImage(url, activity.iconView, activity.displayOptions);
                // Kept on the activity instead of being shown, so it can be read after this
                // callback returns.
                activity.googlePlayPath = JsonFieldParser.getValue(result, "r_google_play_path");
                break;
            }
        default:
            break;
        }
    }

    final RecommendDetailActivity activity;
}
