/*
 * Stand-in for the host display framework, which is not to be had: makes the raw images of one
 * format. Providers are registered in META-INF/services and found with java.util.ServiceLoader.
 */
package ej.microui.display;

/**
 * Makes the raw images of the buffered images of one format.
 */
public interface BufferedImageProvider {

	/**
	 * Returns the format that this provider handles.
	 *
	 * @return the format
	 */
	LLUIPainter.MicroUIImageFormat handledFormat();

	/**
	 * Makes the raw image of a new buffered image.
	 *
	 * @param width the image width
	 * @param height the image height
	 * @return the raw image
	 */
	Object newBufferedImage(int width, int height);
}
