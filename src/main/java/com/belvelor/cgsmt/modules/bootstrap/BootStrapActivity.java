/*
 * Shows a full-screen guide of four image pages followed by the protocol page in a ViewFlipper,
 * advanced by leftward swipes. The protocol page's OK button is wired to BootStrapOkListener,
 * which reads context and agreeCheckBox from this activity, so both are set in onCreate before any
 * click can arrive. currentPage counts from 1 and stops at pageCount.
 */
package com.belvelor.cgsmt.modules.bootstrap;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.SherlockActivity;
import com.belvelor.cgsmt.R;

/**
 * 引导页Activity
 */
public class BootStrapActivity extends SherlockActivity {
	Context context;
    private TextView protocolText;
	private ViewFlipper flipper;
	// 协议确定按钮
	private Button okButton;

	// 协议同意复选框
	CheckBox agreeCheckBox;

	private float touchStartX;
	private int currentPage = 1;
	private int pageCount;
	private Animation inAnimation;
	private Animation outAnimation;

	/**
	 * Built during field initialisation, before onCreate; it keeps only the activity reference and
	 * reads the activity's fields when clicked.
	 */
	private View.OnClickListener okClickListener = new BootStrapOkListener(this);

	/**
	 * Builds one guide page as an ImageView stretched with FIT_XY to fill the flipper whatever the
	 * image's aspect ratio.
	 */
	private View createPageView(int resId) {
		ImageView view = new ImageView(this);
		view.setImageResource(resId);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise the request throws.
		requestWindowFeature((long) Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setContentView(R.layout.smt_bootstrap_viewflipper);

		context = this;
		flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		flipper.addView(this.createPageView(R.drawable.smt_bootstrap_step001));
		flipper.addView(this.createPageView(R.drawable.smt_bootstrap_step002));
		flipper.addView(this.createPageView(R.drawable.smt_bootstrap_step003));
		flipper.addView(this.createPageView(R.drawable.smt_bootstrap_step004));

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The protocol layout becomes the last flipper child, so the activity's findViewById calls
		// below reach its button, checkbox and text.
		flipper.addView(layoutInflater.inflate(R.layout.smt_protocol_activity,
				null));

		// Counted after every page is added: four images plus the protocol page gives five.
		pageCount = flipper.getChildCount();
		inAnimation = AnimationUtils.loadAnimation(this, R.anim.enter_righttoleft);
		outAnimation = AnimationUtils.loadAnimation(this, R.anim.out_righttoleft);
		
		okButton = (Button) findViewById(R.id.protocol_ok_btn);
		okButton.setOnClickListener(okClickListener);
		agreeCheckBox = (CheckBox) findViewById(R.id.smt_protocol_agree_checked);
		protocolText = (TextView) findViewById(R.id.protocol_text);
		// Makes links inside the protocol text respond to taps.
		protocolText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchStartX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float touchEndX = event.getX();
			// A swipe counts only when the finger ends more than 120 px left of where it went
			// down: down at 400 and up at 250 gives -150 and advances, while rightward or short
			// moves are ignored.
			if (touchEndX - touchStartX < -120) {
				currentPage++;
				flipper.setInAnimation(inAnimation);
				flipper.setOutAnimation(outAnimation);
				// On the fifth page currentPage becomes 6, is clamped back to 5 and showNext is
				// skipped, so the flipper never wraps round to the first page.
				if (currentPage > pageCount) {
					currentPage = pageCount;
				} else {
					flipper.showNext();
				}
			}
		}
		return super.onTouchEvent(event);
	}

}
