/*
 * Writes a UserInfo into the private "szcs" SharedPreferences, one key per field, so a logged-in
 * user's profile persists on the device.
 */
package com.belvelor.cgsmt.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class UserManager {
	
	/**
	 * 保存用户信息到本地SharedPreference
	 * 
	 * @param user
	 * @param context
	 */
	public static void saveUser(UserInfo user, Context context) {
		Log.w("TAG","UserManager");
		// 在本地保存用户登陆信息
		SharedPreferences prefs = context.getSharedPreferences("szcs",
				Context.MODE_PRIVATE);
		// commit writes synchronously on the calling thread and returns whether it succeeded,
		// which is ignored here; a null string field removes its key, and the volunteer state is
		// stored under user_volunteer_state2 rather than the JSON key name.
		prefs.edit().putString("user_uuid", user.uuid)
				.putString("user_name", user.name)
				.putString("user_password", user.password)
				.putString("user_telephone", user.telephone)
				.putString("user_email", user.email)

				.putInt("user_estimate_points", user.estimatePoints)
				.putInt("user_complaint_num", user.complaintNum)
				.putString("user_true_name", user.trueName)
				.putString("user_house_area", user.houseArea)
				.putString("user_house_street", user.houseStreet)
				.putString("user_house_community", user.houseCommunity)
				.putInt("user_volunteer_state2", user.volunteerState)
				.putString("user_sfzhm", user.idNumber)
				.putString("user_sex", user.sex)
				.putString("user_csny", user.birthDate)
				.putString("user_zzmm", user.politicalStatus)
				.putString("user_byyx", user.graduatedSchool)
				.putString("user_zy", user.major)
				.putString("user_gzdw", user.workUnit)
				.putString("user_dwdz", user.workAddress)
				.putString("user_dzyx", user.emailAddress)
				.putString("user_yb",user.postalCode)
				.commit();
	}
}
