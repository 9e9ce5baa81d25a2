/*
 * A ViewPager whose onInterceptTouchEvent swallows any IllegalArgumentException from the base
 * class. It logs the exception and reports no interception, so that event goes on to the child
 * view.
 */
package com.belvelor.cgsmt.modules.complaint;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager{
	public HackyViewPager(Context context)
    {
        super(context);
    }
 
    public HackyViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
 
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
    	boolean intercepted = false;
    	try {
    		intercepted = super.onInterceptTouchEvent(ev);
		}catch(IllegalArgumentException e) {
			e.printStackTrace();
		}
        return intercepted;
    }
}
