/*
 * Handles the logout dialog's cancel button: the click changes no state, so the dialog simply
 * closes and the session stays.
 */
package com.belvelor.cgsmt.modules.mine;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {

    final MineFragment fragment;
    
    
    LogoutCancelListener(MineFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }
}
