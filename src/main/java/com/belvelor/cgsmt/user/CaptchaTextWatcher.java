/*
 * Watches the captcha input and enables the activity's captcha button once the text is exactly
 * four characters long.
 */
package com.belvelor.cgsmt.user;

import android.text.Editable;
import android.text.TextWatcher;

final class CaptchaTextWatcher implements TextWatcher {
    final RegisterActivity activity;
    CaptchaTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only the length is checked; shorter or longer text leaves the button's enabled state as
        // it already was.
        if(s.length() == 4) {
            activity.captchaButton.setEnabled(true);
        }
    }
}
