/*
 * Serves two of ComplaintResultActivity's buttons. The evaluate button checks the chosen score and
 * reason, fills a JSON request and sends it as request 8. The process button opens
 * ComplaintProcessActivity for the same complaint. The score, reason and typed text come from
 * activity fields set by ScoreCheckedListener and ReasonSelectedListener, and from opinionEdit.
 */
package com.belvelor.cgsmt.modules.mine;

import android.content.Intent;
import android.view.View;

import com.belvelor.cgsmt.R;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultButtonClickListener implements android.view.View.OnClickListener {

    final ComplaintResultActivity activity;

    ResultButtonClickListener(ComplaintResultActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.smt_complaint_result_button: // 评价
                // chosenScore is the checked score button's text. Null means no score was picked.
                if (activity.chosenScore == null) {
                    ToastUtil.show(activity.context, "请您对本次问题进行评分");
                    return;
                }
                // This is set when a "不满意" score has no reason, or has "其他" with no text; the
                // toast is shown and nothing is sent. Other scores need no reason.
                boolean errorUnsatisfaction = false;
                if ("不满意".equals(activity.chosenScore)) {
                    // 不满意中的所有有选项一个也不能忽略
                    if (activity.chosenReason == null) {
                        ToastUtil.show(activity.context, "请选择您对本次问题不满意的理由");
                        errorUnsatisfaction = true;
                    } else if ("其他".equals(activity.chosenReason)) {
                        String otherContent = null;
                        // Validation trims the text, so "  " is rejected, but the text sent below
                        // is untrimmed: "  x " goes out as "  x ".
                        if (activity.opinionEdit.getText() != null) {
                            otherContent = activity.opinionEdit.getText().toString().trim();
                        }
                        if (otherContent == null || otherContent.length() <= 0) {
                            ToastUtil.show(activity.context, "请填写您对本次问题不满意的其他理由");
                            errorUnsatisfaction = true;
                        }
                    }
                }
                if (!errorUnsatisfaction) {
                    JSONObject param = new JSONObject();
                    try {
                        // Three cases fill the two content fields. "其他" sends the reason plus the
                        // typed text, another reason is sent with empty extra text, and any other
                        // score sends both empty. unsatisfactionOption is set to the typed text,
                        // the reason or an empty string to match.
                        if ("不满意".equals(activity.chosenScore)) {
                            if ("其他".equals(activity.chosenReason)) {
                                param.put("evaluate_content", activity.chosenReason);
                                param.put("evaluate_othercontent", activity.opinionEdit.getText()
                                        .toString());
                                activity.unsatisfactionOption = activity.opinionEdit.getText()
                                        .toString();
                            } else {
                                param.put("evaluate_content", activity.chosenReason);
                                param.put("evaluate_othercontent", "");
                                activity.unsatisfactionOption = activity.chosenReason;
                            }
                        } else {
                            param.put("evaluate_content", "");
                            param.put("evaluate_othercontent", "");
                            activity.unsatisfactionOption = "";
                        }
                        param.put("uuid", activity.uuid);
                        param.put("evaluate_marks", activity.chosenScore);
                        param.put("user_id", activity.app.userInfo.uuid);
                        // evaluate keeps the submitted score on the activity.
                        activity.evaluate = activity.chosenScore;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // ComplaintResultCallback handles id 8 by checking the reply's "R" field.
                    AsyncDataLoader dataLoader = new AsyncDataLoader(
                            activity.context, activity.requestCallback, "正在提交您的评价内容...");
                    dataLoader.execute("complaint", 8, param);
                }
                break;

            case R.id.smt_complaint_result_process: // 处理进度
                Intent intent = new Intent(activity.context, ComplaintProcessActivity.class);
                intent.putExtra("uuid", activity.uuid);
                // Appending "" sends bizNum and bizYear as String extras, whatever their field
                // types.
                intent.putExtra("bizNum", activity.bizNum + "");
                intent.putExtra("bizYear", activity.bizYear + "");
                activity.startActivity(intent);
                break;
        }
    }

}
