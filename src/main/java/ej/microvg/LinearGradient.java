package ej.microvg;

import android.graphics.Shader;

/**
 * A gradient object holds the shader and the information needed to animate and
 * draw linear gradients.
 */
public class LinearGradient {

	/**
	 * Epsilon value used for checking that starting and ending points are
	 * different.
	 */
	private static final float EPSILON = 0.0001f;

	/**
	 * The Android gradient shader.
	 */
	private final android.graphics.LinearGradient androidGradient;

	/**
	 * The matrix to be applied before drawing the gradient.
	 */
	private final Matrix matrix;

	/**
	 * Creates a linear gradient between the segment (x1, y1)-(x2, y2) with a
	 * specific color at each stop.
	 *
	 * @param x1 the x coordinate of the start point
	 * @param y1 the y coordinate of the start point
	 * @param x2 the x coordinate of the end point
	 * @param y2 the y coordinate of the end point
	 * @param colors the colors of the stops
	 * @param positions the normalized positions of the stops between 0.0 and 1.0
	 */
	public LinearGradient(final float x1, final float y1, final float x2, final float y2, final int[] colors, final float[] positions) {
		// Avoid a zero-length gradient when start and end points are identical
		float x1n = x1;
		float x2n = x2;
		// Identical points would give a zero-length gradient. The x coordinates are pushed apart
		// by EPSILON, e.g. (5,5)-(5,5) becomes (4.9999,5)-(5.0001,5), which is a tiny horizontal
		// gradient.
		if ((x1 == x2) && (y1 == y2)) {
			x1n -= EPSILON;
			x2n += EPSILON;
		}
		// CLAMP repeats the end colours beyond the segment.
		androidGradient = new android.graphics.LinearGradient(x1n, y1, x2n, y2, colors, positions,
				Shader.TileMode.CLAMP);
		matrix = new Matrix();
	}

	/**
	 * Creates a linear gradient between the segment (x1, y1)-(x2, y2) with a
	 * specific color at each stop.
	 *
	 * @param x1 the x coordinate of the start point
	 * @param y1 the y coordinate of the start point
	 * @param x2 the x coordinate of the end point
	 * @param y2 the y coordinate of the end point
	 * @param colors the colors of the stops
	 */
	public LinearGradient(final float x1, final float y1, final float x2, final float y2, final int[] colors) {
		// Avoid a zero-length gradient when start and end points are identical
		float x1n = x1;
		float x2n = x2;
		if ((x1 == x2) && (y1 == y2)) {
			x1n -= EPSILON;
			x2n += EPSILON;
		}
		// A null position array lets Android space the colours evenly along the segment.
		androidGradient = new android.graphics.LinearGradient(x1n, y1, x2n, y2, colors, null,
				Shader.TileMode.CLAMP);
		matrix = new Matrix();
	}

	/**
	 * The matrix to be applied on the gradient before drawing.
	 *
	 * @return the matrix
	 */
	public Matrix getMatrix() {
		return matrix;
	}

	/**
	 * Returns the linear gradient shader.
	 *
	 * @return the linear gradient shader
	 */
	public android.graphics.LinearGradient getAndroidGradient() {
		// The local matrix is set on every call, so changes made through getMatrix() take effect.
		// The shader is shared, so each call overwrites what an earlier caller got.
		androidGradient.setLocalMatrix(matrix.getAndroidMatrix());
		return androidGradient;
	}
}
