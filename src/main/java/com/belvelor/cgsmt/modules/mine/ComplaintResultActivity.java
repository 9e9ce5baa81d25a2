/*
 * Shows the details and attachments of one complaint and lets the submitter rate how it was
 * handled. onCreate binds the views and attaches listener objects that each hold this activity. It
 * fills the unsatisfaction spinner with four fixed reasons, then sends a request carrying the
 * complaint uuid to an AsyncDataLoader whose result goes to a ComplaintResultCallback. The static
 * helpers take the activity as an argument and work on its package-visible fields:
 * showComplaintInfo fills the texts and decides which sections are visible, showAttachments builds
 * the attachment strip, and submitSatisfaction sends the rating. submitSatisfaction reads bizYear
 * and bizNum, which only showComplaintInfo sets in this class, so the info must be shown before a
 * rating is sent.
 */
package com.belvelor.cgsmt.modules.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;
import com.belvelor.cgsmt.global.SMTApplication;
import com.belvelor.cgsmt.util.AttachmentAdapter;
import com.belvelor.cgsmt.util.BitmapLoadListener;
import com.belvelor.cgsmt.util.BitmapLoadTask;
import com.belvelor.cgsmt.util.HorizontalListView;
import com.belvelor.core.attach.Attachment;
import com.belvelor.core.json.JsonFieldParser;
import com.belvelor.core.task.AsyncDataLoader;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.task.OtherDataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintResultActivity extends SherlockActivity {

    Context context;
    SMTApplication app;
    String uuid;
    /**
     * Taken from the intent. The value "finished" hides the rating section for finished
     * complaints; any other value, including null, lets it appear.
     */
    String operatorType;
    /**
     * Set to true when an existing rating is restored from the server.
     */
    boolean satisfactionChosen = false;
    TextView bigCategoryView;
    TextView smallCategoryView;
    TextView reasonView;
    TextView addressView;
    TextView callbackView;
    TextView statusView;
    TextView finishResultView;
    String unsatisfactionOption;
    /**
     * evaluate and unsatisfactionOption are sent URL-encoded by submitSatisfaction; neither is
     * assigned inside this class.
     */
    String evaluate;
    TextView attachNumView;
    int attachmentCount;
    AttachmentAdapter attachAdapter;
    /**
     * Attachment entries shown in picList; showAttachments adds video and audio entries to it
     * directly.
     */
    List attachments;
    HorizontalListView picList;
    /**
     * Full URLs of image attachments, indexed by each file's position in the server's list rather
     * than by position in attachments, so other file types leave null gaps. The array has ten
     * slots.
     */
    String[] attachPaths = new String[10];
    String bizNum;
    String bizYear;
    String chosenReason;
    String chosenScore;
    LinearLayout evaluatedLayout;
    LinearLayout finishResultLayout;
    LinearLayout unsatisfactionLayout;
    LinearLayout otherUnsatisfactionLayout;
    private TextView processView;

    /**
     * Each listener and callback object is created during construction and keeps a reference to
     * this activity, which it receives before onCreate has bound any views.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AttachmentItemClickListener(this);
    LoadCallback requestCallback = new ComplaintResultCallback(this);
    BitmapLoadListener downloadCallback = new AttachmentLoadListener(this);
    private View.OnClickListener clickListener = new ResultButtonClickListener(this);
    Button actionButton;
    RadioGroup satisfactionGroup;
    private RadioGroup.OnCheckedChangeListener checkListener = new ScoreCheckedListener(this);
    Spinner opinionSpinner;
    EditText opinionEdit;
    private AdapterView.OnItemSelectedListener spinnerListener = new ReasonSelectedListener(this);
    LoadCallback satisfactionCallback = new EvaluateCallback(this);

    // 显示投诉详情，并按处理状态切换评价区域
    static void showComplaintInfo(ComplaintResultActivity activity, String result) {
        try {
            // Each text comes from one named field of the JSON result string.
            activity.bigCategoryView.setText(JsonFieldParser.getField(result, "reportbigname"));
            activity.smallCategoryView.setText(JsonFieldParser.getField(result, "reportsmallname"));
            activity.reasonView.setText(JsonFieldParser.getField(result, "send_reason"));
            activity.addressView.setText(JsonFieldParser.getField(result, "address"));
            activity.callbackView.setText(JsonFieldParser.getField(result, "callback"));
            String status = JsonFieldParser.getField(result, "handle_status");
            activity.statusView.setText(status);
            // The reason a case was not accepted takes priority; when nothandle_reason is absent,
            // the finish result is shown instead.
            String finishResult = JsonFieldParser.getField(result, "nothandle_reason") != null
                    ? JsonFieldParser.getField(result, "nothandle_reason")
                    : JsonFieldParser.getField(result, "finish_result");
            activity.finishResultView.setText(finishResult);
            activity.bizYear = JsonFieldParser.getField(result, "biz_year");
            activity.bizNum = JsonFieldParser.getField(result, "biz_num");
            String evaluateContent = JsonFieldParser.getField(result, "evaluate_content");
            String evaluateOtherContent = JsonFieldParser.getField(result, "evaluate_othercontent");
            String evaluateMarks = JsonFieldParser.getField(result, "evaluate_marks");

            // Statuses outside the four handled below leave the sections at whatever visibility
            // they already have. Pending review, and any status containing "in progress", hide the
            // result, the rating and the button; "not accepted" shows only the result.
            if (status != null && status.equals("待审核")) {
                activity.finishResultLayout.setVisibility(View.GONE);
                activity.evaluatedLayout.setVisibility(View.GONE);
                activity.actionButton.setVisibility(View.GONE);
            } else if (status != null && status.equals("不予立案")) {
                activity.finishResultLayout.setVisibility(View.VISIBLE);
                activity.evaluatedLayout.setVisibility(View.GONE);
                activity.actionButton.setVisibility(View.GONE);
            } else if (status != null && status.contains("办理中")) {
                activity.finishResultLayout.setVisibility(View.GONE);
                activity.evaluatedLayout.setVisibility(View.GONE);
                activity.actionButton.setVisibility(View.GONE);
            } else if (status != null && status.equals("已办结")) {
                // For a finished complaint, operatorType "finished" hides the rating and the
                // button but leaves the finish result section as it was.
                if ("finished".equals(activity.operatorType)) {
                    activity.evaluatedLayout.setVisibility(View.GONE);
                    activity.actionButton.setVisibility(View.GONE);
                } else {
                    activity.evaluatedLayout.setVisibility(View.VISIBLE);
                    activity.actionButton.setVisibility(View.VISIBLE);
                    // A non-empty evaluate_marks means the complaint has already been rated, so
                    // the stored rating is shown read-only.
                    if (evaluateMarks != null && evaluateMarks.length() > 0) {
                        // 已评价：显示评价结果并禁止修改
                        activity.satisfactionChosen = true;
                        // Satisfied maps to level1 and average to level2. Every other mark, not
                        // only dissatisfied, falls through to level3.
                        activity.satisfactionGroup.check("满意".equals(evaluateMarks) ? R.id.complaint_result_satisfaction_level1
                                : "一般".equals(evaluateMarks) ? R.id.complaint_result_satisfaction_level2
                                : R.id.complaint_result_satisfaction_level3);
                        if ("不满意".equals(evaluateMarks)) {
                            SpinnerAdapter spinnerAdapter = activity.opinionSpinner.getAdapter();
                            // The stored reason is matched against the spinner's items by exact
                            // text, so the four strings set in onCreate must equal what the server
                            // stores. With no match, the selection is left unchanged.
                            for (int index = 0; index < spinnerAdapter.getCount(); index++) {
                                if (evaluateContent.equals(spinnerAdapter.getItem(index).toString())) {
                                    activity.opinionSpinner.setSelection(index, true);
                                    break;
                                }
                            }
                            // Only the "other" reason reveals the free-text field, which is then
                            // filled with evaluate_othercontent.
                            if ("其他".equals(evaluateContent)) {
                                activity.unsatisfactionLayout.setVisibility(View.VISIBLE);
                                activity.otherUnsatisfactionLayout.setVisibility(View.VISIBLE);
                                activity.opinionEdit.setText(evaluateOtherContent);
                            } else {
                                activity.unsatisfactionLayout.setVisibility(View.VISIBLE);
                                activity.otherUnsatisfactionLayout.setVisibility(View.GONE);
                            }
                        } else {
                            activity.unsatisfactionLayout.setVisibility(View.GONE);
                            activity.otherUnsatisfactionLayout.setVisibility(View.GONE);
                        }
                        // The spinner and the text field are disabled and the button is hidden, so
                        // a restored rating is shown for reading only.
                        activity.opinionSpinner.setEnabled(false);
                        activity.opinionSpinner.setSelected(false);
                        activity.opinionEdit.setEnabled(false);
                        activity.actionButton.setVisibility(View.GONE);
                    } else {
                        // Not yet rated: show the finish result and enable the group and the
                        // button so the user can choose a rating.
                        activity.finishResultLayout.setVisibility(View.VISIBLE);
                        activity.satisfactionGroup.setEnabled(true);
                        activity.actionButton.setVisibility(View.VISIBLE);
                        activity.actionButton.setEnabled(true);
                    }
                }
            }
        } catch (NumberFormatException e) {
            // Any exception while filling is only printed. Views set before the failure keep their
            // new values, and the rest stay unchanged.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示附件：图片异步加载，视频和音频显示图标
    static void showAttachments(ComplaintResultActivity activity, String result) {
        // A null or empty result, or one that parses to no files, shows the no-attachments text
        // and hides the strip.
        if (result != null && !"".equals(result)) {
            List files = JsonFieldParser.parseList(result);
            if (files != null && files.size() > 0) {
                // The count covers every entry in the list, including entries without a file_path
                // or with an unrecognised type, which add nothing to the strip.
                activity.attachmentCount = files.size();
                activity.attachNumView.setText("您上报了" + activity.attachmentCount + "个附件");
                for (int index = 0; index < files.size(); index++) {
                    if (((HashMap) files.get(index)).get("file_path") != null) {
                        String path = SMTApplication.resourceUrl + ((HashMap) files.get(index)).get("file_path");
                        // Types are recognised by a substring anywhere in the full URL and are
                        // tested in the order image, video, audio, so a path such as "x.jpg.amr"
                        // counts as an image.
                        if (!path.contains(".jpg") && !path.contains(".png")) {
                            if (!path.contains(".3gp") && !path.contains(".mp4")) {
                                if (path.contains(".amr")) {
                                    Attachment attachment = new Attachment(path, R.drawable.cg_attachment_radio);
                                    activity.attachments.add(attachment);
                                    activity.attachAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Attachment attachment = new Attachment(path, R.drawable.cg_attachment_video);
                                activity.attachments.add(attachment);
                                activity.attachAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Images are not added here. Instead, the path is stored at the file's
                            // index, and a BitmapLoadTask downloads it and reports to
                            // downloadCallback. For files [video, image], the image path lands in
                            // slot 1 and slot 0 stays null.
                            activity.attachPaths[index] = path;
                            new BitmapLoadTask(activity.downloadCallback).execute(path);
                        }
                    }
                }
                activity.picList.setVisibility(View.VISIBLE);
            } else {
                activity.attachNumView.setText("您没有上报附件");
                activity.picList.setVisibility(View.GONE);
            }
        } else {
            activity.attachNumView.setText("您没有上报附件");
            activity.picList.setVisibility(View.GONE);
        }
    }

    // 提交满意度评价
    static void submitSatisfaction(ComplaintResultActivity activity) {
        // The rating texts and the user name are URL-encoded. bizYear and bizNum, which
        // showComplaintInfo sets, and opTypeCode=1 are appended as they are.
        String url = "http://203.0.113.10:880/szcgrest/problemReportEntry/updateSatisfaction?evaluate=" + Uri.encode(activity.evaluate)
                + "&unsatisfaction_option=" + Uri.encode(activity.unsatisfactionOption) + "&opTypeCode=1&opYear=" + activity.bizYear
                + "&opNum=" + activity.bizNum + "&userName=" + Uri.encode(activity.app.userInfo.name);
        new OtherDataLoader(activity.context, activity.satisfactionCallback).execute(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.smt_complaint_result);

        context = this;
        app = (SMTApplication) getApplication();

        Intent intent = getIntent();
        uuid = intent.getStringExtra("uuid");
        // operatorType may be absent, and showComplaintInfo treats null like any value other than
        // "finished".
        operatorType = intent.getStringExtra("operatorType");

        bigCategoryView = (TextView) findViewById(R.id.smt_complaint_result_send_bigcategory);
        smallCategoryView = (TextView) findViewById(R.id.smt_complaint_result_send_smallcategory);
        reasonView = (TextView) findViewById(R.id.smt_complaint_result_reason);
        addressView = (TextView) findViewById(R.id.smt_complaint_result_address);
        callbackView = (TextView) findViewById(R.id.smt_complaint_result_callback);
        statusView = (TextView) findViewById(R.id.smt_complaint_result_status);
        
        finishResultView = (TextView) findViewById(R.id.smt_complaint_finish_result);

        attachNumView = (TextView) findViewById(R.id.smt_complaint_result_attach_num);
        
        picList = (HorizontalListView) findViewById(R.id.pic_pre_finish_lv);
        picList.setOnItemClickListener(itemClickListener);
        attachments = new ArrayList();
        attachAdapter = new AttachmentAdapter(context, attachments, (byte) 0);
        picList.setAdapter(attachAdapter);

        evaluatedLayout = (LinearLayout) findViewById(R.id.smt_complaint_result_evaluated_ll);
        finishResultLayout = (LinearLayout) findViewById(R.id.smt_complaint_finish_result_ll);
        unsatisfactionLayout = (LinearLayout) findViewById(R.id.unsatisfaction_layout);
        otherUnsatisfactionLayout = (LinearLayout) findViewById(R.id.otherunsatisfaction_layout);
        satisfactionGroup = (RadioGroup) findViewById(R.id.satisfaction_radiogroup);
        opinionSpinner = (Spinner) findViewById(R.id.unsatisfaction_opinion_spinner);
        opinionEdit = (EditText) findViewById(R.id.unsatisfaction_opinion);
        processView = (TextView) findViewById(R.id.smt_complaint_result_process);
        actionButton = (Button) findViewById(R.id.smt_complaint_result_button);

        // The button and the process text share one click listener.
        actionButton.setOnClickListener(clickListener);
        processView.setOnClickListener(clickListener);

        satisfactionGroup.setOnCheckedChangeListener(checkListener);
        opinionSpinner.setOnItemSelectedListener(spinnerListener);
        // The last reason, "other", is the one showComplaintInfo uses to reveal the free-text
        // field. All four must match the reason texts the server returns.
        String[] values = new String[] {
                "人员未到现场",
                "到达现场未进行有效处置",
                "对处置效果不满意",
                "其他"
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        opinionSpinner.setAdapter(adapter);

        // The request names the complaint by its uuid and asks for attachments that belong to
        // complaints.
        JSONObject request = new JSONObject();

        try {
            request.put("uuid", uuid);
            request.put("file_belong", "complaint");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new AsyncDataLoader(context, requestCallback).execute("complaint", 15, request);
    }
}
