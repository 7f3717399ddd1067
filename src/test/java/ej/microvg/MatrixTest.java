/*
 * Checks Matrix construction, copying, concatenation, rotation and reset through its SNI context,
 * a row-major 3 x 3 array. It checks the order of pre and post operations by mapping points
 * through the Android matrix.
 */
package ej.microvg;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatrixTest {

	private static float[] map(final Matrix matrix, final float x, final float y) {
		final float[] point = { x, y };
		matrix.getAndroidMatrix().mapPoints(point);
		return point;
	}

	@Test
	public void buildsTransformsAndReadsThemBack() {
		final Matrix translate = new Matrix();
		translate.setTranslate(3, 4);
		// The copy is independent: scaling it leaves translate at {1, 0, 3, 0, 1, 4}.
		final Matrix matrix = new Matrix(translate);
		matrix.setScale(2, 2);
		assertArrayEquals(new float[] { 1, 0, 3, 0, 1, 4, 0, 0, 1 }, translate.getSNIContext(), 0f);
		// setConcat(translate, matrix) gives translate times scale, which scales first. The
		// diagonal becomes 2, and the translation 3, 4 is kept as is.
		matrix.setConcat(translate, matrix);
		assertArrayEquals(new float[] { 2, 0, 3, 0, 2, 4, 0, 0, 1 }, matrix.getSNIContext(), 0f);
		matrix.setRotate(90);
		// Rotation goes through float sine and cosine, hence the 1e-6 tolerance when (1, 0) turns
		// to (0, 1).
		assertArrayEquals(new float[] { 0, 1 }, map(matrix, 1, 0), 1e-6f);
		matrix.reset();
		assertArrayEquals(new float[] { 1, 0, 0, 0, 1, 0, 0, 0, 1 }, matrix.getSNIContext(), 0f);
		matrix.set(translate);
		assertArrayEquals(translate.getSNIContext(), matrix.getSNIContext(), 0f);
	}

	@Test
	public void preAppliesBeforeAndPostAfter() {
		final Matrix matrix = new Matrix();
		matrix.setTranslate(10, 0);
		// preScale scales before the translation, so 1 becomes 2 and then 12. postScale scales
		// after it, so 1 becomes 11 and then 22.
		matrix.preScale(2, 2);
		assertArrayEquals(new float[] { 12, 0 }, map(matrix, 1, 0), 0f);
		matrix.setTranslate(10, 0);
		matrix.postScale(2, 2);
		assertArrayEquals(new float[] { 22, 0 }, map(matrix, 1, 0), 0f);
	}
}
