/*
 * Logs the user out when the logout dialog's confirm button is pressed. It clears the login flag,
 * erases the stored user keys from the "szcs" preferences, swaps the in-memory profile for an
 * empty one, resets the tab index and opens the login screen.
 */
package com.belvelor.cgsmt.modules.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.belvelor.cgsmt.user.LoginActivity;
import com.belvelor.cgsmt.user.UserInfo;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final MineFragment fragment;
    
    
    LogoutConfirmListener(MineFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences preferences;
        Editor editor;

        fragment.app.setLoggedIn(false);

        // These keys and the UserInfo fields reset below hold the same profile; a newly stored
        // user field needs its own remove call here, or it survives logout on disk.
        preferences = fragment.context.getSharedPreferences("szcs", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.remove("user_uuid");
        editor.remove("user_name");
        editor.remove("user_password");

        editor.remove("user_telephone");
        editor.remove("user_email");
        editor.remove("user_estimate_points");
        editor.remove("user_complaint_num");

        editor.remove("complaintUserName");
        editor.remove("complaintGender");

        editor.remove("user_volunteer_state2");// 加入文明志愿者的状态

        editor.remove("user_sfzhm");
        editor.remove("user_sex");
        editor.remove("user_csny");
        editor.remove("user_zzmm");
        editor.remove("user_byyx");
        editor.remove("user_zy");
        editor.remove("user_gzdw");
        editor.remove("user_dwdz");
        editor.remove("user_dzyx");
        editor.remove("user_yb");

        // commit writes synchronously, so the keys are gone from disk before the login screen is
        // started below.
        editor.commit();

        // A fresh object replaces app.userInfo rather than clearing the old one, so anything still
        // holding the old reference keeps its values while the app-wide profile reads empty.
        UserInfo userInfo = new UserInfo();
        userInfo.uuid = null;
        userInfo.name = null;
        userInfo.password = null;
        userInfo.telephone = null;
        userInfo.email = null;
        userInfo.estimatePoints = 0;
        userInfo.complaintNum = 0;

        userInfo.extraText = null;
        userInfo.extraCount = 0;
        userInfo.volunteerState = 0;

        userInfo.idNumber = null;
        userInfo.sex = null;
        userInfo.birthDate = null;
        userInfo.politicalStatus = null;
        userInfo.graduatedSchool = null;
        userInfo.major = null;
        userInfo.workUnit = null;
        userInfo.workAddress = null;
        userInfo.emailAddress = null;
        userInfo.postalCode = null;
        fragment.app.userInfo = userInfo;

        fragment.app.currentIndex = 0;
        fragment.startActivity(new Intent(fragment.context, LoginActivity.class));
    }
 
}
