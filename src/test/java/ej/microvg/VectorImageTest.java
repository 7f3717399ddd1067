/*
 * Checks loading of still and animated vector drawables and the errors for bad paths and bad
 * files. It also checks that filtering makes a new image carrying its colour matrix, that chained
 * matrices apply oldest first, and that a closed resource image refuses filtering. Its colour
 * matrices and pixel helpers are shared with the other image tests.
 */
package ej.microvg;

import static ej.microvg.VectorFontTest.assertError;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.microej.android.MicroEJSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VectorImageTest {

	/**
	 * A 4 x 5 matrix is read row by row, one row per output channel R, G, B and A, with the last
	 * entry of each row as an offset. Here each channel keeps itself.
	 */
	static final float[] IDENTITY = { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
	/**
	 * The first row takes blue into red and the third takes red into blue, while green and alpha
	 * stay.
	 */
	static final float[] SWAP_RED_BLUE = { 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0 };
	/** Copies red into green. */
	static final float[] RED_TO_GREEN = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

	/**
	 * Reads the pixel from the Bitmap behind the image's drawable.
	 */
	static int pixel(final BufferedVectorImage image, final int x, final int y) {
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(x, y);
	}

	/** Draws an image into a new buffered image and reads its centre. */
	static int drawnCentre(final VectorImage image, final float[] colorMatrix) {
		// A new transparent target is made on each call, so the centre shows only the image just
		// drawn.
		final BufferedVectorImage target = new BufferedVectorImage(48, 48);
		VectorGraphicsPainter.drawFilteredImage(target.getGraphicsContext(), image, new Matrix(), colorMatrix);
		return pixel(target, 24, 24);
	}

	@Before
	public void handContext() {
		MicroEJSupport.getInternalSupport().setContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void loadsVectorAndAnimatedVectorDrawables() {
		final VectorImage square = VectorImage.getImage("/images/square.xml");
		assertEquals(48f, square.getWidth(), 0f);
		assertEquals(48f, square.getHeight(), 0f);
		// A still drawable reports duration 0, while the animated spin reports 500 ms and loads
		// from /any as well.
		assertEquals(0, square.getDuration());
		assertEquals(500, VectorImage.getImage("/any/spin.xml").getDuration());
	}

	@Test
	public void reportsInvalidPathsAndDrawables() {
		// A path without a leading slash and a path to no file both give IMAGE_INVALID_PATH. A
		// file that is not a usable drawable gives IMAGE_INVALID.
		assertError(VectorGraphicsException.IMAGE_INVALID_PATH, () -> VectorImage.getImage("square.xml"));
		assertError(VectorGraphicsException.IMAGE_INVALID_PATH, () -> VectorImage.getImage("/images/none.xml"));
		assertError(VectorGraphicsException.IMAGE_INVALID, () -> VectorImage.getImage("/images/pic.xml"));
	}

	@Test
	public void filteredImageDrawsWithItsColorMatrix() {
		final VectorImage square = VectorImage.getImage("/images/square.xml");
		// filterImage returns a new image, so the original square still draws red.
		assertEquals(Color.BLUE, drawnCentre(square.filterImage(SWAP_RED_BLUE), IDENTITY));
		assertEquals(Color.RED, drawnCentre(square, IDENTITY));
	}

	@Test
	public void filtersApplyOlderMatrixFirst() {
		final VectorImage swapped = VectorImage.getImage("/images/square.xml").filterImage(SWAP_RED_BLUE);
		// Swapped first, the red square turns blue and has no red left to copy: blue, not cyan.
		assertEquals(Color.BLUE, drawnCentre(swapped.filterImage(RED_TO_GREEN), IDENTITY));
		// Passing RED_TO_GREEN to the painter instead of chaining it gives the same blue, since
		// the image's own matrix runs first.
		assertEquals(Color.BLUE, drawnCentre(swapped, RED_TO_GREEN));
	}

	@Test
	public void closedResourceImageRefusesFiltering() {
		final ResourceVectorImage image = ResourceVectorImage.loadImage("/images/square.xml");
		assertFalse(image.isClosed());
		image.close();
		assertTrue(image.isClosed());
		// Once closed, a ResourceVectorImage throws RESOURCE_CLOSED on filterImage.
		assertError(VectorGraphicsException.RESOURCE_CLOSED, () -> image.filterImage(IDENTITY));
	}
}
