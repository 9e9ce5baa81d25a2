/*
 * Receives the fragment's version requests and chains them. A type 0 reply says whether a newer
 * version exists. If its version_code beats the installed one, a type 1 request for that version's
 * details goes out through the same callback. The type 1 reply goes to showUpdateDialog.
 */
package com.belvelor.cgsmt.modules.more;

import android.widget.Toast;

import com.belvelor.core.app.AppInfo;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class MoreTaskCallback implements LoadCallback {
    final MoreFragment fragment;

    MoreTaskCallback(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded(final int taskType, final String result) {
        switch (taskType) {
          // 0: latest version check, 1: details of the new version
          case 0:
              // Boolean.valueOf is true only for the text "true" in any case, so a missing or
              // other value ends the check with no message.
              Boolean hasNewerVersion = Boolean.valueOf(JsonFieldParser.getValue(result, "result"));
              if (hasNewerVersion.booleanValue())
              {
                // parseInt throws NumberFormatException when version_code is missing or not a
                // number.
                int versionCode = Integer.parseInt(JsonFieldParser.getValue(result, "version_code"));
                // For example, server 12 against installed 11 requests the details, while 11 or
                // lower shows the up-to-date toast.
                if (versionCode > AppInfo.getVersionCode(fragment.context))
                {
                  JSONObject params = new JSONObject();
                  try {
                    params.put("version_code", versionCode);
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                  // Uses the same taskCallback, so this reply comes back here as type 1.
                  new AsyncDataLoader(fragment.context, fragment.taskCallback, (byte) 0).execute("version", 1, params);
                }
                else
                {
                  Toast.makeText(fragment.context, "已经是最新版本了！", Toast.LENGTH_SHORT).show();
                }

              }
            break;
          case 1:
            fragment.showUpdateDialog(result);
            break;

          default:
            break;
        }
    }
}
