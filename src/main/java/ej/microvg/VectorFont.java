package ej.microvg;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.microej.android.MicroEJSupport;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The {@link VectorFont} class defines characteristics of a font (possibly a
 * variable font) designed in vector.
 */
public class VectorFont implements Closeable {

	// Members -----------------------------------------------------------------

	/**
	 * Reference font size used for measurements; results are scaled to the
	 * requested font size.
	 */
	private static final int FONT_DEFAULT_EM_SIZE = 2048;

	/**
	 * The Android typeface associated to this font.
	 */
	final private Typeface typeface;

	/**
	 * A simple flag indicating if the font is closed or not.
	 */
	private boolean closed;

	/**
	 * A flag indicating if the font has a complex layout.
	 */
	private final boolean complex;

	// Constructor -------------------------------------------------------------

	/**
	 * Creates a new font from a typeface.
	 *
	 * @param typeface the Android typeface
	 * @param complex  true if the font has a complex layout, false otherwise
	 */
	private VectorFont(final Typeface typeface, boolean complex) {
		this.typeface = typeface;
		this.closed = false;
		this.complex = complex;
	}

	// Factory methods ---------------------------------------------------------

	/**
	 * Loads a vector font from a resource.
	 *
	 * @param fontFilepath path to the TrueType resource
	 * @param complex      true if the font has a complex layout, false otherwise
	 * @return the new vector font
	 */
	public static VectorFont loadFont(final String fontFilepath, final boolean complex) {
		// A missing resource and an I/O failure, including one while closing the stream, both
		// report FONT_INVALID_PATH.
		try (InputStream in = VectorFont.class.getResourceAsStream(fontFilepath)) {
			if (in == null) {
				throw new VectorGraphicsException(VectorGraphicsException.FONT_INVALID_PATH);
			}
			return loadFont(in, complex);
		} catch (IOException e) {
			throw new VectorGraphicsException(VectorGraphicsException.FONT_INVALID_PATH);
		}
	}

	/**
	 * Loads a vector font from a resource.
	 *
	 * @param fontFilepath path to the TrueType resource
	 * @return the new vector font
	 */
	public static VectorFont loadFont(final String fontFilepath) {
		return loadFont(fontFilepath, false);
	}

	/**
	 * Loads a vector font from an InputStream
	 *
	 * @param in      input stream
	 * @param complex true if the font has a complex layout, false otherwise
	 * @return the new vector font
	 */
	private static VectorFont loadFont(final InputStream in, final boolean complex) {
		final MicroEJSupport support = MicroEJSupport.getInternalSupport();
		final Context context = support.getContext();
		final File cacheDir = context.getCacheDir();
		assert cacheDir != null;
		File tmpFontFile = null;
		try {
			// A Typeface is built here from a file, so the stream is copied to a temporary file in
			// the app cache directory.
			tmpFontFile = File.createTempFile("tmpfont", ".ttf", cacheDir);
			try (FileOutputStream outputStream = new FileOutputStream(tmpFontFile)) {
				byte[] buffer = new byte[1024];
				int length;
				// Copying stops at the first read that returns 0 or -1.
				while ((length = in.read(buffer)) > 0) {
					outputStream.write(buffer, 0, length);
				}
			}
		} catch (IOException e) {
			if (tmpFontFile != null) {
				tmpFontFile.delete();
			}
			throw new VectorGraphicsException(VectorGraphicsException.FONT_INVALID, e);
		}
		final Typeface typeface = Typeface.createFromFile(tmpFontFile);
		// The temporary file is deleted only after the typeface has been created from it.
		tmpFontFile.delete();
		// A DEFAULT result is treated as an unreadable font, not as a usable fallback.
		if (typeface == Typeface.DEFAULT) {
			throw new VectorGraphicsException(VectorGraphicsException.FONT_INVALID);
		}
		assert typeface != null;
		return new VectorFont(typeface, complex);
	}

	// Public methods ----------------------------------------------------------

	/**
	 * Returns the height of the font at the given size. If size is <= 0, then this
	 * method returns 0.
	 *
	 * @param fontSize the font size in pixels
	 * @return the font height in pixels
	 */
	public float getHeight(final float fontSize) {
		if (isClosed()) {
			throw new VectorGraphicsException(VectorGraphicsException.RESOURCE_CLOSED);
		}
		if (fontSize <= 0f) {
			return 0.0f;
		}
		final Paint paint = createPaint(fontSize, 0.0f);
		return getFontHeight(paint);
	}

	/**
	 * Returns the font's baseline position at the given size.
	 * <p>
	 * The returned value is the position of the baseline, expressed in units from
	 * the top of the bounding box.
	 * <p>
	 * If {@code fontSize} is <= 0, then this method returns 0.
	 *
	 * @param fontSize the font size in pixels
	 * @return the baseline position in pixels
	 */
	public float getBaselinePosition(final float fontSize) {
		if (isClosed()) {
			throw new VectorGraphicsException(VectorGraphicsException.RESOURCE_CLOSED);
		}
		if (fontSize <= 0f) {
			return 0.0f;
		}
		final Paint paint = createPaint(fontSize, 0.0f);
		return getBaseline(paint);
	}

