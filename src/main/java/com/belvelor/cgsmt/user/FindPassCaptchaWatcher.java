/*
 * Enables the recovery screen's send button once the captcha field holds exactly four characters.
 */
package com.belvelor.cgsmt.user;

import android.text.Editable;
import android.text.TextWatcher;

final class FindPassCaptchaWatcher implements TextWatcher {

    final FindPassActivity activity;

    FindPassCaptchaWatcher(FindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only the exact length is checked; any other length leaves the button in whatever state
        // it already had.
        if (s.length() == 4) {
            activity.sendButton.setEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                        int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
                                    int before, int count) {
    }
}
