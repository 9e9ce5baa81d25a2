package com.belvelor.cgsmt.global;

import android.app.Application;
import android.content.SharedPreferences;

import com.belvelor.cgsmt.modules.map.LayerInfo;
import com.belvelor.cgsmt.user.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Set;

/**
 * The application: the logged-in user, the Mine tab's statistics, the map layer chosen last and the
 * pending update; it sets up the image loader and the storage folders, and restores the user saved
 * by UserManager in the "szcs" preferences.
 */
public class SMTApplication extends Application {

	/** Base of the relative file paths the server names (adverts, icons, report files). */
	public static String resourceUrl = "http://203.0.113.10/";
	public static boolean isFirstLaunch = true;
	/** The reply to the version request while an update waits. */
	public static String pendingText;
	/** Report categories parsed from the assets. */
	public static Set bigSmallTypes;

	public UserInfo userInfo;
	public int loginType;
	/** The main screen's selected tab. */
	public int currentIndex;
	/** Counts of unfinished, finished and still-to-evaluate reports. */
	public int unfinishedCount;
	public int finishedCount;
	public int evaluateCount;
	/** Total and monthly score. */
	public double allScore;
	public double monthScore;
	public LayerInfo defaultLayer;
	private boolean loggedIn;

	@Override
	public void onCreate() {
		super.onCreate();
		StoragePaths.init(this);
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.diskCacheSize(20 * 1024 * 1024).build());
		restoreUser();
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/** The user that UserManager.saveUser stored stays logged in. */
	private void restoreUser() {
		SharedPreferences prefs = getSharedPreferences("szcs", MODE_PRIVATE);
		if (prefs.getString("user_uuid", null) == null) {
			return;
		}
		UserInfo user = new UserInfo();
		user.uuid = prefs.getString("user_uuid", null);
		user.name = prefs.getString("user_name", null);
		user.password = prefs.getString("user_password", null);
		user.telephone = prefs.getString("user_telephone", null);
		user.email = prefs.getString("user_email", null);
		user.estimatePoints = prefs.getInt("user_estimate_points", 0);
		user.complaintNum = prefs.getInt("user_complaint_num", 0);
		user.trueName = prefs.getString("user_true_name", null);
		user.houseArea = prefs.getString("user_house_area", null);
		user.houseStreet = prefs.getString("user_house_street", null);
		user.houseCommunity = prefs.getString("user_house_community", null);
		user.volunteerState = prefs.getInt("user_volunteer_state2", 0);
		user.idNumber = prefs.getString("user_sfzhm", null);
		user.sex = prefs.getString("user_sex", null);
		user.birthDate = prefs.getString("user_csny", null);
		user.politicalStatus = prefs.getString("user_zzmm", null);
		user.graduatedSchool = prefs.getString("user_byyx", null);
		user.major = prefs.getString("user_zy", null);
		user.workUnit = prefs.getString("user_gzdw", null);
		user.workAddress = prefs.getString("user_dwdz", null);
		user.emailAddress = prefs.getString("user_dzyx", null);
		user.postalCode = prefs.getString("user_yb", null);
		userInfo = user;
		loggedIn = true;
	}
}
