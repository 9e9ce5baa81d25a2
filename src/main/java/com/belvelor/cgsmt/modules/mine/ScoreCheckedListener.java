/*
 * Keeps ComplaintResultActivity.chosenScore in step with the checked score button, and shows or
 * hides the dissatisfaction layouts to match. Once satisfactionChosen is set, a change instead
 * disables every button in the group, so no further change can be made from the screen.
 */
package com.belvelor.cgsmt.modules.mine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 评分
 *
 */
final class ScoreCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener {

    final ComplaintResultActivity activity;

    ScoreCheckedListener(ComplaintResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every child is cast to RadioButton, so the group must hold only radio buttons;
        // chosenScore keeps its earlier value.
        if (activity.satisfactionChosen) {
            // 已经评价了，将所有radiogroup设置为不可用
            for (int i = 0; i < group.getChildCount(); i++) {
                ((RadioButton) group.getChildAt(i)).setEnabled(false);
            }
        } else {
            RadioButton rb = (RadioButton) group.findViewById(checkedId);
            // The button's visible text, not its id, becomes the score that
            // ResultButtonClickListener sends as "evaluate_marks".
            activity.chosenScore = rb.getText().toString();

            // "不满意" shows the reason layout, plus the text layout if "其他" is already chosen. Any
            // other score hides both, but chosenReason keeps its old value.
            if (rb != null && "不满意".equals(activity.chosenScore)) {
                activity.unsatisfactionLayout.setVisibility(View.VISIBLE);
                if ("其他".equals(activity.chosenReason)) {
                    activity.otherUnsatisfactionLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.otherUnsatisfactionLayout.setVisibility(View.GONE);
                }
            } else {
                activity.unsatisfactionLayout.setVisibility(View.GONE);
                activity.otherUnsatisfactionLayout.setVisibility(View.GONE);
            }
        }
    }

}
