/*
 * Stand-in for the seekable animated vector drawable that the host ships, which is not to be had:
 * a Drawable that draws the platform AnimatedVectorDrawable of a resource and tells its length.
 */
package androidx.vectordrawable.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Draws an animated vector drawable, whose animation is played by its user.
 */
public class SeekableAnimatedVectorDrawableMicroEJ extends Drawable {

	/**
	 * The platform drawable.
	 */
	private final AnimatedVectorDrawable drawable;

	/**
	 * @param drawable the platform drawable
	 */
	private SeekableAnimatedVectorDrawableMicroEJ(final AnimatedVectorDrawable drawable) {
		this.drawable = drawable;
		// Builds the animators, at their start.
		drawable.reset();
	}

	/**
	 * Loads the animated vector drawable of a resource.
	 *
	 * @param context the Context whose resources hold it
	 * @param resId the resource id
	 * @return the drawable
	 */
	public static SeekableAnimatedVectorDrawableMicroEJ create(final Context context, final int resId) {
		return new SeekableAnimatedVectorDrawableMicroEJ((AnimatedVectorDrawable) context.getDrawable(resId));
	}

	/**
	 * Returns the total length of the animation.
	 *
	 * @return the length in milliseconds
	 */
	public long getTotalDuration() {
		return drawable.getTotalDuration();
	}

	@Override
	public void draw(final Canvas canvas) {
		drawable.draw(canvas);
	}

	@Override
	protected void onBoundsChange(final Rect bounds) {
		drawable.setBounds(bounds);
	}

	@Override
	public void setAlpha(final int alpha) {
		drawable.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(final ColorFilter colorFilter) {
		drawable.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return drawable.getOpacity();
	}

	@Override
	public int getIntrinsicWidth() {
		return drawable.getIntrinsicWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return drawable.getIntrinsicHeight();
	}
}
