package com.mt.airad;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view in 3D about its centre, around the x or the y axis, from one angle to another.
 */
class Rotate3dAnimation extends Animation {
	private final String axis;
	private final float fromDegrees;
	private final float toDegrees;
	private float centerX;
	private float centerY;
	private Camera camera;

	Rotate3dAnimation(Context context, String axis, float fromDegrees, float toDegrees) {
		this.axis = axis;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The pivot is the view's own centre, not the parent's.
		centerX = width / 2f;
		centerY = height / 2f;
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear between the two angles. For example, 0 to 90 at interpolatedTime 0.5 gives 45.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();
		// save and restore undo the rotation, so turns do not pile up from frame to frame.
		camera.save();
		// Any axis other than "x" rotates about y.
		if (axis.equals("x")) {
			camera.rotateX(degrees);
		} else {
			camera.rotateY(degrees);
		}
		camera.getMatrix(matrix);
		camera.restore();
		// These translations move the pivot to the centre; without them the view turns about its
		// top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
