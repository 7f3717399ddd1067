/*
 * Stand-in for the host display framework, which is not to be had: the formats of a buffered image.
 */
package ej.microui.display;

/**
 * The pixel formats of a {@link BufferedImage}.
 */
public enum Format {

	/**
	 * A custom format, whose raw image comes from the {@link BufferedImageProvider} that handles it.
	 */
	CUSTOM_7(LLUIPainter.MicroUIImageFormat.MICROUI_IMAGE_FORMAT_CUSTOM_7);

	/**
	 * The engine's format.
	 */
	final LLUIPainter.MicroUIImageFormat imageFormat;

	/**
	 * @param imageFormat the engine's format
	 */
	Format(final LLUIPainter.MicroUIImageFormat imageFormat) {
		// Only CUSTOM_7 is defined in this stub. The MicroUI Format enum also has standard formats
		// such as ARGB8888 and RGB565.
		this.imageFormat = imageFormat;
	}
}
