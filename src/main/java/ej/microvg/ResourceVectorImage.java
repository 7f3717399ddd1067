package ej.microvg;

import android.graphics.drawable.Drawable;

import java.io.Closeable;

/**
 * An extension of {@link VectorImage} which loads a {@link Drawable} object
 * from an internal Java resource.
 */
public class ResourceVectorImage extends VectorImage implements Closeable {

	/**
	 * A simple flag indicating if the image is closed or not.
	 */
	private boolean closed;

	/**
	 * Creates a new image using the given drawable an its associated size.
	 *
	 * @param drawable the drawable
	 * @param width the image width
	 * @param height the image height
	 */
	ResourceVectorImage(final Drawable drawable, final int width, final int height) {
		super(drawable, width, height);
		// A new image starts open.
		this.closed = false;
	}

	/**
	 * Creates a new image using the given vector image. The vector image should
	 * have been loaded from a resource.
	 *
	 * @param image the base image
	 */
	ResourceVectorImage(final VectorImage image) {
		super(image);
		this.closed = false;
	}

	/**
	 * Constructs an image filtered version of the given image.
	 *
	 * @param image the base image
	 * @param matrix the the 4x5 filter matrix
	 */
	ResourceVectorImage(final VectorImage image, float[] matrix) {
		super(image, matrix);
		this.closed = false;
	}

	/**
	 * Indicates whether this image is {@link #close() closed} or not.
	 *
	 * @return true if the image is closed, false otherwise
	 */
	public boolean isClosed() {
		return closed;
	}

	/**
	 * Marks this image as closed.
	 */
	@Override
	public void close() {
		// Only sets the flag. Closing twice is harmless, and calls that check the flag then throw
		// RESOURCE_CLOSED.
		closed = true;
	}

	// Overrides ---------------------------------------------------------------

	/**
	 * Returns a filtered copy of this vector image.
	 *
	 * Please note that the filtered copy is a {@link ResourceVectorImage} so the
	 * underlying filtered {@link Drawable} and {@link Bitmap} need explicit release
	 * when no longer needed.
	 *
	 * @param matrix the 4x5 color matrix
	 * @return a filtered vector image
	 */
	@Override
	public ResourceVectorImage filterImage(final float[] matrix) {
		// Filtering a closed image throws RESOURCE_CLOSED instead of creating a copy.
		checkClosed();
		return super.filterImage(matrix);
	}

	// Lifecycle management ----------------------------------------------------

	/**
	 * Loads an image from an image resource.
	 *
	 * @param imageResource the name of the resource
	 * @return the loaded image
	 */
	public static ResourceVectorImage loadImage(final String imageResource) {
		final VectorImage image = VectorImage.getImage(imageResource);
		// The loaded image is wrapped so it gets its own closed flag.
		return new ResourceVectorImage(image);
	}

	// Private methods ---------------------------------------------------------

	/**
	 * Checks that the resource is not {@link #close() closed}.
	 */
	void checkClosed() {
		// Throws RESOURCE_CLOSED, which is also the error code the font checks use.
		if (isClosed()) {
			throw new VectorGraphicsException(VectorGraphicsException.RESOURCE_CLOSED);
		}
	}

}
