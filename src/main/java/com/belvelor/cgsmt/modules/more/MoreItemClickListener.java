/*
 * Handles taps on the menu by row position, in the order MoreFragment adds the rows. Most rows set
 * an intent that the final startActivity opens. The cache, rating and update rows do their own
 * work and return early. The update row starts the version check that MoreTaskCallback answers.
 */
package com.belvelor.cgsmt.modules.more;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.belvelor.cgsmt.global.StoragePaths;
import com.belvelor.cgsmt.modules.more.about.AboutActivity;
import com.belvelor.cgsmt.modules.more.disclaimer.DisclaimerActivity;
import com.belvelor.cgsmt.modules.more.feedback.FeedbackActivity;
import com.belvelor.cgsmt.modules.more.mappatch.MapPatchActivity;
import com.belvelor.cgsmt.modules.more.message.MessageActivity;
import com.belvelor.core.util.ToastUtil;
import com.belvelor.core.task.AsyncDataLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

final class MoreItemClickListener implements AdapterView.OnItemClickListener {
final  MoreFragment fragment;
     MoreItemClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View v, final int position, final long id) {
      Intent intent = null;
      switch (position) {
        case 0:
          intent = new Intent(fragment.context, MessageActivity.class);
          break;
        case 1:
          // Clearing the cache deletes the complaint folder on external storage and empties both
          // image-loader caches.
          fragment.deleteRecursively(new File(StoragePaths.externalStorageDirectory + "/szcs/complaint"));
          ImageLoader.getInstance().clearMemoryCache();
          ImageLoader.getInstance().clearDiskCache();
          ToastUtil.showToast(fragment.context, "清除成功");
          return;
        case 2:
          intent = new Intent(fragment.context, FeedbackActivity.class);
          break;
        case 3:
          try{
            // Tries a store app's market URI first; if no activity handles it, the web store page
            // opens instead.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.belvelor.cgsmt")));
          }
          catch(ActivityNotFoundException anfe){
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.belvelor.cgsmt")));
          }
          return;
        case 4: {
          AsyncDataLoader task = new AsyncDataLoader(fragment.context, fragment.taskCallback);
          // Type 0 is the latest-version check; its answer reaches MoreTaskCallback, which may
          // chain a type 1 request.
          task.execute("version",  0);
          return;
        }
        case 5:
          intent = new Intent(fragment.context, DisclaimerActivity.class);
          break;
        case 6:
          intent = new Intent(fragment.context, AboutActivity.class);
          break;
        case 7:
          intent = new Intent(fragment.context, MapPatchActivity.class);
          break;
        default:
          break;
      }

      // Only the cases that break reach this line, and each of them has set an activity intent.
      fragment.startActivity(intent);
    }
  }
