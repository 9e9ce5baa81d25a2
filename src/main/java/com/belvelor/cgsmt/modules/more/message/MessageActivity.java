/*
 * Shows three notification checkboxes (message, sound, vibrate) and restores their states from the
 * szcs preference group on create. Each change is saved through MessageSwitchListener, which calls
 * saveSwitch.
 */
package com.belvelor.cgsmt.modules.more.message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belvelor.cgsmt.R;
import com.belvelor.core.prefs.SharedPrefsHelper;

import java.util.HashMap;

/**
 * 消息设置页
 */
public class MessageActivity extends Activity {
	/**
	 * A null state leaves the box as the layout set it. The case-insensitive string true or an
	 * empty string checks the box, and any other value unchecks it. Example: "false" unchecks the
	 * box and "" checks it.
	 */
	private static void setSwitchState(String state, CheckBox box) {
		if (state != null) {
			if (true == Boolean.valueOf(state) || "".equals(state)) {
				box.setChecked(true);
			} else {
				box.setChecked(false);
			}
		}
	}

	private Context context;
	CheckBox vibrateSwitch;
	CheckBox soundSwitch;

	private CompoundButton.OnCheckedChangeListener checkedListener = new MessageSwitchListener(
			this);

	private CheckBox messageSwitch;

	/**
	 * Stores the state as the string "true" or "false" under the given name; onCreate reads values
	 * back using the same name strings.
	 */
	final void saveSwitch(String name, boolean state) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("value", String.valueOf(state));
		SharedPrefsHelper.save(context, "szcs", map);
	}

	@Override
	protected void onCreate(Bundle ins) {
		super.onCreate(ins);
		this.setContentView(R.layout.smt_more_message_activity);
		context = this;
		messageSwitch = (CheckBox) findViewById(R.id.message_switch);
		soundSwitch = (CheckBox) findViewById(R.id.sound_switch);
		vibrateSwitch = (CheckBox) findViewById(R.id.vibrate_switch);
		// Listeners are attached before the states are restored. So any setChecked below that
		// changes a box runs MessageSwitchListener, which re-saves the value and, for the message
		// box, enables or disables the other two.
		messageSwitch.setOnCheckedChangeListener(checkedListener);
		soundSwitch.setOnCheckedChangeListener(checkedListener);
		vibrateSwitch.setOnCheckedChangeListener(checkedListener);
		// 初始化开关状态
		String messageState = SharedPrefsHelper.get(context, "szcs",
				"MESSAGE_SWITCH");

		String soundState = SharedPrefsHelper.get(context, "szcs",
				"SOUND_SWITCH");

		String vibrateState = SharedPrefsHelper.get(context, "szcs",
				"VIBRATE_SWITCH");

		setSwitchState(messageState, messageSwitch);
		setSwitchState(soundState, soundSwitch);
		setSwitchState(vibrateState, vibrateSwitch);
	}
}