	/**
	 * Returns the pixel width of a given string for the given size in pixel and no
	 * letter spacing (default value). If size is <= 0, then this method returns 0.
	 *
	 * @param string       the string to measure
	 * @param fontSize     the font size in pixels
	 * @return the pixel width
	 */
	public float measureStringWidth(final String string, final float fontSize) {
		return measureStringWidth(string, fontSize, 0f);
	}

	/**
	 * Returns the pixel width of a given string for the given size in pixel. If
	 * size is <= 0, then this method returns 0.
	 *
	 * @param string       the string to measure
	 * @param fontSize     the font size in pixels
	 * @param letterSpacing the additional space in pixel between two neighbor
	 * @return the pixel width
	 */
	public float measureStringWidth(final String string, final float fontSize, final float letterSpacing) {
		if (isClosed()) {
			throw new VectorGraphicsException(VectorGraphicsException.RESOURCE_CLOSED);
		}
		if (fontSize <= 0f) {
			return 0.0f;
		}
		if (complex) {
			return measureStringWidthComplex(string, fontSize, letterSpacing);
		} else {
			// We express all our measures relatively to FONT_DEFAULT_EM_SIZE
			final int len = string.length();
			final char[] characters = string.toCharArray();
			// Non-complex text is measured at a 2048-pixel size and scaled afterwards. For
			// example, at fontSize 24 the scale is 0.01171875, so 1000 units become 11.72 pixels.
			final Paint paint = createPaint(FONT_DEFAULT_EM_SIZE, 0.0f);
			float width = 0f;
			final float scale = fontSize / FONT_DEFAULT_EM_SIZE;
			if (fontSize <= 0f) {
				return width;
			}
			boolean isFirst = true;
			for (int cursor = 0; cursor < len;) {
				// Each step advances by the size that getNextUtfSize returns, so measureText sees
				// one character at a time.
				final int n = VectorGraphicsPainter.getNextUtfSize(characters, len, cursor);
				final String subString = new String(characters, cursor, n);
				final float w = paint.measureText(subString);
				width += w;
				cursor += n;
				// The first character contributes from its ink, not its origin: its left bearing
				// is removed. A character with no ink, such as a space, loses its whole advance.
				if (isFirst) {
					/*
					 * On first character remove bearingX if not zero, else remove only advance.
					 */
					final double deltaX = getTextPathBounds(paint, subString).right
							- getTextPathBounds(paint, subString).left;
					if (0 != deltaX) {
						width -= getTextPathBounds(paint, subString).left;
					} else {
						width -= w;
					}
					isFirst = false;
				}
				float kerning = 0f;
				if (cursor < len) {
					// Compute and apply kerning on all chars
					final int n2 = VectorGraphicsPainter.getNextUtfSize(characters, len, cursor);
					final String subString2 = new String(characters, cursor, n2);
					// Kerning for each adjacent pair is measured at the reference size and added
					// before scaling.
					kerning = VectorGraphicsPainter.getKerning(subString + subString2, this, FONT_DEFAULT_EM_SIZE);
					width += kerning;
				} else {
					/*
					 * On last character remove advance - bearingX if not zero, else remove advance
					 * if the width is not zero.
					 */
					final double deltaX = getTextPathBounds(paint, subString).right
							- getTextPathBounds(paint, subString).left;
					// The last character ends at its ink: trailing space after the right edge is
					// removed. For an inkless last character, the advance is removed only if width
					// is not already zero.
					if (0 != deltaX) {
						width -= w - getTextPathBounds(paint, subString).right;
					} else if (0 != width) {
						width -= w;
					}
				}
			}
			width *= scale;
			// Add the letter spacing between each pair of neighbor characters, counting a
			// surrogate pair as one character
			width += Math.max(0, string.codePointCount(0, len) - 1) * letterSpacing;
			return width;
		}
	}

	float measureStringWidthComplex(final String string, final float fontSize, final float letterSpacing) {
		if (isClosed()) {
			throw new VectorGraphicsException(VectorGraphicsException.RESOURCE_CLOSED);
		}
		if (fontSize <= 0f) {
			return 0.0f;
		}
		// Complex text is measured as a whole string, with letter spacing applied by the paint.
		// The result is the width of the ink bounds.
		Paint paint = createPaint(fontSize, letterSpacing);
		return getTextPathBounds(paint, string).width();
	}

	float measureStringWidthBounds(final String string, final float fontSize) {
		if (isClosed()) {
			throw new VectorGraphicsException(VectorGraphicsException.RESOURCE_CLOSED);
		}
		if (fontSize <= 0f) {
			return 0.0f;
		}
		final Paint paint = createPaint(fontSize, 0.0f);
		return getTextBounds(paint, string).width();
	}

	float measureStringWidthNoKerning(final String string, final float fontSize, float letterSpacing) {
		if (isClosed()) {
			throw new VectorGraphicsException(VectorGraphicsException.RESOURCE_CLOSED);
		}
		if (fontSize <= 0f) {
			return 0.0f;
		}
		final Paint paint = createPaint(fontSize, letterSpacing);
		// Turns off the font's kern feature so the width excludes kerning.
		paint.setFontFeatureSettings("'kern' 0");
		return getTextPathBounds(paint, string).width();
	}

