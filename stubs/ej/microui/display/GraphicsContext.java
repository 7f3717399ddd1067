/*
 * Stand-in for the host display framework, which is not to be had: a graphics context that draws
 * into a buffered image.
 */
package ej.microui.display;

/**
 * Draws into the raw image of a {@link BufferedImage}.
 */
public class GraphicsContext {

	/**
	 * The image drawn into.
	 */
	private final BufferedImage image;

	/**
	 * @param image the image drawn into
	 */
	GraphicsContext(final BufferedImage image) {
		this.image = image;
	}

	/**
	 * Returns the SNI context, which the engine maps to this graphics context.
	 *
	 * @return the SNI context
	 */
	public BufferedImage getSNIContext() {
		// Gives the image here, while the MicroUI GraphicsContext gives a byte array.
		return image;
	}
}
