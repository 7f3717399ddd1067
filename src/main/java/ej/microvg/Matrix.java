package ej.microvg;

/**
 * The {@link Matrix} class defines a 3x3 homogeneous matrix to be used as an
 * affine transformation.
 */
public class Matrix {

	/**
	 * The Android matrix.
	 */
	private final android.graphics.Matrix androidMatrix;

	/**
	 * Default-constructs the matrix to identity.
	 */
	public Matrix() {
		this.androidMatrix = new android.graphics.Matrix();
	}

	/**
	 * Creates a deep copy of the given matrix.
	 *
	 * @param matrix the matrix to copy
	 */
	public Matrix(final Matrix matrix) {
		// The copy owns its own Android matrix, so later changes to either matrix do not affect
		// the other.
		this.androidMatrix = new android.graphics.Matrix(matrix.androidMatrix);
	}

	/**
	 * Sets this matrix with the provided one.
	 *
	 * @param matrix the matrix value to be copied
	 */
	public void set(final Matrix matrix) {
		// Copies values only, and the two matrices stay independent.
		androidMatrix.set(matrix.androidMatrix);
	}

	/**
	 * Sets this matrix to identity.
	 */
	public void reset() {
		androidMatrix.reset();
	}

	/**
	 * Sets this matrix to the translation transformation. This matrix is reset
	 * before the translation is applied so it is an absolute translation.
	 *
	 * @param dx the horizontal translation
	 * @param dy the vertical translation
	 */
	public void setTranslate(final float dx, final float dy) {
		androidMatrix.setTranslate(dx, dy);
	}

	/**
	 * Sets this matrix to the scale transformation. This matrix is reset before
	 * the scale is applied so it is an absolute scale.
	 *
	 * @param sx the horizontal scale factor
	 * @param sy the vertical scale factor
	 */
	public void setScale(final float sx, final float sy) {
		androidMatrix.setScale(sx, sy);
	}

	/**
	 * Sets this matrix to the rotation transformation. This matrix is reset before
	 * the rotation is applied so it is an absolute rotation.
	 *
	 * @param degrees the rotation angle in degrees
	 */
	public void setRotate(final float degrees) {
		androidMatrix.setRotate(degrees);
	}

	/**
	 * Sets this matrix to the matrix multiplication of a and b. This matrix is
	 * reset before the multiplication is applied so it is an absolute matrix
	 * value.
	 *
	 * @param a the left-operand matrix
	 * @param b the right-operand matrix
	 */
	public void setConcat(final Matrix a, final Matrix b) {
		// Result is a x b, so b is applied to points first.
		androidMatrix.setConcat(a.androidMatrix, b.androidMatrix);
	}

	/**
	 * Overrides this matrix with the multiplication {@code M x T} where M is this
	 * matrix and T is a translation transformation.
	 *
	 * @param dx the horizontal translation
	 * @param dy the vertical translation
	 */
	public void preTranslate(final float dx, final float dy) {
		// The pre operations apply the new transform to points before this matrix. After
		// setTranslate(10, 0), preScale(2, 2) maps (1, 0) to (12, 0).
		androidMatrix.preTranslate(dx, dy);
	}

	/**
	 * Overrides this matrix with the multiplication {@code M x T} where M is this
	 * matrix and T is a scale transformation.
	 *
	 * @param sx the horizontal scale factor
	 * @param sy the vertical scale factor
	 */
	public void preScale(final float sx, final float sy) {
		androidMatrix.preScale(sx, sy);
	}

	/**
	 * Overrides this matrix with the multiplication {@code M x R} where M is this
	 * matrix and R is a rotation around the origin transformation.
	 *
	 * @param degrees the rotation angle in degrees
	 */
	public void preRotate(final float degrees) {
		androidMatrix.preRotate(degrees);
	}

	/**
	 * Overrides this matrix with the multiplication {@code M x N} where M is this
	 * matrix and N is another matrix.
	 *
	 * @param matrix the matrix N
	 */
	public void preConcat(final Matrix matrix) {
		androidMatrix.preConcat(matrix.androidMatrix);
	}

	/**
	 * Overrides this matrix with the multiplication {@code T x M} where M is this
	 * matrix and T is a translation transformation.
	 *
	 * @param dx the horizontal translation
	 * @param dy the vertical translation
	 */
	public void postTranslate(final float dx, final float dy) {
		// The post operations apply the new transform after this matrix. After setTranslate(10,
		// 0), postScale(2, 2) maps (1, 0) to (22, 0).
		androidMatrix.postTranslate(dx, dy);
	}

	/**
	 * Overrides this matrix with the multiplication {@code T x M} where M is this
	 * matrix and T is a scale transformation.
	 *
	 * @param sx the horizontal scale factor
	 * @param sy the vertical scale factor
	 */
	public void postScale(final float sx, final float sy) {
		androidMatrix.postScale(sx, sy);
	}

	/**
	 * Overrides this matrix with the multiplication {@code R x M} where M is this
	 * matrix and R is a rotation around the origin transformation.
	 *
	 * @param degrees the rotation angle in degrees
	 */
	public void postRotate(final float degrees) {
		androidMatrix.postRotate(degrees);
	}

	/**
	 * Overrides this matrix with the multiplication {@code N x M} where M is this
	 * matrix and N is another matrix.
	 *
	 * @param matrix the matrix N
	 */
	public void postConcat(final Matrix matrix) {
		androidMatrix.postConcat(matrix.androidMatrix);
	}

	/**
	 * Returns the underlying Android matrix.
	 *
	 * @return the Android matrix
	 */
	public android.graphics.Matrix getAndroidMatrix() {
		// This is the live instance, not a copy. Changes made to it change this matrix.
		return androidMatrix;
	}

	/**
	 * Returns this matrix as a float array in row-major order.
	 *
	 * @return the matrix as a float array
	 */
	public float[] getSNIContext() {
		// A new 9-element array is returned on each call: scaleX, skewX, transX, skewY, scaleY,
		// transY, then the three perspective values.
		final float[] matrix = new float[9];
		androidMatrix.getValues(matrix);
		return matrix;
	}
}
