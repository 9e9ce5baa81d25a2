/*
 * Shows the eight-row "more" menu and owns the state its helper classes share: context,
 * progressDialog and taskCallback. MoreItemClickListener maps each row position to an action. The
 * update check goes through AsyncDataLoader to MoreTaskCallback, which calls showUpdateDialog;
 * that dialog's button leads to DownloadClickListener and then DownloadTask. context and
 * progressDialog are only set in onCreateView, so the helpers depend on the view having been
 * created.
 */
package com.belvelor.cgsmt.modules.more;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.actionbarsherlock.app.SherlockFragment;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.widget.pulllistview.PullListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MoreFragment extends SherlockFragment {
  private SimpleAdapter adapter;
  private View rootView;
  public Context context;
  ProgressDialog progressDialog;
  /**
   * Rows are maps with the single key "text", and their order fixes the positions that
   * MoreItemClickListener switches on.
   */
  private List menuItems;
  private PullListView menuList = null;

  /**
   * Both are built when the fragment is constructed and keep a reference to it.
   */
  private AdapterView.OnItemClickListener itemClickListener = new MoreItemClickListener(this);
  LoadCallback taskCallback = new MoreTaskCallback(this);

  /**
   * Deletes depth first, children before the directory, because a non-empty directory cannot be
   * deleted. A missing path does nothing, and the results of delete are not checked.
   */
  void deleteRecursively(File file)
  {
    if (file.exists())
    {
      if (file.isFile())
      {
        file.delete();
      }
      else if (file.isDirectory())
      {
        File[] children = file.listFiles();
        // listFiles returns null when the directory can't be listed; both null and empty fall
        // through to deleting the directory itself.
        if ((children != null) && (children.length != 0))
        {
          for (int i = 0; i < children.length; i++)
          {
            deleteRecursively(children[i]);
          }
          file.delete();
        }
        else
        {
          file.delete();
        }
      }
    }
  }

  /**
   * Expects the version-details JSON. A null or empty string shows nothing; otherwise its four
   * fields fill a dialog whose only button starts the download.
   */
  void showUpdateDialog(String json)
  {
    if ((json != null) && (!"".equals(json)))
    {
      String versionName = JsonFieldParser.getValue(json, "version_name");
      String content = JsonFieldParser.getValue(json, "version_content");
      String fileName = JsonFieldParser.getValue(json, "version_filename");
      String filePath = JsonFieldParser.getValue(json, "version_filepath");
      AlertDialog.Builder builder = new AlertDialog.Builder(this.context).setTitle("发现新版本").setMessage(content).setPositiveButton("立即下载", new DownloadClickListener(this, fileName, filePath, versionName));
      // With no other button and no cancel, the download button is the only way to close the
      // dialog.
      builder.setCancelable(false);
      builder.create();
      builder.show();
    }
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(
      final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState
  ) {
    this.rootView = inflater.inflate(R.layout.smt_more_activity, container, false);
    // The helper classes use this context for intents, toasts, dialogs and loaders.
    this.context = this.rootView.getContext();
    this.menuList = ((PullListView) this.rootView.findViewById(R.id.smt_more_menu_list));
    List items = new ArrayList();
    Map item = new HashMap();
    item.put("text", "消息设置");
    items.add(item);

    item = new HashMap();
    item.put("text", "清除缓存");
    items.add(item);

    item = new HashMap();
    item.put("text", "意见反馈");
    items.add(item);

    item = new HashMap();
    item.put("text", "软件评分");
    items.add(item);

    item = new HashMap();
    item.put("text", "检查更新");
    items.add(item);

    item = new HashMap();
    item.put("text", "免责声明");
    items.add(item);

    item = new HashMap();
    item.put("text", "关于城事");
    items.add(item);

    item = new HashMap();
    item.put("text", "地图补丁");
    items.add(item);
    this.menuItems = items;

    // Binds each row's "text" value to the item layout's text view.
    this.adapter = new SimpleAdapter(this.context, this.menuItems, R.layout.smt_common_list_item, new String[] { "text" }, new int[] { R.id.common_list_item_text });
    this.menuList.setAdapter(this.adapter);
    this.menuList.setOnItemClickListener( itemClickListener);
    // One dialog per created view, shared by every DownloadTask started from here.
    this.progressDialog = new ProgressDialog(this.context);
    // Except on first launch, this offers update text that SMTApplication already holds; null or
    // empty text shows no dialog.
    if (!SMTApplication.isFirstLaunch)
      showUpdateDialog(SMTApplication.pendingText);
    return this.rootView;
  }

}