	/**
	 * Returns the pixel height of a given string for the given size in pixel. If
	 * size is <= 0, then this method returns 0.
	 *
	 * @param string   the string to measure
	 * @param fontSize the font size in pixels
	 * @return the pixel height
	 */
	public float measureStringHeight(final String string, final float fontSize) {
		if (isClosed()) {
			throw new VectorGraphicsException(VectorGraphicsException.RESOURCE_CLOSED);
		}
		if (fontSize <= 0f) {
			return 0.0f;
		}
		final Paint paint = createPaint(fontSize, 0.0f);
		return getTextPathBounds(paint, string).height();
	}

	/**
	 * Creates a {@link Paint} object for the current font with the given font size.
	 * This assumes that font size is already scaled by the display size.
	 *
	 * @param fontSize      the font size (scaled for display size) in pixels
	 * @param letterSpacing the additional space in pixel between two neighbor
	 *                      characters.
	 * @return a {@link Paint} object for the font
	 */
	Paint createPaint(final float fontSize, final float letterSpacing) {
		final Paint paint = new Paint();
		paint.setTypeface(typeface);
		paint.setTextSize(fontSize);
		paint.setAntiAlias(true);
		// Letter spacing is expressed in em
		paint.setLetterSpacing(letterSpacing / fontSize);
		paint.setLinearText(true);
		return paint;
	}

	/**
	 * Computes the font height from the font metrics (descent - ascent + leading).
	 */
	static float getFontHeight(final Paint paint) {
		final Paint.FontMetrics fm = paint.getFontMetrics();
		// Ascent is negative, so descent - ascent is the full extent. Leading is added on top.
		return fm.descent - fm.ascent + fm.leading;
	}

	/**
	 * Returns the position of the baseline relative to the top of the bounding box.
	 */
	static float getBaseline(final Paint paint) {
		final Paint.FontMetrics fm = paint.getFontMetrics();
		// The baseline distance from the top is the negated ascent.
		return -fm.ascent;
	}

	static Rect getTextBounds(final Paint paint, final String text) {
		final Rect bounds = new Rect();
		// These are integer pixel bounds, unlike the float path bounds used for the other
		// measurements.
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds;
	}

	/**
	 * Returns the x advance of a given string in the text.
	 *
	 * @param text                 the text string
	 * @param fontSize             the font size
	 * @return the text horizontal advance
	 */
	float getAdvanceX(final String text, final float fontSize) {
		final Paint paint = createPaint(FONT_DEFAULT_EM_SIZE, 0.0f);
		final float scale = fontSize / FONT_DEFAULT_EM_SIZE;
		final float advance = paint.measureText(text);
		return advance * scale;
	}

	/**
	 * Returns the left LSB (bearingX) of the given string.
	 *
	 * @param text                 the text string
	 * @param fontSize             the font size
	 * @return the text left LSB
	 */
	float getBearingX(final String text, final float fontSize) {
		final Paint paint = createPaint(FONT_DEFAULT_EM_SIZE, 0.0f);
		final RectF textBounds = getTextPathBounds(paint, text);
		final float scale = fontSize / FONT_DEFAULT_EM_SIZE;
		return textBounds.left * scale;
	}

	/**
	 * Gets the bounds of the path representing the given text.
	 *
	 * @param paint the paint object
	 * @param text  the text
	 * @return the bounds of the path
	 */
	RectF getTextPathBounds(final Paint paint, final String text) {
		final android.graphics.Path textPath = new android.graphics.Path();
		// The path is laid out with its origin at (0, 0) on the baseline. Left is therefore the
		// bearing, and top is usually negative.
		paint.getTextPath(text, 0, text.length(), 0f, 0f, textPath);
		final RectF textBounds = new RectF();
		// With exact true, the bounds follow the outline, not the curve control points.
		textPath.computeBounds(textBounds, true);
		return textBounds;
	}

	/**
	 * Gets the path associated to the given text and paint.
	 *
	 * @param paint the paint object
	 * @param text  the text
	 * @return the path of the text
	 */
	android.graphics.Path getTextPath(final Paint paint, final String text) {
		final android.graphics.Path textPath = new android.graphics.Path();
		paint.getTextPath(text, 0, text.length(), 0f, 0f, textPath);
		return textPath;
	}

	/**
	 * Indicates whether this font is {@link #close() closed} or not.
	 *
	 * @return true if the font is closed, false otherwise
	 */
	public boolean isClosed() {
		return closed;
	}

	/**
	 * Marks this font as closed.
	 */
	@Override
	public void close() {
		// Only sets the flag; the typeface is kept. Later measurements that check the flag throw
		// RESOURCE_CLOSED.
		closed = true;
	}

	/**
	 * Indicates whether this font has a complex layout.
	 *
	 * @return true if the layout is complex, false otherwise
	 */
	boolean hasComplexLayout() {
		return complex;
	}

}
