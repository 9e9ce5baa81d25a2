/*
 * Starts the download when the update dialog's download button is pressed. The destination is the
 * program directory followed by the version name. A DownloadTask gets the file name, the server
 * path and that destination, but only if the destination resolves inside the program directory.
 */
package com.belvelor.cgsmt.modules.more;

import android.content.DialogInterface;

import com.belvelor.cgsmt.global.StoragePaths;

import java.io.File;
import java.io.IOException;

final class DownloadClickListener implements DialogInterface.OnClickListener {
   final  MoreFragment fragment;
  final private String fileName;
  final private String filePath;
  final private String versionName;

    DownloadClickListener(MoreFragment fragment, String fileName, String filePath,String versionName) {
        this.fragment = fragment;
        this.fileName = fileName;
      this.filePath = filePath;
      this.versionName = versionName;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
      String destination = StoragePaths.programDir + versionName;
      if (!isInsideProgramDir(destination)) {
        return;
      }
      new DownloadTask(fragment).execute(new String[] { fileName, filePath, destination });
    }

    private boolean isInsideProgramDir(String path) {
      try {
        // Appending a name and taking the parent gives the directory that a name appended to
        // programDir lands in, whether or not programDir ends with a separator.
        File baseDir = new File(StoragePaths.programDir + "_").getAbsoluteFile().getParentFile();
        String base = baseDir.getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // Adding a trailing separator keeps a sibling such as base plus "x" from passing a plain
        // prefix test, and a version name whose ".." segments climb out of the base gives false.
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
      } catch (IOException e) {
        // If the canonical path cannot be resolved, the path counts as outside, so no download
        // starts.
        return false;
      }
    }
  }
