/*
 * Keeps the small-category spinner of ComplaintActivity3 in step with its big-category spinner. On
 * each selection it stores the chosen big name, looks up that type's small names by position, and
 * installs a new adapter for them while updating smallName.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

final class ComplaintSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ComplaintActivity3 activity;

    ComplaintSpinnerListener(ComplaintActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view,
                                     int position, long id) {
        // The spinner position indexes both bigCategoryAdapter and bigSmallTypes, so both must
        // list the big types in the same order.
        activity.bigName = (String) activity.bigCategoryAdapter.getItem(position);
        String[] smallNames = ComplaintActivity3.getSmallNames(activity,
                activity.bigSmallTypes, position);
        // With no small names, smallName and the small spinner are cleared, so no small type of
        // another big type is sent. Otherwise the first small name is preselected.
        if (smallNames != null && smallNames.length > 0) {
            activity.smallName = smallNames[0];
            // A new adapter replaces the old one on every selection. Setting it shows the first
            // entry, which matches the preselected smallName.
            activity.smallCategoryAdapter = new ArrayAdapter<String>(activity.context,
                    android.R.layout.simple_spinner_item, smallNames);
            activity.smallCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activity.smallCategorySpinner.setAdapter(activity.smallCategoryAdapter);
        } else {
            activity.smallName = "";
            activity.smallCategoryAdapter = new ArrayAdapter<String>(activity.context, android.R.layout.simple_spinner_item);
            activity.smallCategorySpinner.setAdapter(activity.smallCategoryAdapter);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {

    }

}
