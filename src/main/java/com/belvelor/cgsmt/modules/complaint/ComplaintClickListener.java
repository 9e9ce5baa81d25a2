/*
 * Routes each tap on the complaint form to its action by view id: text-entry dialogs, validation
 * and submission, help messages whose text carries HTML font and space markup, the attachment
 * picker, and two sub-screens whose results come back under request codes 102 and 103. Ids not
 * listed in the switch do nothing.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.content.Intent;
import android.view.View;

import com.belvelor.cgsmt.R;

final class ComplaintClickListener implements View.OnClickListener {
    final ComplaintActivity3 activity;

    ComplaintClickListener(ComplaintActivity3 activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
    	switch(view.getId()) {
    	// 报送事由点击
        case R.id.smt_complaint_edittext_send_otherreason:
            ComplaintActivity3.showTextInputDialog(activity, "填写报送事由",
                    activity.otherReasonEdit);
            break;
        // 地址点击
        case R.id.smt_complaint_edittext_address:
            ComplaintActivity3.showTextInputDialog(activity, "填写详细地址",
                    activity.addressEdit);
            break;
        // 提交
        case R.id.smt_complaint_button_submit:
            ComplaintActivity3.validateAndSubmit(activity);
            break;
        // 给市民说提示按钮点击
        case R.id.complaint_smallType_desc_button:
            // The text shown is whatever the type spinner last stored for the chosen small type,
            // so it depends on a selection having been made.
            ComplaintActivity3.showMessage(activity, activity.smallTypeDescription);
            break;
        // 给市民说位置描述按钮点击
        case R.id.complaint_location_desc_button:
            ComplaintActivity3.showMessage(activity, "&nbsp;&nbsp;&nbsp;&nbsp;<font color=\"#FF0000\">注释：</font>"
                    + "准确且尽可能详细的地址描述能帮助处置部门尽快确定问题位置。通常以发生问题的路名+路段(区域)+参照物+方向(距离)等字段进行交叉表述。<font color=\"#FF0000\">"
                    + "示例:“位于西环路西侧的人行道板上，劳动路口向北100米左右，市容市政管理局大楼旁。”</font>"
                    + "详情请查看《问题报送小知识》");
            break;
        // 图片上传按钮
        case R.id.smt_complaint_attachment_beijing:
        case R.id.smt_complaint_attachment_wenti:
        case R.id.smt_complaint_attachment_more:
            // The three attachment buttons share one picker; storing the tapped button's id lets
            // the later pick tell which of the three it came from.
            activity.attachTarget = view.getId();
            ComplaintActivity3.showAttachmentPicker(activity);
            break;
        // 给市民说图片注释按钮点击
        case R.id.complaint_attachment_desc_button:
            ComplaintActivity3.showMessage(activity, "&nbsp;&nbsp;&nbsp;&nbsp;<font color=\"#FF0000\">提示：</font>"
                    + "建议您添加两张或更多图片：<font color=\"#FF0000\">第一张背景图片稍远距离拍摄，将您需要反映的问题嵌在周边一定的环境背景中，便于处置部门判断问题所在地；"
                    + "第二张问题图片近距离拍摄，主要取景您反映的问题，便于工作人员判断问题的具体情况。</font>"
                    + "您可以添加更多照片反映现场情况。");
            break;
        // 附近地点选择，结果见 onActivityResult 102
        case R.id.smt_complaint_location_tishi:
            // 102 must match the request code the activity checks when the chosen place comes
            // back.
            activity.startActivityForResult(new Intent(activity, ComplaintLocationActivity.class), 102);
            break;
        // 录音，结果见 onActivityResult 103
        case R.id.smt_complaint_fujian_tishi:
            // The recorder screen sends back the selected recording's path under the "path" extra
            // with RESULT_OK when its upload button is pressed.
            activity.startActivityForResult(new Intent(activity, RecordActivity.class), 103);
            break;
    	}
    }
}
