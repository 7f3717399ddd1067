/*
 * Draws vector images into display graphics contexts with Android's Canvas, and holds the helpers
 * that text and filtering share. drawFilteredImage first merges the image's own colour matrix with
 * the one given. It then locks the display engine, maps the graphics context to its Bitmap and
 * checks that drawing is allowed. Finally it draws the image's drawable through the matrix, with
 * the filter set only for that call. The text helpers step over characters as UTF-16 units and
 * take kerning as a width difference, and colour matrices are chained as 4x5 arrays.
 */
package ej.microvg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

import ej.microui.display.GraphicsContext;
import ej.microui.display.LLUIDisplay;
import ej.microui.display.LLUIPainter;

/**
 * The {@link VectorGraphicsPainter} class draws vector images into graphics
 * contexts.
 */
public final class VectorGraphicsPainter {

	/**
	 * The fill rules of a path.
	 */
	public enum FillType {

		/**
		 * A point is inside when the path winds around it a non-zero number of
		 * times.
		 */
		WINDING,

		/**
		 * A point is inside when a ray from it crosses the path an odd number of
		 * times.
		 */
		EVEN_ODD
	}

	/**
	 * Non instantiable because utility class.
	 */
	private VectorGraphicsPainter() {
	}

	// Public methods ----------------------------------------------------------

	/**
	 * Draws a vector image into a graphics context, through a matrix and filtered
	 * by a color matrix. An image that has a color matrix of its own is filtered by
	 * it first.
	 *
	 * @param g           the graphics context to draw into
	 * @param image       the vector image
	 * @param matrix      the transformation to apply
	 * @param colorMatrix the 4x5 color matrix
	 */
	public static void drawFilteredImage(final GraphicsContext g, final VectorImage image, final Matrix matrix,
			final float[] colorMatrix) {
		// An unfiltered image gives null, and the caller's matrix is used as is. A filtered
		// image's matrix runs first: a red square swapped to blue and then given RED_TO_GREEN
		// stays blue.
		final float[] imageColorMatrix = image.getColorMatrix();
		final float[] filter = (imageColorMatrix == null) ? colorMatrix
				: combineColorMatrices(imageColorMatrix, colorMatrix);
		final LLUIDisplay engine = LLUIDisplay.Instance;
		// Holds the lock on the engine instance while it maps and draws, as callers of the engine
		// do.
		synchronized (engine) {
			final LLUIPainter.MicroUIGraphicsContext gc = engine.mapMicroUIGraphicsContext(g.getSNIContext());
			// A closed buffered image refuses drawing. The call then returns without drawing and
			// without an exception, and the target keeps its pixels.
			if (gc.requestDrawing()) {
				// A new Canvas starts from the identity, so the given matrix is the only
				// transform. For example, a 0.5 scale puts the 48-pixel square into the top-left
				// 24 x 24.
				final Canvas canvas = new Canvas((Bitmap) gc.getImage().getRAWImage());
				canvas.concat(matrix.getAndroidMatrix());
				// The drawable is shared between images: the filter is removed once drawn.
				final Drawable drawable = image.getDrawable();
				// ColorMatrixColorFilter reads the 20 floats row by row. Each output channel R, G,
				// B and A is a weighted sum of the input channels plus the row's fifth entry as an
				// offset.
				drawable.setColorFilter(new ColorMatrixColorFilter(filter));
				drawable.draw(canvas);
				drawable.setColorFilter(null);
			}
		}
	}

	// Package methods ---------------------------------------------------------

	/**
	 * Returns the number of chars of the character at an offset: 2 for a surrogate
	 * pair that ends before the length, else 1.
	 *
	 * @param chars  the characters
	 * @param length the number of characters to consider
	 * @param offset the offset of the character
	 * @return the number of chars of the character
	 */
	static int getNextUtfSize(final char[] chars, final int length, final int offset) {
		// Checking offset + 1 < length keeps the read within the given length. In "a" followed by
		// a surrogate pair, offset 1 gives 2 with length 3, but 1 with length 2, where the low
		// half falls outside.
		if (offset + 1 < length && Character.isSurrogatePair(chars[offset], chars[offset + 1])) {
			return 2;
		}
		return 1;
	}

	/**
	 * Returns the kerning between the two characters of a pair: the pair's width
	 * with kerning less its width without.
	 *
	 * @param pair     the two characters
	 * @param font     the font
	 * @param fontSize the font size in pixels
	 * @return the kerning in pixels, negative where the characters are pulled
	 *         together
	 */
	static float getKerning(final String pair, final VectorFont font, final float fontSize) {
		// Both widths use spacing 0, so only kerning separates them. For a pair like "AV", which
		// VectorFontTest finds narrower than its letters apart, the result is negative.
		return font.measureStringWidthComplex(pair, fontSize, 0f)
				- font.measureStringWidthNoKerning(pair, fontSize, 0f);
	}

	/**
	 * Combines two 4x5 color matrices into one that applies the first, then the
	 * second.
	 *
	 * @param first  the color matrix applied first
	 * @param second the color matrix applied second
	 * @return the combined color matrix
	 */
	static float[] combineColorMatrices(final float[] first, final float[] second) {
		final ColorMatrix combined = new ColorMatrix();
		// setConcat(a, b) applies b first and then a, which is why second comes before first here.
		// Swapping red and blue and then copying red into green turns red into blue, while the
		// reverse order would give cyan.
		combined.setConcat(new ColorMatrix(second), new ColorMatrix(first));
		return combined.getArray();
	}
}
