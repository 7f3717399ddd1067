/*
 * Checks that a buffered image is an ARGB_8888 bitmap that can be drawn into and filtered into an
 * independent copy. It also checks that clearing works in place and that a closed image refuses
 * drawing without throwing. Each test hands in the Context and loads the red square first.
 */
package ej.microvg;

import static ej.microvg.VectorImageTest.IDENTITY;
import static ej.microvg.VectorImageTest.SWAP_RED_BLUE;
import static ej.microvg.VectorImageTest.pixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.microej.android.MicroEJSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BufferedVectorImageTest {

	private VectorImage square;

	@Before
	public void handContext() {
		MicroEJSupport.getInternalSupport().setContext(RuntimeEnvironment.getApplication());
		square = VectorImage.getImage("/images/square.xml");
	}

	@Test
	public void drawsFiltersAndClears() {
		final BufferedVectorImage image = new BufferedVectorImage(48, 48);
		// The bitmap is taken once and checked after clear, which shows that clear empties this
		// same bitmap rather than replacing it.
		final Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
		VectorGraphicsPainter.drawFilteredImage(image.getGraphicsContext(), square, new Matrix(), IDENTITY);
		assertEquals(Color.RED, pixel(image, 24, 24));

		// The copy is swapped to blue while the source stays red, so filtering leaves the source's
		// pixels alone.
		final BufferedVectorImage copy = (BufferedVectorImage) image.filterImage(SWAP_RED_BLUE);
		assertEquals(Color.BLUE, pixel(copy, 24, 24));
		assertEquals(Color.RED, pixel(image, 24, 24));

		image.clear();
		// A fresh ARGB_8888 bitmap is all transparent, so sameAs proves every pixel was cleared.
		// The copy keeps its blue.
		assertTrue(bitmap.sameAs(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
		assertEquals(Color.BLUE, pixel(copy, 24, 24));
	}

	@Test
	public void closedImageRefusesDrawing() {
		final BufferedVectorImage image = new BufferedVectorImage(48, 48);
		image.close();
		// The painter's requestDrawing check refuses the closed image, so this call neither draws
		// nor throws, and the centre stays transparent.
		VectorGraphicsPainter.drawFilteredImage(image.getGraphicsContext(), square, new Matrix(), IDENTITY);
		assertEquals(Color.TRANSPARENT, pixel(image, 24, 24));
	}
}
