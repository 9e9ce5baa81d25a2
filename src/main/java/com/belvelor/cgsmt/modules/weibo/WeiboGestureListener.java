/*
 * Turns horizontal flings into page changes of the activity's ViewFlipper and leaves every other
 * gesture unhandled.
 */
package com.belvelor.cgsmt.modules.weibo;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import com.belvelor.cgsmt.R;

final class WeiboGestureListener implements GestureDetector.OnGestureListener {
    WeiboGestureListener(WeiboActivity weiboActivity) {
         activity = weiboActivity ;
    }

    final WeiboActivity activity ;

    @Override
    public final boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only horizontal distance counts, not velocity or vertical travel. A fling from x=300 to
        // x=200 (100 px left) shows the next view with the left-push animations, and one from 200
        // to 300 shows the previous view. A move of 60 px or less in either direction does
        // nothing.
        if (e1.getX() - e2.getX() > 60.0F) {
            activity.flipper.setInAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.push_left_in));
            activity.flipper.setOutAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.push_left_out));
            activity.flipper.showNext();
            return true;
        }

        if (e1.getX() - e2.getX() < -60.0F) {
            activity.flipper.setInAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.push_right_in));
            activity.flipper.setOutAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.push_right_out));
            activity.flipper.showPrevious();
            return true;
        }

        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                  float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }




}
