/*
 * Paints a 20 x 1 bitmap with a LinearGradient's Android shader to check where its stops fall. It
 * covers the gradient's matrix and start and end points that coincide.
 */
package ej.microvg;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinearGradientTest {

	private static final int[] RED_BLUE = { Color.RED, Color.BLUE };

	private static Bitmap paint(final LinearGradient gradient) {
		final Bitmap bitmap = Bitmap.createBitmap(20, 1, Bitmap.Config.ARGB_8888);
		final Paint paint = new Paint();
		paint.setShader(gradient.getAndroidGradient());
		new Canvas(bitmap).drawPaint(paint);
		return bitmap;
	}

	@Test
	public void shadesBetweenItsStopsThroughItsMatrix() {
		// Stops 0.5 and 1 on x 0 to 10 keep red up to x 5 and reach blue at x 10. Translated by 5,
		// red holds to x 10 and blue starts at 15, so pixel 9 is red and pixel 15 is blue.
		final LinearGradient gradient = new LinearGradient(0, 0, 10, 0, RED_BLUE, new float[] { 0.5f, 1 });
		gradient.getMatrix().setTranslate(5, 0);
		final Bitmap bitmap = paint(gradient);
		assertEquals(Color.RED, bitmap.getPixel(9, 0));
		assertEquals(Color.BLUE, bitmap.getPixel(15, 0));
	}

	@Test
	public void identicalPointsGiveAStepBetweenTheColours() {
		// With no length between the points, the colours change in one step at x 5: red at 0 and
		// blue at 19.
		final Bitmap bitmap = paint(new LinearGradient(5, 0, 5, 0, RED_BLUE));
		assertEquals(Color.RED, bitmap.getPixel(0, 0));
		assertEquals(Color.BLUE, bitmap.getPixel(19, 0));
	}
}
