/*
 * Starts the update download when the dialog button is pressed, saving under
 * StoragePaths.programDir plus the version name. First it checks that this folder, and the file
 * inside it, resolve within their parent after canonicalisation, so a name containing .. cannot
 * lead outside; either failed check returns without downloading.
 */
package com.belvelor.cgsmt.modules.home;

import android.content.DialogInterface;

import com.belvelor.cgsmt.global.StoragePaths;

import java.io.File;
import java.io.IOException;

final class UpdateDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final HomeFragment home;
	final String filename;
	final String filepath;
	final String version;

	UpdateDialogClickListener(HomeFragment home, String filename, String filepath, String version) {
		this.home = home;
		this.filename = filename;
		this.filepath = filepath;
		this.version = version;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String savePath = StoragePaths.programDir + this.version;
		if (!isInside(StoragePaths.programDir, savePath)) {
			return;
		}
		if (this.filename != null
				&& !isInside(savePath + File.separator, new File(savePath, this.filename).getPath())) {
			return;
		}
		new DownloadTask(home).execute(new String[] {this.filename, this.filepath, savePath });
	}

	/**
	 * Compares canonical paths by prefix; the trailing separator is kept when base has one, so
	 * base /a/b/ does not accept /a/bc. An IOException counts as outside.
	 */
	private static boolean isInside(String base, String path) {
		try {
			String basePath = new File(base).getCanonicalPath();
			if (base.endsWith(File.separator) && !basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			return new File(path).getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
}
