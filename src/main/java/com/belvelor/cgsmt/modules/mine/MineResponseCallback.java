/*
 * Handles the server replies for the profile page. Interface 17 decides where the volunteer entry
 * leads. Interface 16 turns the statistics reply into counts and scores on the SMTApplication,
 * then redraws them through updatePointsView and marks the first load done. A null reply text and
 * any other interface id do nothing.
 */
package com.belvelor.cgsmt.modules.mine;

import android.content.Intent;

import com.belvelor.cgsmt.user.JoinVolunteer;
import com.belvelor.cgsmt.user.JoinVolunteer_weihu;
import com.belvelor.core.task.LoadCallback;
import com.belvelor.core.json.JsonFieldParser;

final class MineResponseCallback implements LoadCallback {
    
    final MineFragment fragment;
    

    MineResponseCallback(MineFragment fragment) {
        this.fragment = fragment;
         
    }
    
    @Override
    public final void onLoaded(int interfaceId, String contentText) {
        String value;

        String unfinishedField, finishedField, evaluateField, allScoreField, monthScoreField;
        int unfinished, finished, evaluate;
        double allScore, monthScore;

        if (contentText != null) {

            switch (interfaceId) {
            case 17:
                value = JsonFieldParser.getField(contentText, "result");
                // Any result other than "1", including a missing one, opens the
                // JoinVolunteer_weihu activity and stops here.
                if (value == null || !"1".equals(value)) {
                     fragment.startActivity(new Intent(fragment.context,
                            JoinVolunteer_weihu.class));
                    return;
                }

                Intent intent = new Intent(fragment.context,
                        JoinVolunteer.class);
                // An existing volunteer (volunteerState 1) opens the form with state 1 and request
                // code 9, anyone else with state 0 and request code 8;
                // MineFragment.onActivityResult reads only the result code.
                if (fragment.app.userInfo.volunteerState == 1) {
                    intent.putExtra("state", 1);
                    fragment.startActivityForResult(intent, 9);
                } else {
                    intent.putExtra("state", 0);
                    fragment.startActivityForResult(intent, 8);
                }
                break;
            case 16:
                // All five values start at zero, so a field missing from the reply counts as zero:
                // with unfinished_countNum "3" and no finished_countNum, the counts stored are 3
                // and 0.
                unfinished = 0;
                finished = 0;
                evaluate = 0;
                allScore = 0;
                monthScore = 0;
                if ("1".equals(JsonFieldParser.getField(contentText, "R"))) {
                    unfinishedField = JsonFieldParser.getField(contentText,
                            "unfinished_countNum");
                    finishedField = JsonFieldParser.getField(contentText,
                            "finished_countNum");
                    evaluateField = JsonFieldParser.getField(contentText,
                            "evaluate_countNum");
                    allScoreField = JsonFieldParser.getField(contentText,
                            "score_all_countNum");
                    monthScoreField = JsonFieldParser.getField(contentText,
                            "score_month_countNum");

                    // Each present field must be numeric; Integer.valueOf and Double.valueOf throw
                    // NumberFormatException on any other text.
                    if (unfinishedField != null) {
                        unfinished = Integer.valueOf(unfinishedField);
                    }
                    if (finishedField != null) {
                        finished = Integer.valueOf(finishedField);
                    }
                    if (evaluateField != null) {
                        evaluate = Integer.valueOf(evaluateField);
                    }
                    if (allScoreField != null) {
                        allScore = Double.valueOf(allScoreField);
                    }
                    if (monthScoreField != null) {
                        monthScore = Double.valueOf(monthScoreField);
                    }

                    fragment.app.unfinishedCount = unfinished;
                    fragment.app.finishedCount = finished;
                    fragment.app.evaluateCount = evaluate;
                    fragment.app.allScore = allScore;
                    fragment.app.monthScore = monthScore;

                } else {
                    // When R is not "1" the three counts are zeroed, but allScore and monthScore
                    // keep their previous values, so the points text still shows the old scores.
                    fragment.app.unfinishedCount = 0;
                    fragment.app.finishedCount = 0;
                    fragment.app.evaluateCount = 0;
                }

                // Set after the redraw, so onResume starts reloading statistics only once a reply
                // has been handled.
                fragment.updatePointsView();
				fragment.firstLoad = false;
                break;
            default:
                break;
            }
        }
    }
}
