/*
 * An edit text that clears itself when its right compound drawable is tapped. setCompoundDrawables
 * records any non-null right drawable as the clear icon, onTouchEvent tests each finger lift
 * against that icon's area, and a LoginEditTextWatcher is attached at construction.
 */
package com.belvelor.cgsmt.user;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class LoginEditText extends EditText {

	
	private TextWatcher watcher = new LoginEditTextWatcher(this);
	
	/**
	 * Has no initializer, so a right drawable stored while the superclass constructor runs is
	 * kept. Passing null later hides the icon but leaves this reference in place.
	 */
	Drawable clearIcon;
	private Rect bounds;
	
	
	
	public LoginEditText(Context context) {
		super(context);
		initView();
	}
	
	public LoginEditText(Context context, AttributeSet attrs){
		super(context,attrs);
		initView();
	}
	
	public LoginEditText(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		initView();
	}
	
	private void initView(){
        addTextChangedListener(watcher);
        if (getText().toString().equals("")){
            setCompoundDrawables(null, null, null, null);
        }
	}
	
	@Override
	protected void finalize() throws Throwable{
        clearIcon = null;
        bounds = null;
        super.finalize();
    }
	
	 @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        if (event.getAction() == MotionEvent.ACTION_UP) {
	            if (clearIcon != null) {
	                bounds = clearIcon.getBounds();
	                final int x = (int) event.getX();
	                final int y = (int) event.getY();
	                // The hit area spans the icon width to the left of the right padding: width
	                // 400, right padding 10 and a 40-pixel icon give a left edge of 350.
	                int leftEdge = (getWidth() - getPaddingRight() - bounds.width());
					final int rightEdge = (getRight() - getPaddingRight());

	                
	                if (x >= leftEdge && x <= rightEdge && y >= getPaddingTop()
	                        && y <= (getHeight() - getPaddingBottom())) {
	                	setText("");
	                    // Turning the lift into a cancel keeps the superclass from treating the
	                    // clearing tap as an ordinary click.
	                    event.setAction(MotionEvent.ACTION_CANCEL);
	                }
	            }
	        }
	      
	        return super.onTouchEvent(event);
	    }
	 
	 @Override
	    public void setCompoundDrawables(Drawable left, Drawable top,
	            Drawable right, Drawable bottom) {
	        if (right != null) {
	            this.clearIcon = right;
	        }
	       
	        super.setCompoundDrawables(left, top, right, bottom);
	    }
}
