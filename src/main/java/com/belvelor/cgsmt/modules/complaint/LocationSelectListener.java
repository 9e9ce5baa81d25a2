/*
 * Receives the place map of the row the user picked in the list.
 */
package com.belvelor.cgsmt.modules.complaint;

import java.util.Map;

public interface LocationSelectListener {
    void onLocationSelected(Map info);
}
