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
		int inputType = tbav.inputView.getInputType();
        tbav.inputView.setInputType(android.text.InputType.TYPE_NULL);
        tbav.inputView.onTouchEvent(event);
        tbav.inputView.setInputType(inputType);
        return true;
	}
	
}
