// A support ViewPager with an optional tablet-turn page transition.
package cn.lorvaria.warmworldassist.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose pages can turn about their vertical axis while swiping (r7 has no
 * PageTransformer, so the effect is applied from onPageScrolled).
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard, Tablet
	}

	/**
	 * The largest tilt, reached by a page that is a full width away from the current scroll
	 * position.
	 */
	private static final float TABLET_MAX_ANGLE = 30.0f;
	private static final float CAMERA_DISTANCE_DP = 8000.0f;

	private TransitionEffect effect = TransitionEffect.Standard;

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (effect == TransitionEffect.Tablet) {
			// Offset 0 means the pager rests exactly on a page, so every page is set flat again.
			turnPages(offset == 0);
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}

	/** Rotates each page by how far its left edge is from the scroll position; resets when settled. */
	private void turnPages(boolean settled) {
		int width = getWidth();
		// Before layout the width is zero, and the division below needs it.
		if (width == 0) {
			return;
		}
		// Camera distance is given in pixels, so the dp value is scaled by screen density to keep
		// the same depth on every screen.
		float distance = CAMERA_DISTANCE_DP * getResources().getDisplayMetrics().density;
		for (int i = 0; i < getChildCount(); i++) {
			View page = getChildAt(i);
			// Position in page widths relative to the visible area: 0 on screen, -0.5 half off to
			// the left, 1 fully to the right.
			float fraction = (float) (page.getLeft() - getScrollX()) / width;
			// Pages one full width or more away are out of sight and are kept unrotated.
			if (settled || Math.abs(fraction) >= 1) {
				page.setRotationY(0);
				continue;
			}
			page.setCameraDistance(distance);
			page.setPivotX(page.getWidth() * 0.5f);
			page.setPivotY(page.getHeight() * 0.5f);
			// The angle grows linearly with the fraction: a page at 0.5 turns -15°, one at -0.5
			// turns +15°, and ±30° is reached at the edges.
			page.setRotationY(-TABLET_MAX_ANGLE * fraction);
		}
	}
}
