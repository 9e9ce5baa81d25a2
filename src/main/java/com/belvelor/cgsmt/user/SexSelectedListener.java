package com.belvelor.cgsmt.user;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the shared sex value in step with the spinner on the register form.
 */
final class SexSelectedListener implements AdapterView.OnItemSelectedListener {
    final RegisterActivity activity;

    SexSelectedListener(RegisterActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // Stores the raw adapter entry; the prompt entry is stored too if selected and is rejected
        // on register.
        activity.sex = (String) activity.sexAdapter.getItem(position);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {

    }
}
