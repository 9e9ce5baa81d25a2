/*
 * Holds a location row's views in the row's tag, so recycled rows skip their lookups.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.widget.RadioButton;
import android.widget.TextView;

final class LocationViewHolder {
    RadioButton radioButton;
    TextView nameView;
    TextView addressView;
}
