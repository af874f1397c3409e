/*
 * Loads an animation resource with the given context and starts it on the view at once.
 */
package cn.lorvaria.warmworldassist.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AnimationUtil {

	/** Starts the animation resource on the view. */
	public static void loadanim(View view, Context context, int animRes) {
		view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
	}
}
