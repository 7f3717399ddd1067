/*
 * Checks that drawFilteredImage applies both the matrix and the colour matrix, and how
 * getNextUtfSize counts a surrogate pair.
 */
package ej.microvg;

import static ej.microvg.VectorImageTest.SWAP_RED_BLUE;
import static ej.microvg.VectorImageTest.pixel;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.microej.android.MicroEJSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VectorGraphicsPainterTest {

	@Test
	public void drawsImageThroughMatrixAndColorMatrix() {
		MicroEJSupport.getInternalSupport().setContext(RuntimeEnvironment.getApplication());
		final BufferedVectorImage target = new BufferedVectorImage(48, 48);
		final Matrix half = new Matrix();
		// Scaled by half, the 48-pixel red square fills only 0 to 24 and is turned blue by the
		// swap. So (12, 12) is blue and (30, 30) is untouched.
		half.setScale(0.5f, 0.5f);
		VectorGraphicsPainter.drawFilteredImage(target.getGraphicsContext(), VectorImage.getImage("/images/square.xml"),
				half, SWAP_RED_BLUE);
		assertEquals(Color.BLUE, pixel(target, 12, 12));
		assertEquals(Color.TRANSPARENT, pixel(target, 30, 30));
	}

	@Test
	public void nextUtfSizeCountsSurrogatePairs() {
		final char[] chars = "a\uD83D\uDE00".toCharArray();
		// The string is 'a' followed by the two halves of one supplementary character. Offset 0 is
		// one char and offset 1 starts a pair of two. With length 2 the low half is outside, so
		// the result is 1.
		assertEquals(1, VectorGraphicsPainter.getNextUtfSize(chars, 3, 0));
		assertEquals(2, VectorGraphicsPainter.getNextUtfSize(chars, 3, 1));
		assertEquals(1, VectorGraphicsPainter.getNextUtfSize(chars, 2, 1));
	}
}
