/*
 * Builds, without starting, one animator that scales a view's X and Y together through the same
 * keyframe values over the given duration.
 */
package com.app.xml;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class ScaleAnimUtil {
	public static Animator createScaleAnimator(long duration, float[] values, View view) {
		return ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.SCALE_X, values),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, values)).setDuration(duration);
	}
}
