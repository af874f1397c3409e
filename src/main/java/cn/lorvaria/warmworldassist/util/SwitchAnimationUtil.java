/*
 * Animates only the direct children of a view group. Each child starts 100 ms after the one before
 * it and turns for 300 ms.
 */
package cn.lorvaria.warmworldassist.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Entry animations for a freshly inflated view: its children turn in one after another as the
 * view appears.
 */
public class SwitchAnimationUtil {
	private static final long DURATION = 300;
	private static final long DELAY = 100;

	public enum AnimationType {
		FLIP_HORIZON
	}

	public void startAnimation(View root, AnimationType type) {
		// A plain view has no children to stagger, so nothing happens.
		if (!(root instanceof ViewGroup)) {
			return;
		}
		ViewGroup group = (ViewGroup) root;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (type == AnimationType.FLIP_HORIZON) {
				// Starts edge-on and turns about the vertical axis to face the user.
				child.setRotationY(90);
				// Child i waits i × 100 ms: the third child (i = 2) starts at 200 ms and ends at
				// 500 ms.
				child.animate().rotationY(0).setStartDelay(i * DELAY).setDuration(DURATION);
			}
		}
	}
}
