/*
 * Closes the dialog it is attached to, which is the layer dialog's confirm button in
 * MapButtonListener. The stored listener reference is not read.
 */
package com.belvelor.cgsmt.modules.map;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
	final MapButtonListener mapButtonListener;
	
	DismissClickListener(MapButtonListener mapButtonListener)
	{
		this.mapButtonListener = mapButtonListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
