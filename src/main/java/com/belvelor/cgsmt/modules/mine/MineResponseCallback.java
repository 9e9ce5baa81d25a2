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

        String unfinishedField, finishedField, evaluateField, latitudeField, longitudeField;
        int unfinished, finished, evaluate;
        double latitude, longitude;

        if (contentText != null) {

            switch (interfaceId) {
            case 17:
                value = JsonFieldParser.getField(contentText, "result");
                if (value == null || !"1".equals(value)) {
                     fragment.startActivity(new Intent(fragment.context,
                            JoinVolunteer_weihu.class));
                    return;
                }

                Intent intent = new Intent(fragment.context,
                        JoinVolunteer.class);
                if (fragment.app.userInfo.volunteerState == 1) {
                    intent.putExtra("state", 1);
                    fragment.startActivityForResult(intent, 9);
                } else {
                    intent.putExtra("state", 0);
                    fragment.startActivityForResult(intent, 8);
                }
                break;
            case 16:
                value = contentText;
                unfinished = 0;
                finished = 0;
                evaluate = 0;
                latitude = 0;
                longitude = 0;
                if ("1".equals(JsonFieldParser.getField(value, "R"))) {
                    unfinishedField = JsonFieldParser.getField(value,
                            "unfinished_countNum");
                    finishedField = JsonFieldParser.getField(value,
                            "finished_countNum");
                    evaluateField = JsonFieldParser.getField(value,
                            "evaluate_countNum");
                    latitudeField = JsonFieldParser.getField(value,
                            "score_all_countNum");
                    longitudeField = JsonFieldParser.getField(value,
                            "score_month_countNum");

                    if (unfinishedField != null) {
                        unfinished = Integer.valueOf(unfinishedField);
                    }
                    if (finishedField != null) {
                        finished = Integer.valueOf(finishedField);
                    }
                    if (evaluateField != null) {
                        evaluate = Integer.valueOf(evaluateField);
                    }
                    if (latitudeField != null) {
                        latitude = Double.valueOf(latitudeField);
                    }
                    if (longitudeField != null) {
                        longitude = Double.valueOf(longitudeField);
                    }

                    fragment.app.unfinishedCount = unfinished;
                    fragment.app.finishedCount = finished;
                    fragment.app.evaluateCount = evaluate;
                    fragment.app.allScore = latitude;
                    fragment.app.monthScore = longitude;

                } else {
                    fragment.app.unfinishedCount = 0;
                    fragment.app.finishedCount = 0;
                    fragment.app.evaluateCount = 0;
                }

                fragment.updatePointsView();
				fragment.firstLoad = false;
                break;
            default:
                break;
            }
        }
    }
}
