/*
 * Shows the field's clear icon at its right end whenever the field has text, and removes every
 * compound drawable when it is empty.
 */
package com.belvelor.cgsmt.user;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginEditTextWatcher implements TextWatcher {

    final LoginEditText editText;

    LoginEditTextWatcher(LoginEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            editText.setCompoundDrawables(null, null, null, null);
        } else {
            // setCompoundDrawables uses the drawable's existing bounds, so clearIcon must already
            // have bounds set for it to appear.
            editText.setCompoundDrawables(null, null, editText.clearIcon, null);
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
