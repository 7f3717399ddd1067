/*
 * Stand-in for the host display framework, which is not to be had: the engine's views of an image
 * and of a graphics context.
 */
package ej.microui.display;

/**
 * The engine's views of images and graphics contexts.
 */
public interface LLUIPainter {

	/**
	 * The engine's image formats.
	 */
	enum MicroUIImageFormat {
		/**
		 * A custom format.
		 */
		MICROUI_IMAGE_FORMAT_CUSTOM_7
	}

	/**
	 * An image as the engine sees it.
	 */
	interface MicroUIImage {

		/**
		 * Returns the image, whose raw image is drawn into.
		 *
		 * @return the image
		 */
		BufferedImage getImage();
	}

	/**
	 * A graphics context as the engine sees it.
	 */
	interface MicroUIGraphicsContext extends MicroUIImage {

		/**
		 * Asks to draw into the image.
		 *
		 * @return true if drawing is allowed, false if it is refused
		 */
		boolean requestDrawing();
	}
}
