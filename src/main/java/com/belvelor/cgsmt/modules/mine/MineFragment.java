/*
 * Shows the signed-in user's profile page and its complaint counters. onCreateView inflates the
 * layout, binds the views, points each clickable view at one MineClickListener and sends the
 * statistics request. The reply goes to MineResponseCallback, which stores counts and scores on
 * the SMTApplication and calls updatePointsView to draw them. The package-visible fields app,
 * context and progressDialog are shared with the helper listener and task classes, so onCreateView
 * must have set app and context before any of those run. It also offers a pending app update in a
 * dialog.
 */
package com.belvelor.cgsmt.modules.mine;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.cgsmt.user.UserInfo;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.json.JsonFieldParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public final class MineFragment extends SherlockFragment {
    private View rootView;

    /**
     * Created by UpdateDownloadListener just before the update download, then configured, shown
     * and dismissed by UpdateDownloadTask.
     */
    ProgressDialog progressDialog;

    SMTApplication app;

    Context context;
    
    /**
     * One callback instance serves every statistics request this fragment sends.
     */
    private LoadCallback requestCallback = new MineResponseCallback(this);

    private View.OnClickListener clickListener = new MineClickListener(this);

    private TextView nameText;
    private TextView pointsText;
    private TextView usernameText;
    private TextView telephoneText;

    private TextView joinVolunteerText;// 加入文明志愿者

    private TextView unfinishedNumText;
    private TextView finishedNumText;
    private TextView unevaluatedNumText;

    private LinearLayout modifyNameLayout;
    private LinearLayout modifyPasswordLayout;
    private LinearLayout changeTelephoneLayout;

    private LinearLayout unfinishedLayout;
    private LinearLayout finishedLayout;
    private LinearLayout unevaluatedLayout;// 我的工单

    private Button logoutButton;
	 
	/**
	 * Stays true until MineResponseCallback handles an interface 16 reply with text; while true,
	 * onResume skips reloading, because onCreateView has just sent the same request.
	 */
	boolean firstLoad = true;
	
    /**
     * Asks the "complaint" service, interface 16, for the user's counts and scores, sending the
     * uuid and the now_date built below. If a put throws, the trace is printed and no request goes
     * out, since execute sits inside the same try.
     */
    private void loadStatistics() {
        JSONObject data = new JSONObject();
        try {
            data.put("user_id", app.userInfo.uuid);
			// 三天前的日期
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE,-3);
            data.put("now_date", dateFormat.format(calendar.getTime()));

            new AsyncDataLoader(getActivity(), requestCallback, (byte) 0).execute("complaint",
                    16, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies app.userInfo into the header views: the name fills two views, and the volunteer entry
     * shows the service-info text only when volunteerState is 1, otherwise the registration text.
     */
    private void updateUserInfo() {
        String text;

        UserInfo userInfo = app.userInfo;
        nameText.setText(userInfo.name);
        usernameText.setText(userInfo.name);

        text = userInfo.telephone;
        // Only an 11-character number is masked, keeping the first three and last four:
        // 12345678901 shows as 123****8901; null or other lengths are shown unchanged.
        if (text != null && text.length() == 11) {
            text =  text.subSequence(0, 3) + "****"
                    + text.substring(text.length() - 4, text.length());
        }
        telephoneText.setText(text);

        if (userInfo.volunteerState == 1) {
            joinVolunteerText.setText("志愿者服务信息");
        } else {
            joinVolunteerText.setText("注册文明志愿者");
        }
    }
        

    /**
     * Draws the scores and badge counts that MineResponseCallback stored on the application; with
     * allScore 12.0 and monthScore 3.5 the text is 总积分:12.0  月积分:3.5, since doubles print with a
     * decimal.
     */
    public final void updatePointsView() {
		pointsText.setText("总积分:" + app.allScore + "  月积分:"
				+ app.monthScore);

		 
		// Each badge is hidden at zero and shown with its number otherwise, e.g. unfinishedCount 4
		// shows 4.
		if (app.unfinishedCount == 0) {
			unfinishedNumText.setVisibility(View.GONE);
		} else {
			unfinishedNumText.setVisibility(View.VISIBLE);
			unfinishedNumText.setText("" + app.unfinishedCount);
		}

		if (app.finishedCount == 0) {
			finishedNumText.setVisibility(View.GONE);
		} else {
			finishedNumText.setVisibility(View.VISIBLE);
			finishedNumText.setText("" + app.finishedCount);
		}

		if (app.evaluateCount == 0) {
			unevaluatedNumText.setVisibility(View.GONE);
		} else {
			unevaluatedNumText.setVisibility(View.VISIBLE);
			unevaluatedNumText.setText("" + app.evaluateCount);
		}

	}  
  
    
    /**
     * Keys on resultCode, not requestCode: 8 sets the service-info text and 10 the registration
     * text, and any other result leaves the entry unchanged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 8) {
            joinVolunteerText.setText("志愿者服务信息");
        } else if (resultCode == 10) {
            joinVolunteerText.setText("注册文明志愿者");
        }
    }

   
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	rootView  = inflater.inflate(R.layout.smt_mine_activity, container, false);
       	// app and context are set before loadStatistics and updateUserInfo below, which read
       	// app.userInfo, and before any click can reach the helper classes.
       	app = (SMTApplication) getActivity().getApplication();
       	context = rootView.getContext();
        
        nameText = (TextView) rootView.findViewById(R.id.mine_name);
        pointsText = (TextView) rootView.findViewById(R.id.mine_points);
        usernameText = (TextView) rootView.findViewById(R.id.mine_username);
        telephoneText = (TextView) rootView.findViewById(R.id.mine_telephone);

        unfinishedNumText = (TextView) rootView.findViewById(R.id.mine_un_finished_num);
        finishedNumText = (TextView) rootView.findViewById(R.id.mine_finished_num);
        unevaluatedNumText = (TextView) rootView.findViewById(R.id.mine_unevalute_num);

        modifyNameLayout = (LinearLayout) rootView.findViewById(R.id.mine_modify_name);
        modifyPasswordLayout = (LinearLayout) rootView.findViewById(R.id.mine_modify_password);
        changeTelephoneLayout = (LinearLayout) rootView.findViewById(R.id.mine_change_telephone);

        unfinishedLayout = (LinearLayout) rootView.findViewById(R.id.mine_un_finished);
        finishedLayout = (LinearLayout) rootView.findViewById(R.id.mine_finished);
        unevaluatedLayout = (LinearLayout) rootView.findViewById(R.id.mine_unevalute);

        logoutButton = (Button) rootView.findViewById(R.id.mine_logout);

        joinVolunteerText = (TextView) rootView.findViewById(R.id.joinVolunteer);

        // One listener serves all eight views and tells them apart by id.
        modifyNameLayout.setOnClickListener(clickListener);
        modifyPasswordLayout.setOnClickListener(clickListener);
        changeTelephoneLayout.setOnClickListener(clickListener);
        unfinishedLayout.setOnClickListener(clickListener);
        finishedLayout.setOnClickListener(clickListener);
        unevaluatedLayout.setOnClickListener(clickListener);
        logoutButton.setOnClickListener(clickListener);
        joinVolunteerText.setOnClickListener(clickListener);

        loadStatistics();
        updateUserInfo();
        
        
        // The update fields come from the JSON text in SMTApplication.pendingText; a null or empty
        // text shows nothing.
        if (!SMTApplication.isFirstLaunch) {// 如果不是第一次启动，检查是否要更新
            String info = SMTApplication.pendingText;
            if (info != null && !"".equals(info)) {
                String updateVersionName = JsonFieldParser.getField(info, "version_name");
                String updateVersionText = JsonFieldParser.getField(info, "version_content");
                String fileName = JsonFieldParser.getField(info, "version_filename");
                String filePath = JsonFieldParser.getField(info, "version_filepath");

                if (context!=null) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("发现新版本")
                            .setMessage(updateVersionText)
                            .setPositiveButton("立即下载", new UpdateDownloadListener(this, fileName, filePath,
                                    updateVersionName));

                    // Non-cancelable with only a download button, so the dialog stays until the
                    // user starts the download.
                    dialog.setCancelable(false);
                    dialog.create();
                    dialog.show();
                }
            }
        }
        
        
        
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the header on each resume, so changes to app.userInfo made while the fragment
        // was hidden appear; statistics reload only after the first reply, see firstLoad.
        updateUserInfo();
		if (!firstLoad) {
			loadStatistics();
		}
    }
}
