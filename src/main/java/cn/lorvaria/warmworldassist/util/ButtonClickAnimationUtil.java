/*
 * Runs a two-step scale animation on a view and calls the given callback only once both steps have
 * ended.
 */
package cn.lorvaria.warmworldassist.util;

import android.view.View;

/**
 * A press animation for menu tiles: the view shrinks a little and springs back, and only then is
 * the click handed on.
 */
public class ButtonClickAnimationUtil {
	private static final long DURATION = 100;

	public interface ClickAnimation {
		void onClick(View v);
	}

	public static void animateClickView(final View view, final ClickAnimation clickAnimation) {
		// Scales to 90% in 100 ms and then back in another 100 ms, so the click fires about 200 ms
		// after the tap. withEndAction runs only when an animation ends, not when it is cancelled,
		// so a cancelled animation drops the click.
		view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).withEndAction(new Runnable() {
					@Override
					public void run() {
						clickAnimation.onClick(view);
					}
				});
			}
		});
	}
}
