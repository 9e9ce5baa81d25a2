/*
 * Keeps volunteer.sex in step with the spinner by storing the adapter's item at the selected
 * position. The join request and the saved user record read that value later.
 */
package com.belvelor.cgsmt.user;

import android.view.View;
import android.widget.AdapterView;

final class JoinVolunteerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final JoinVolunteer volunteer;

    JoinVolunteerItemSelectedListener(JoinVolunteer volunteer) {
        this.volunteer = volunteer;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View selectedItemView,
                                     int position, long id) {
        // The cast requires the items in sexAdapter to be Strings.
        this.volunteer.sex = (String) volunteer.sexAdapter.getItem(position);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
