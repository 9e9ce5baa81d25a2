/*
 * Applies the server reply for joining, editing or leaving the volunteer role to the cached user,
 * then stores it through UserManager.saveUser. The branch is chosen by volunteer.pendingCode and
 * the "result" field, not by what. Each success sets an activity result code (10 for leaving, 9
 * for editing, 8 for joining) and finishes the screen. Failures only show a toast and leave the
 * form open.
 */
package com.belvelor.cgsmt.user;

import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.json.JsonFieldParser;

final class JoinVolunteerCallback implements LoadCallback {

    final JoinVolunteer volunteer;

    JoinVolunteerCallback(JoinVolunteer volunteer) {
        this.volunteer = volunteer;
    }

    @Override
    public final void onLoaded(int what, String result) {
        String field = JsonFieldParser.getField(result, "result");
        // pendingCode 10 selects the leave path. On "1", the volunteer state and the name and
        // house fields are reset before saving.
        if (volunteer.pendingCode == 10) {
            if ("1".equals(field)) {
                volunteer.app.userInfo.volunteerState = 0;
                volunteer.app.userInfo.trueName = "";
                volunteer.app.userInfo.houseArea = "";
                volunteer.app.userInfo.houseStreet = "";
                volunteer.app.userInfo.houseCommunity = "";
                UserManager.saveUser(volunteer.app.userInfo, volunteer.context);
                volunteer.setResult(10);
                volunteer.finish();
                return;
            }
            volunteer.showToast("退出志愿者失败！");
        } else if (field != null && "1".equals(field)) {
            volunteer.app.userInfo.volunteerState = 1;
            volunteer.app.userInfo.trueName = volunteer.trueNameEdit.getText().toString();
            volunteer.app.userInfo.idNumber = volunteer.idCardEdit.getText().toString();
            volunteer.app.userInfo.sex = volunteer.sex;
            volunteer.app.userInfo.birthDate = volunteer.birthDate;
            volunteer.app.userInfo.politicalStatus = volunteer.politicsEdit.getText().toString();
            volunteer.app.userInfo.graduatedSchool = volunteer.schoolEdit.getText().toString();
            volunteer.app.userInfo.major = volunteer.majorEdit.getText().toString();
            volunteer.app.userInfo.workUnit = volunteer.workUnitEdit.getText().toString();
            volunteer.app.userInfo.workAddress = volunteer.unitAddressEdit.getText().toString();
            volunteer.app.userInfo.emailAddress = volunteer.emailEdit.getText().toString();
            volunteer.app.userInfo.postalCode = volunteer.postcodeEdit.getText().toString();
            UserManager.saveUser(volunteer.app.userInfo, volunteer.context);
            // state 1 selects the edit message and result 9; any other state is a first join and
            // returns result 8.
            if (volunteer.state == 1) {
                volunteer.showToast("修改成功！");
                volunteer.setResult(9);
            } else {
                volunteer.showToast("您已成功加入志愿者！");
                volunteer.setResult(8);
            }
            volunteer.finish();
        } else if ("2".equals(field)) {
            volunteer.showToast("您填写的身份证号码已存在！");
        } else {
            volunteer.showToast("您加入志愿者失败！");
        }
    }
}
