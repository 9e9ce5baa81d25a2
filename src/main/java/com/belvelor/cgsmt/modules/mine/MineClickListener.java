/*
 * Routes clicks on the profile page by view id. The editing rows and complaint-list rows start
 * their activities, the volunteer entry asks the server first, and logout opens a confirm dialog
 * whose buttons are handled by LogoutConfirmListener and LogoutCancelListener. Unknown ids are
 * ignored.
 */
package com.belvelor.cgsmt.modules.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.user.ChangeTelActivity;
import com.belvelor.cgsmt.user.ModifyNameActivity;
import com.belvelor.cgsmt.user.ModifyPassActivity;
import com.belvelor.core.task.AsyncDataLoader;

import org.json.JSONException;
import org.json.JSONObject;

final class MineClickListener implements View.OnClickListener {

    final MineFragment fragment;

    MineClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.joinVolunteer:// 加入文明志愿者：服务器的回答(17)决定打开志愿者表单还是维护页
            JSONObject params = new JSONObject();
            // If the uuid cannot be put, the trace is printed and the request is still sent
            // without it; the reply arrives later in MineResponseCallback.onLoaded with interface
            // id 17.
            try {
                params.put("uuid", fragment.app.userInfo.uuid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new AsyncDataLoader(fragment.context, new MineResponseCallback(fragment)).execute("user", 17, params);
            break;

        case R.id.mine_modify_name:
            fragment.startActivity(new Intent(fragment.context,
                    ModifyNameActivity.class));
            break;
        case R.id.mine_modify_password:
            fragment.startActivity(new Intent(fragment.context,
                    ModifyPassActivity.class));
            break;
        case R.id.mine_change_telephone:
            fragment.startActivity(new Intent(fragment.context,
                    ChangeTelActivity.class));
            break;
        case R.id.mine_un_finished:
            fragment.startActivity(new Intent(fragment.context,
                    UnFinishedComplaintActivity.class));
            break;
        // The finished and to-evaluate rows open the same FinishedComplaintActivity; only the
        // operatorType extra, "finished" or "evaluate", tells them apart.
        case R.id.mine_finished:
            Intent finishedIntent = new Intent(fragment.context,
                    FinishedComplaintActivity.class);
            finishedIntent.putExtra("operatorType", "finished");
            fragment.startActivity(finishedIntent);
            break;
        case R.id.mine_unevalute:
            Intent evaluateIntent = new Intent(fragment.context,
                    FinishedComplaintActivity.class);
            evaluateIntent.putExtra("operatorType", "evaluate");
            fragment.startActivity(evaluateIntent);
            break;
        case R.id.mine_logout:
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context).setTitle("退出")
                    .setMessage("确定要退出登录吗？")
                    .setPositiveButton("退出", new LogoutConfirmListener(fragment))
                    .setNegativeButton("取消", new LogoutCancelListener(fragment));
            // Not cancelable, so the back key or an outside touch cannot dismiss it; the user must
            // press one of the two buttons.
            builder.setCancelable(false);
            builder.create();
            builder.show();
            
            break;
        default:
            break;
        }
    }
}
