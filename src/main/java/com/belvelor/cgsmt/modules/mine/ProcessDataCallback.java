/*
 * Turns the progress reply for request 10 into rows for ComplaintProcessActivity's list. The reply
 * is cut apart by string search into a status object and an actions array. Each timestamp becomes
 * a map with "date" and "content" keys, the form ProcessAdapter reads. Rows are appended to
 * activity.problems, which is never cleared here, in the order evaluation, finish, handler
 * actions, examination, submission. The adapter is refreshed whether or not parsing succeeds.
 */
package com.belvelor.cgsmt.modules.mine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belvelor.core.task.LoadCallback;

final class ProcessDataCallback implements LoadCallback {

    final ComplaintProcessActivity activity;

    ProcessDataCallback(ComplaintProcessActivity activity) {
        this.activity = activity;
    }

    public final void onLoaded(int requestId, String data) {
        // Only id 10 is handled; any other id leaves the list untouched and unrefreshed.
        switch (requestId) {
            case 10: // 控、投诉进度列表
                // Without the "problemHandleProgress" marker nothing is parsed, and the else
                // branch only refreshes what problems already holds.
                if (data != null && data.contains("problemHandleProgress")) {
                    JSONArray actionArray = null;
                    JSONObject statusObj = null;
                    try {
                        // The actions text starts two characters past the end of the quoted key
                        // and stops at the first "'}". For
                        // "{'k':'v','problemHandleProgress':'[...]'}" the skip passes ":'" and
                        // actions is "[...]".
                        String actions = data
                                .substring(
                                        data.indexOf(",'problemHandleProgress'")
                                                + ",'problemHandleProgress'"
                                                .length() + 2,
                                        data.indexOf("'}"));
                        // This is everything before the key, closed with "}", so the example above
                        // yields "{'k':'v'}"; org.json accepts the single-quoted strings.
                        String status = data.substring(0,
                                        data.indexOf(",'problemHandleProgress'"))
                                        + "}";
                        // Blank actions text leaves actionArray null, which skips the action loop.
                        if (!"".equalsIgnoreCase(actions.trim())) {
                            actionArray = new JSONArray(actions);
                        }
                        // Every key read below from statusObj must be present. getString throws
                        // JSONException on a missing one, parsing stops there, and rows added
                        // before it stay in problems.
                        statusObj = new JSONObject(status);
                        // 评价
                        if (!"".equalsIgnoreCase(statusObj.getString(
                                "evaluate_date").trim())) {
                            // For each timestamp, characters 0 to 9 become "date" and characters
                            // 11 to 18 start "content", followed by two spaces and the stage text.
                            // For a value laid out as yyyy-MM-dd HH:mm:ss, that is the day and the
                            // clock time.
                            Map<String, String> evaluateProgress = new HashMap<String, String>();
                            evaluateProgress.put("date", statusObj.getString(
                                    "evaluate_date").substring(0, 10));
                            evaluateProgress.put("content",
                                    statusObj.getString("evaluate_date")
                                            .substring(11, 19) + "  案件已评价");
                            activity.problems
                                    .add(evaluateProgress);
                        }
                        // 已办结
                        if (!"".equalsIgnoreCase(statusObj
                                .getString("finish_date").trim())) {
                            // A finished but unevaluated case gets a pending-evaluation row
                            // stamped with sysdate, not a stage date. It is placed before the
                            // finish row.
                            if ("".equalsIgnoreCase(statusObj.getString(
                                    "evaluate_date").trim())) {
                                Map<String, String> waitEvaluateProgress = new HashMap<String, String>();
                                waitEvaluateProgress.put("date", statusObj
                                        .getString("sysdate").substring(0, 10));
                                waitEvaluateProgress.put(
                                        "content",
                                        statusObj.getString("sysdate")
                                                .substring(11, 19)
                                                + "  待评价");
                                activity.problems
                                        .add(waitEvaluateProgress);
                            }

                            // The finish row is added whether or not the case was evaluated.
                            Map<String, String> finishedProgress = new HashMap<String, String>();
                            finishedProgress.put("date", statusObj.getString(
                                    "finish_date").substring(0, 10));
                            finishedProgress.put("content",
                                    statusObj.getString("finish_date")
                                            .substring(11, 19) + "  案件已办结");
                            activity.problems
                                    .add(finishedProgress);
                        }
                        // 承办人进展
                        if (actionArray != null)
                            for (int i = 0; i < actionArray.length(); i++) {
                                // One row is added per action, in array order. curflowphman is
                                // read with get and toString, so a non-string value is shown as
                                // its text.
                                JSONObject actionObj = actionArray
                                        .getJSONObject(i);

                                Map<String, String> actionProgress = new HashMap<String, String>();
                                actionProgress.put("date", actionObj.getString(
                                        "actiondate").substring(0, 10));
                                actionProgress.put("content", actionObj
                                        .getString("actiondate")
                                        .substring(11, 19)
                                        + "  "
                                        + actionObj
                                        .get("curflowphman")
                                        .toString());
                                activity.problems
                                        .add(actionProgress);
                            }
                        // 审核
                        if (!"".equalsIgnoreCase(statusObj.getString(
                                "examine_date").trim())) {
                            // examine_status "1" and "2" each add rows here; any other value, such
                            // as "0", adds nothing in this block.
                            if ("1".equalsIgnoreCase(statusObj.getString(
                                    "examine_status").trim())) {
                                // 受理
                                if ("".equalsIgnoreCase(statusObj.getString(
                                        "handle_date").trim())) {
                                    // 没有承办
                                    Map<String, String> acceptingProgress = new HashMap<String, String>();
                                    // An accepted case with a blank handle_date gets an
                                    // in-progress row stamped with sysdate, placed before the
                                    // examine row.
                                    acceptingProgress.put("date", statusObj.getString(
                                            "sysdate").substring(0, 10));
                                    acceptingProgress.put("content",
                                            statusObj.getString("sysdate")
                                                    .substring(11, 19)
                                                    + "  案件受理中");
                                    activity.problems
                                            .add(acceptingProgress);

                                }

                                // The examine row is added for status "1" whether or not
                                // handle_date is set.
                                Map<String, String> examineProgress = new HashMap<String, String>();
                                examineProgress.put("date", statusObj.getString(
                                        "examine_date").substring(0, 10));
                                examineProgress.put(
                                        "content",
                                        statusObj.getString("examine_date")
                                                .substring(11, 19)
                                                + "  案件已受理，待核查");
                                activity.problems
                                        .add(examineProgress);

                            } else if ("2".equalsIgnoreCase(statusObj.getString(
                                    "examine_status").trim())) {
                                // 不予处理
                                // 受理驳回
                                Map<String, String> rejectedProgress = new HashMap<String, String>();
                                rejectedProgress.put("date", statusObj.getString(
                                        "examine_date").substring(0, 10));
                                rejectedProgress.put("content",
                                        statusObj.getString("examine_date")
                                                .substring(11, 19)
                                                + "  案件不予受理");
                                activity.problems
                                        .add(rejectedProgress);
                            }
                        }

                        // 提交
                        if (!"".equalsIgnoreCase(statusObj
                                .getString("send_date").trim())) {
                            // Status "0" with a send date gets an under-review row stamped with
                            // sysdate, placed before the sent row.
                            if ("0".equalsIgnoreCase(statusObj.getString(
                                    "examine_status").trim())) {
                                // 待审核
                                Map<String, String> reviewingProgress = new HashMap<String, String>();
                                reviewingProgress.put("date", statusObj.getString(
                                        "sysdate").substring(0, 10));
                                reviewingProgress.put("content",
                                        statusObj.getString("sysdate")
                                                .substring(11, 19)
                                                + "  案件审核中");
                                activity.problems
                                        .add(reviewingProgress);
                            }
                            // The sent row is added whenever send_date is non-blank.
                            Map<String, String> sentProgress = new HashMap<String, String>();
                            sentProgress.put("date", statusObj.getString(
                                    "send_date").substring(0, 10));
                            sentProgress.put("content",
                                    statusObj.getString("send_date").substring(
                                            11, 19)
                                            + "  案件报送成功");
                            activity.problems
                                    .add(sentProgress);
                        }

                    } catch (JSONException e) {
                        // The exception is only logged; control goes on to the refresh, which
                        // shows whatever rows were appended.
                        e.printStackTrace();
                    }
                    activity.adapter.notifyDataSetChanged();
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
