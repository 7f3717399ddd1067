/*
 * Checks font metrics against DejaVu Sans and the errors for missing and invalid files. It also
 * checks that sizes not above zero measure zero, that a closed font refuses calls, and how simple
 * layout kerns and spaces letters. assertError is shared with the image tests.
 */
package ej.microvg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.microej.android.MicroEJSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VectorFontTest {

	private static final String FONT = "/DejaVuSans.ttf";

	static void assertError(final int code, final ThrowingRunnable call) {
		assertEquals(code, assertThrows(VectorGraphicsException.class, call).getErrorCode());
	}

	@Before
	public void handContext() {
		MicroEJSupport.getInternalSupport().setContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void measuresText() {
		final VectorFont font = VectorFont.loadFont(FONT);
		// DejaVu Sans: ascender 1901 and descender -483 units of 2048.
		assertEquals((1901 + 483) * 24 / 2048f, font.getHeight(24), 0.01f);
		assertEquals(1901 * 24 / 2048f, font.getBaselinePosition(24), 0.01f);
		final float height = font.measureStringHeight("AVA", 24);
		assertTrue(height > 10 && height < font.getBaselinePosition(24));
		// The font loaded with true measures "AVA" at over 30 pixels and within 0.05 of the plain
		// font.
		final float complexWidth = VectorFont.loadFont(FONT, true).measureStringWidth("AVA", 24);
		assertTrue(complexWidth > 30);
		assertEquals(complexWidth, font.measureStringWidth("AVA", 24), 0.05f);
	}

	@Test
	public void loadingReportsMissingAndInvalidFonts() {
		assertError(VectorGraphicsException.FONT_INVALID_PATH, () -> VectorFont.loadFont("/missing.ttf"));
		// A file that exists but is not a font gives FONT_INVALID, not the FONT_INVALID_PATH of a
		// missing one.
		assertError(VectorGraphicsException.FONT_INVALID, () -> VectorFont.loadFont("/robolectric.properties"));
	}

	@Test
	public void sizeNotAboveZeroMeasuresZeroAndClosedFontRefuses() {
		final VectorFont font = VectorFont.loadFont(FONT);
		assertEquals(0f, font.getHeight(0), 0f);
		// A size of 0 or below gives 0 instead of an exception.
		assertEquals(0f, font.measureStringWidth("A", -1), 0f);
		font.close();
		// After close, the font throws RESOURCE_CLOSED rather than measuring.
		assertError(VectorGraphicsException.RESOURCE_CLOSED, () -> font.getHeight(24));
	}

	@Test
	public void simpleLayoutKernsPairsAndSpacesLetters() {
		final VectorFont font = VectorFont.loadFont(FONT);
		assertTrue(font.measureStringWidth("AV", 100) < font.measureStringWidth("A", 100)
				+ font.measureStringWidth("V", 100));
		// Spacing goes between letters only: 3 on the three letters of "AVA" adds 3 twice, 6
		// pixels.
		assertEquals(6f, font.measureStringWidth("AVA", 24, 3) - font.measureStringWidth("AVA", 24), 0.001f);
	}
}
