package com.belvelor.cgsmt.global;

import android.content.Context;

import java.io.File;

/**
 * Folders the app writes to, under its own external files folder; set by the application at start.
 */
public final class StoragePaths {

	public static String externalStorageDirectory;
	/** Downloaded updates and map patches. */
	public static String programDir;
	/** Photos taken for a report. */
	public static String complaintPhotoDir;
	/** Voice recordings for a report. */
	public static String complaintRecordDir;

	static void init(Context context) {
		File root = context.getExternalFilesDir(null);
		externalStorageDirectory = (root != null ? root : context.getFilesDir()).getPath();
		programDir = externalStorageDirectory + "/szcs/";
		complaintPhotoDir = programDir + "complaint/";
		complaintRecordDir = programDir + "record/";
	}
}
