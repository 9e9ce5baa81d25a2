/*
 * Handles the join and cancel buttons of the volunteer form. Join runs volunteer.checkInput,
 * derives birthDate from the ID number, packs the form into a JSON object with volunteer_state "1"
 * and posts it under code 14. JoinVolunteerCallback then handles the reply. Cancel just closes the
 * screen.
 */
package com.belvelor.cgsmt.user;

import android.view.View;

import com.belvelor.cgsmt.R;
import com.belvelor.core.task.AsyncDataLoader;

import org.json.JSONException;
import org.json.JSONObject;

final class JoinVolunteerClickListener implements View.OnClickListener {

    final JoinVolunteer volunteer;

    JoinVolunteerClickListener(JoinVolunteer volunteer) {
        this.volunteer = volunteer;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_volunteer_button:
                if (volunteer.checkInput()) {
                    String uuid = volunteer.app.userInfo.uuid;
                    // Birth date from the ID number; 15-digit numbers carry only a two-digit year
                    if (volunteer.idCardEdit.length() == 15) {
                        // Example: for a 15-character number whose characters 7 to 12 are 850312,
                        // this gives 19850312. substring needs the text to be at least 12
                        // characters long.
                        volunteer.birthDate = "19" + volunteer.idCardEdit.getText().toString().substring(6, 12);
                    } else {
                        // Every length other than 15 takes eight characters starting at index 6.
                        // An 18-character number with 19900101 in positions 7 to 14 gives
                        // 19900101. Text shorter than 14 characters would throw
                        // StringIndexOutOfBoundsException.
                        volunteer.birthDate = volunteer.idCardEdit.getText().toString().substring(6, 14);
                    }
                    JSONObject object = new JSONObject();
                    try {
                        object.put("uuid", uuid);
                        object.put("sfzhm", volunteer.idCardEdit.getText().toString());
                        // Only the name is trimmed; every other field is sent exactly as typed.
                        object.put("true_name", volunteer.trueNameEdit.getText().toString().trim());
                        // sex holds whatever JoinVolunteerItemSelectedListener last stored, and
                        // birthDate was set just above, so both are assigned before this object is
                        // built.
                        object.put("sex", volunteer.sex);
                        object.put("csny", volunteer.birthDate);
                        object.put("zzmm", volunteer.politicsEdit.getText().toString());
                        object.put("byyx", volunteer.schoolEdit.getText().toString());
                        object.put("zy", volunteer.majorEdit.getText().toString());
                        object.put("gzdw", volunteer.workUnitEdit.getText().toString());
                        object.put("dwdz", volunteer.unitAddressEdit.getText().toString());
                        object.put("dzyx", volunteer.emailEdit.getText().toString());
                        object.put("yb", volunteer.postcodeEdit.getText().toString());
                        object.put("volunteer_state", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new AsyncDataLoader(volunteer.context, volunteer.callback).execute("user", 14, object);
                    return;
                }
                return;
            case R.id.un_join_volunteer_button:
                volunteer.finish();
                return;
            default:
                return;
        }
    }
}
