/*
 * Static slots for the four browser toolbar icons, each null until assigned.
 */
package com.mt.airad;

import android.graphics.Bitmap;

class ButtonIcons {

	protected static Bitmap backIcon = null;
	protected static Bitmap forwardIcon = null;
	protected static Bitmap refreshIcon = null;
	protected static Bitmap stopIcon = null;
}
