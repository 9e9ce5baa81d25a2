/*
 * Dismisses the layer-choice dialog from its confirm button; each checkbox click has already
 * changed the layer's visibility.
 */
package com.belvelor.cgsmt.modules.convenience.querymap;

import android.content.DialogInterface;

/**
 * 图层确定监听
 *
 */
final class DialogDismissListener implements DialogInterface.OnClickListener
{
	final ButtonClickListener parentListener;

    DialogDismissListener(ButtonClickListener listener) {
      super();
      this.parentListener = listener;
    }
	
	public final void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}
}
