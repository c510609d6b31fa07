package com.renrilin.test;

import android.app.Activity;
import android.os.Bundle;

import com.mt.airad.AirAD;

/**
 * The ad library's example: an activity that shows the banner view adView1 with the test app id.
 */
public class ExampleActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The app id is set before adView1 is built and becomes the content.
		AirAD.setAppID(AirAD.TEST_APP_ID);
		setContentView(new adView1(this));
	}
}
