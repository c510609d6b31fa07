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
		int inputType = tbav.callback.getInputType();
        tbav.callback.setInputType(android.text.InputType.TYPE_NULL);
        tbav.callback.onTouchEvent(event);
        tbav.callback.setInputType(inputType);
        return true;
	}
	
}
