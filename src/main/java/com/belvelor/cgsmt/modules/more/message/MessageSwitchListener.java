/*
 * Saves a checkbox change under the name that matches the box's view id, and ties the sound and
 * vibrate boxes to the message box.
 */
package com.belvelor.cgsmt.modules.more.message;

import android.widget.CompoundButton;

import com.belvelor.cgsmt.R;

final class MessageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MessageActivity activity;

    MessageSwitchListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.message_switch:
                activity.saveSwitch("MESSAGE_SWITCH", isChecked);
                // Turning messages off only disables the sound and vibrate boxes. Their checked
                // states and saved values stay as they were, so turning messages back on brings
                // them back as before.
                if (isChecked) {
                    activity.soundSwitch.setEnabled(true);
                    activity.vibrateSwitch.setEnabled(true);
                } else {
                    activity.soundSwitch.setEnabled(false);
                    activity.vibrateSwitch.setEnabled(false);
                }
                break;
            case R.id.vibrate_switch:
                activity.saveSwitch("VIBRATE_SWITCH", isChecked);
                break;
            case R.id.sound_switch:
                activity.saveSwitch("SOUND_SWITCH", isChecked);
                break;
            // Boxes with any other id are ignored.
            default:
                break;
        }
    }
}
