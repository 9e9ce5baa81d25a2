/*
 * Drives the two-step map patch update. The reply to request id 0 says whether a newer version
 * exists and, if so, triggers request id 1 for that version_code. The reply to id 1 gives the
 * version name, file name and download path. These are checked against the program directory
 * before MapPatchDownloadTask is started.
 */
package com.belvelor.cgsmt.modules.more.mappatch;

import com.belvelor.cgsmt.global.StoragePaths;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.dialog.LoadingDialogHelper;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

final class MapPatchCallback implements LoadCallback {
	final MapPatchActivity activity;

	MapPatchCallback(MapPatchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Canonicalizes both paths so that .. segments are resolved, and uses dir's parent as the base
	 * when dir lacks a trailing separator. Example: dir /sdcard/app with target /sdcard/appv2
	 * gives base /sdcard, so the result is true. With dir /sdcard/app/, the target
	 * /sdcard/app/../x resolves to /sdcard/x, so the result is false. An IOException counts as
	 * outside.
	 */
	private static boolean isWithin(String dir, File target) {
		try {
			File base = new File(dir).getCanonicalFile();
			if (!dir.endsWith("/") && !dir.endsWith(File.separator)
					&& base.getParentFile() != null) {
				base = base.getParentFile();
			}
			String basePath = base.getPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.equals(basePath)
					|| targetPath.startsWith(basePath.endsWith(File.separator)
							? basePath : basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public final void onLoaded(int id, String result) {
		JSONObject object;
		switch (id) {
		case 0: // 检查是否有版本更新
			// Anything other than a case-insensitive "true", including null, counts as no newer
			// version and shows the failure message.
			boolean hasNewerVersion = Boolean.valueOf(JsonFieldParser.getString(result,
					"result"));
			if (hasNewerVersion) {
				// A missing or non-numeric version_code makes parseInt throw here.
				int versionCode = Integer.parseInt(JsonFieldParser.getString(result,
						"version_code"));
				object = new JSONObject();
				try {
					object.put("version_code", versionCode);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				new AsyncDataLoader(activity.context, activity.callback, (byte) 0)
						.execute("version", 1, object);
			} else {
				LoadingDialogHelper.show(activity.context, "下载失败");
			}
			break;
		case 1:// 更新版本

			// A null or empty reply does nothing and shows no message.
			if (result != null && !"".equals(result)) {
				String versionName = JsonFieldParser.getString(result,
						"version_name");
				// 更新详情
				String versionContent = JsonFieldParser.getString(result,
						"version_content");
				String fileName = JsonFieldParser.getString(result,
						"version_filename");
				// 下载路径
				String filePath = JsonFieldParser.getString(result,
						"version_filepath");
				// versionName is appended to programDir with no separator added. This is why
				// isWithin falls back to programDir's parent when programDir has no trailing
				// separator.
				String savePath = StoragePaths.programDir + versionName;
				// Fails with the message if versionName is missing, or if either the save
				// directory or the file inside it resolves outside programDir. A null fileName
				// skips the second check.
				if (versionName == null
						|| !isWithin(StoragePaths.programDir, new File(savePath))
						|| (fileName != null && !isWithin(StoragePaths.programDir,
								new File(savePath, fileName)))) {
					LoadingDialogHelper.show(activity.context, "下载失败");
					break;
				}
				MapPatchDownloadTask download = new MapPatchDownloadTask(
						activity);

				// The argument order fileName, filePath, savePath is the order
				// MapPatchDownloadTask passes on to FileDownloader.
				download.execute(fileName, filePath, savePath);
			}
			break;
		}
	}
}
