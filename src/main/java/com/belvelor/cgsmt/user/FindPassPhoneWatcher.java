/*
 * Enables the captcha button on the recovery screen once the phone field holds exactly 11
 * characters.
 */
package com.belvelor.cgsmt.user;

import android.text.Editable;
import android.text.TextWatcher;

final class FindPassPhoneWatcher implements TextWatcher {

    final FindPassActivity activity;

    FindPassPhoneWatcher(FindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only the exact length counts: 10 or 12 characters leave the button as it was, and the
        // characters are not checked for digits.
        if (s.length() == 11) {
            activity.catchCaptchaButton.setEnabled(true);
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
