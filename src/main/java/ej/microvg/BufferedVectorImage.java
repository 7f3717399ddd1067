package ej.microvg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;

import com.microej.android.MicroEJSupport;

import ej.microui.display.BufferedImage;
import ej.microui.display.Format;
import ej.microui.display.GraphicsContext;
import ej.microui.display.LLUIDisplay;
import ej.microui.display.LLUIPainter;

/**
 * An extension of {@link ResourceVectorImage} which can be painted into for
 * vector image composition.
 */
public class BufferedVectorImage extends ResourceVectorImage {

	/**
	 * A custom extension of {@link BitmapDrawable} which is backed by a
	 * {@link BufferedImage}.
	 */
	private static class BufferedImageDrawable extends BitmapDrawable {

		// Private fields ------------------------------------------------------

		/**
		 * The buffered image associated with this drawable.
		 */
		private final BufferedImage bufferedImage;

		// Public methods ------------------------------------------------------

		/**
		 * Returns the buffered image associated with this drawable.
		 *
		 * @return the buffered image
		 */
		public BufferedImage getBufferedImage() {
			return bufferedImage;
		}

		// Private methods -----------------------------------------------------

		/**
		 * Creates a {@link BufferedImageDrawable} by associating a
		 * {@link BufferedImage} to a {@link Bitmap}
		 *
		 * @param resources      the resources
		 * @param bitmap         the {@link Bitmap}
		 * @param bufferedImage the {@link BufferedImage}
		 */
		private BufferedImageDrawable(final Resources resources, final Bitmap bitmap, final BufferedImage bufferedImage) {
			super(resources, bitmap);
			this.bufferedImage = bufferedImage;
		}
	}

	// Constructor -------------------------------------------------------------

	/**
	 * Creates a new image.
	 *
	 * @param width the image width
	 * @param height the image height
	 */
	public BufferedVectorImage(final int width, final int height) {
		// The drawable is built in a static helper because the super call must come first. Width
		// and height are the same values used for the bitmap and its bounds.
		super(createDrawable(width, height), width, height);
	}

	// Public methods ----------------------------------------------------------

	/**
	 * Returns the graphics context of this image.
	 *
	 * @return the graphics context
	 */
	public GraphicsContext getGraphicsContext() {
		final GraphicsContext g = getBufferedImage().getGraphicsContext();
		assert g != null;
		return g;
	}

	/**
	 * Clears this image.
	 */
	public void clear() {
		final LLUIDisplay engine = LLUIDisplay.Instance;
		// This is the same engine lock taken in createDrawable. The SNI context is mapped and
		// drawn into only while it is held.
		synchronized (engine) {
			final LLUIPainter.MicroUIGraphicsContext gc = engine.mapMicroUIGraphicsContext(getBufferedImage().getSNIContext());
			// When drawing is refused, the call returns without clearing anything.
			if (gc.requestDrawing()) {
				final Canvas canvas = new Canvas((Bitmap) gc.getImage().getRAWImage());
				// CLEAR zeroes colour and alpha. Drawing TRANSPARENT with the default SRC_OVER
				// would leave the pixels unchanged.
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			}
		}
	}

	// Overrides ---------------------------------------------------------------

	/**
	 * Closes this vector image. In addition to marking it as closed, closes the
	 * buffered image bound to this {@link BufferedVectorImage}.
	 */
	@Override
	public void close() {
		// The buffered image is closed before this image is flagged closed. Closing is the only
		// place it is released.
		getBufferedImage().close();
		super.close();
	}

	/**
	 * Returns a filtered copy of this vector image. Please note that the filtered
	 * copy is a {@link ResourceVectorImage} so the underlying {@link Drawable} and
	 * {@link Bitmap} need explicit release when no longer needed.
	 *
	 * @param colorMatrix the a 4x5 color matrix
	 * @return the filtered vector image
	 */
	@Override
	public ResourceVectorImage filterImage(final float[] colorMatrix) {
		// The copy is itself a BufferedVectorImage holding its own buffered image, so the caller
		// must close it. Float sizes are truncated by the int cast.
		final BufferedVectorImage bvi = new BufferedVectorImage((int) getWidth(), (int) getHeight());
		VectorGraphicsPainter.drawFilteredImage(bvi.getGraphicsContext(), this, new Matrix(), colorMatrix);
		return bvi;
	}

	// Private methods ---------------------------------------------------------

	/**
	 * Returns the underlying buffered image as implemented in the drawable.
	 *
	 * @return the buffered image
	 */
	private BufferedImage getBufferedImage() {
		// The cast always holds, because the only constructor passes a drawable from
		// createDrawable.
		final BufferedImageDrawable drawable = (BufferedImageDrawable) getDrawable();
		return drawable.getBufferedImage();
	}

	/**
	 * Creates a new drawable using the provided dimensions.
	 *
	 * @param width the image width
	 * @param height the image height
	 * @return the drawable
	 */
	private static BufferedImageDrawable createDrawable(final int width, final int height) {
		final BufferedImage bufferedImage = new BufferedImage(width, height, Format.CUSTOM_7);
		final Context context = MicroEJSupport.getInternalSupport().getContext();
		final Resources resources = context.getResources();
		assert resources != null;
		final LLUIDisplay engine = LLUIDisplay.Instance;
		synchronized (engine) {
			final LLUIPainter.MicroUIImage image = engine.mapMicroUIImage(bufferedImage.getSNIContext());
			// The drawable shows this same Bitmap. Drawing through the buffered image's graphics
			// context therefore changes what the vector image renders.
			final Bitmap bitmap = (Bitmap) image.getImage().getRAWImage();
			assert bitmap != null;
			final BufferedImageDrawable drawable = new BufferedImageDrawable(resources, bitmap, bufferedImage);
			// A Drawable's bounds start empty and it draws nothing. Setting them to the full image
			// size makes it draw at the origin.
			drawable.setBounds(0, 0, width, height);
			return drawable;
		}
	}
}
