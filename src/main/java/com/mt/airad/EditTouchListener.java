/*
 * Forwards touches on a view to the toolbar's title field while its input type is briefly set to
 * TYPE_NULL, then restores the type and consumes the event.
 */
package com.mt.airad;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {

	final ToolbarAdView tbav;
    
    EditTouchListener(final ToolbarAdView tbav) {
    	this.tbav = tbav;
    }
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int inputType = tbav.titleView.getInputType();
        tbav.titleView.setInputType(android.text.InputType.TYPE_NULL);
        tbav.titleView.onTouchEvent(event);
        tbav.titleView.setInputType(inputType);
        return true;
	}
	
}
