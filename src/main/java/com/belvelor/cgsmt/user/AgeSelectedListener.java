/*
 * Records the age chosen in the activity's age spinner into the activity's age field, which the
 * register button later checks against the prompt entry.
 */
package com.belvelor.cgsmt.user;

import android.view.View;
import android.widget.AdapterView;

final class AgeSelectedListener implements AdapterView.OnItemSelectedListener {
    final RegisterActivity activity;

    AgeSelectedListener(RegisterActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        activity.age = (String) activity.ageAdapter.getItem(position);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {

    }
}
