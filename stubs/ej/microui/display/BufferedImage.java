/*
 * Stand-in for the host display framework, which is not to be had: an image drawn into by the
 * app, whose raw image comes from the registered provider of its format.
 */
package ej.microui.display;

import java.util.ServiceLoader;

/**
 * An image that can be drawn into, until it is closed.
 */
public class BufferedImage implements LLUIPainter.MicroUIGraphicsContext {

	/**
	 * The raw image, made by the provider of the format.
	 */
	private final Object rawImage;

	/**
	 * The graphics context that draws into this image.
	 */
	private final GraphicsContext graphicsContext;

	/**
	 * Whether this image is closed.
	 */
	private boolean closed;

	/**
	 * Creates an image whose raw image is made by the {@link BufferedImageProvider} registered for
	 * the format.
	 *
	 * @param width the image width
	 * @param height the image height
	 * @param format the image format
	 * @throws IllegalArgumentException if no provider handles the format
	 */
	public BufferedImage(final int width, final int height, final Format format) {
		for (final BufferedImageProvider provider : ServiceLoader.load(BufferedImageProvider.class)) {
			if (provider.handledFormat() == format.imageFormat) {
				this.rawImage = provider.newBufferedImage(width, height);
				this.graphicsContext = new GraphicsContext(this);
				return;
			}
		}
		throw new IllegalArgumentException("No provider for " + format);
	}

	/**
	 * Returns the SNI context, which the engine maps to this image.
	 *
	 * @return the SNI context
	 */
	public BufferedImage getSNIContext() {
		// In this stub the SNI context is the image object itself. In MicroUI it is a byte array
		// that the engine maps back to the image.
		return this;
	}

	/**
	 * Returns the graphics context that draws into this image.
	 *
	 * @return the graphics context
	 */
	public GraphicsContext getGraphicsContext() {
		return graphicsContext;
	}

	/**
	 * Returns the raw image made by the provider.
	 *
	 * @return the raw image
	 */
	public Object getRAWImage() {
		return rawImage;
	}

	/**
	 * Closes this image: drawing into it is refused from then on.
	 */
	public void close() {
		closed = true;
	}

	@Override
	public BufferedImage getImage() {
		return this;
	}

	@Override
	public boolean requestDrawing() {
		return !closed;
	}
}
