/*
 * Handles the later button of the map patch dialog; the dialog closes and nothing else happens, so
 * no request is sent.
 */
package com.belvelor.cgsmt.modules.more.mappatch;

import android.content.DialogInterface;

final class MapPatchCancelListener implements DialogInterface.OnClickListener {
	private final MapPatchActivity activity;

	MapPatchCancelListener(MapPatchActivity mapPatchActivity) {
		activity = mapPatchActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
};
