/*
 * Wraps one AirAD banner in a focusable, clickable RelativeLayout and sets the app key before
 * building it. Both constructors do the same setup, and each needs an Activity context for the
 * AirAD to use.
 */
package com.renrilin.test;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mt.airad.AirAD;

public class adView1 extends RelativeLayout {
	public adView1(Context context, AttributeSet attrs) {
		super(context, attrs);

		AirAD.setAppID("YOUR_AIRAD_APP_ID");
		
		AirAD mAirAD = new AirAD(context);
		addView(mAirAD);
		
		setFocusable(true);
		setClickable(true);
	}

	public adView1(Context context) {
		super(context);

		AirAD.setAppID("YOUR_AIRAD_APP_ID");
		
		AirAD mAirAD = new AirAD(context);
		addView(mAirAD);
		
		setFocusable(true);
		setClickable(true);
	}
}
