package ej.microvg;

import android.graphics.RectF;

/**
 * The {@link Path} class defines a graphics path (a compound of lines, quads
 * and cubics).
 */
public class Path {

	/**
	 * The Android path representation.
	 */
	private final android.graphics.Path androidPath;

	/**
	 * The path origin offset.
	 */
	private float originX;
	/**
	 * The offset is added to absolute coordinates only, when they are added. Points already in the
	 * path are not moved by a later change.
	 */
	private float originY;

	/**
	 * Default-constructs an empty path.
	 */
	public Path() {
		this.androidPath = new android.graphics.Path();
		this.originX = 0.0f;
		this.originY = 0.0f;
	}

	/**
	 * Clears the content of this path. After this call the path is empty.
	 */
	public void reset() {
		// Resets the origin as well as the geometry, so a reused path starts again at (0, 0).
		originX = 0.0f;
		originY = 0.0f;
		androidPath.reset();
	}

	/**
	 * Starts a new contour at (x, y). This is an absolute displacement.
	 *
	 * @param x the x coordinate of the new start point
	 * @param y the y coordinate of the new start point
	 */
	public void moveTo(final float x, final float y) {
		// Absolute commands add the origin. For example, with origin (10, 20), moveTo(1, 1) starts
		// at (11, 21).
		androidPath.moveTo(x + originX, y + originY);
	}

	/**
	 * Starts a new contour at the current position + (dx, dy). This is a relative
	 * displacement.
	 *
	 * @param dx the delta x coordinate of the new start point from the current
	 *           point
	 * @param dy the delta y coordinate of the new start point from the current
	 *           point
	 */
	public void moveToRelative(final float dx, final float dy) {
		// Relative commands do not add the origin. They move from the current point, which already
		// includes it, so adding it again would shift the path twice.
		androidPath.rMoveTo(dx, dy);
	}

	/**
	 * Adds a line between current point and (x, y).
	 *
	 * @param x the x coordinate of the line end point
	 * @param y the y coordinate of the line end point
	 */
	public void lineTo(final float x, final float y) {
		androidPath.lineTo(x + originX, y + originY);
	}

	/**
	 * Adds a line between current point and current point + (dx, dy).
	 *
	 * @param dx the delta x coordinate of the line end point
	 * @param dy the delta y coordinate of the line end point
	 */
	public void lineToRelative(final float dx, final float dy) {
		androidPath.rLineTo(dx, dy);
	}

	/**
	 * Adds a quadratic between the current point and (x2, y2) using (x1, y1) as
	 * the control point.
	 *
	 * @param x1 the x coordinate of the control point
	 * @param y1 the y coordinate of the control point
	 * @param x2 the x coordinate of the quad end point
	 * @param y2 the y coordinate of the quad end point
	 */
	public void quadTo(final float x1, final float y1, final float x2, final float y2) {
		androidPath.quadTo(x1 + originX, y1 + originY, x2 + originX, y2 + originY);
	}

	/**
	 * Adds a quadratic between the current point and current point + (dx2, dy2)
	 * using the current point + (dx1, dy1) as the control point.
	 *
	 * @param dx1 the delta x coordinate of the control point
	 * @param dy1 the delta y coordinate of the control point
	 * @param dx2 the delta x coordinate of the quad end point
	 * @param dy2 the delta y coordinate of the quad end point
	 */
	public void quadToRelative(final float dx1, final float dy1, final float dx2, final float dy2) {
		androidPath.rQuadTo(dx1, dy1, dx2, dy2);
	}

	/**
	 * Adds a cubic between the current point and (x3, y3), using (x1, y1) and (x2,
	 * y2) as control points.
	 *
	 * @param x1 the x coordinate of the first control point
	 * @param y1 the y coordinate of the first control point
	 * @param x2 the x coordinate of the second control point
	 * @param y2 the y coordinate of the second control point
	 * @param x3 the x coordinate of the cubic end point
	 * @param y3 the y coordinate of the cubic end point
	 */
	public void cubicTo(final float x1, final float y1, final float x2, final float y2, final float x3, final float y3) {
		androidPath.cubicTo(x1 + originX, y1 + originY, x2 + originX, y2 + originY, x3 + originX, y3 + originY);
	}

	/**
	 * Adds a cubic between the current point and current point + (dx3, dy3), using
	 * current point + (dx1, dy1) and current point + (dx2, dy2) as control points.
	 *
	 * @param dx1 the delta x coordinate of the first control point
	 * @param dy1 the delta y coordinate of the first control point
	 * @param dx2 the delta x coordinate of the second control point
	 * @param dy2 the delta y coordinate of the second control point
	 * @param dx3 the delta x coordinate of the cubic end point
	 * @param dy3 the delta y coordinate of the cubic end point
	 */
	public void cubicToRelative(final float dx1, final float dy1, final float dx2, final float dy2, final float dx3, final float dy3) {
		androidPath.rCubicTo(dx1, dy1, dx2, dy2, dx3, dy3);
	}

	/**
	 * Closes the path. Adds a line from the current point to the beginning of the
	 * current contour.
	 */
	public void close() {
		androidPath.close();
	}

	/**
	 * Sets the origin offset to apply to all path coordinates.
	 *
	 * @param originX the x offset
	 * @param originY the y offset
	 */
	public void setOrigin(float originX, float originY) {
		// Only later absolute commands use the new origin. Set it before building the path if the
		// whole path should move.
		this.originX = originX;
		this.originY = originY;
	}

	/**
	 * Returns the left-most x coordinate of the path.
	 *
	 * @return the left-most x coordinate
	 */
	public float getLeftBound() {
		// Bounds are recomputed on every call. Read computeBounds once if all four edges are
		// needed.
		final RectF bounds = computeBounds();
		return bounds.left;
	}

	/**
	 * Returns the right-most x coordinate of the path.
	 *
	 * @return the right-most x coordinate
	 */
	public float getRightBound() {
		final RectF bounds = computeBounds();
		return bounds.right;
	}

	/**
	 * Returns the upper-most y coordinate of the path.
	 *
	 * @return the upper-most y coordinate
	 */
	public float getTopBound() {
		final RectF bounds = computeBounds();
		return bounds.top;
	}

	/**
	 * Returns the bottom-most y coordinate of the path.
	 *
	 * @return the bottom-most y coordinate
	 */
	public float getBottomBound() {
		final RectF bounds = computeBounds();
		return bounds.bottom;
	}

	/**
	 * Returns the underlying Android path.
	 *
	 * @return the Android path
	 */
	public android.graphics.Path getAndroidPath() {
		return androidPath;
	}

	/**
	 * Computes the bounding box of this path.
	 *
	 * @return the bounds
	 */
	private RectF computeBounds() {
		final RectF rectf = new RectF();
		// With exact false, Android bounds the control points. Curves can report a larger box than
		// the drawn outline.
		androidPath.computeBounds(rectf, false);
		return rectf;
	}
}
