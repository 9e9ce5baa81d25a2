/*
 * Starts the app update download when the update dialog's download button is pressed, saving to
 * StoragePaths.programDir followed by the version name.
 */
package com.belvelor.cgsmt.modules.mine;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.belvelor.cgsmt.global.StoragePaths;

final class UpdateDownloadListener implements DialogInterface.OnClickListener {
    
    final MineFragment fragment;
    
    final String fileName;
    final String filePath;
    final String versionName;
    
    
    UpdateDownloadListener(MineFragment fragment, String fileName, String filePath, String versionName) {
        this.fragment = fragment;
        
        this.fileName = fileName;
        this.filePath = filePath;
        this.versionName = versionName;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog must exist on the fragment before the task runs, since onPreExecute
        // configures and shows fragment.progressDialog.
        fragment.progressDialog = new ProgressDialog(fragment.context);
        new UpdateDownloadTask(fragment).execute(fileName, filePath, StoragePaths.programDir + versionName);
    }
}
