/*
 * Stand-in for the host display framework, which is not to be had: the display engine, which maps
 * the SNI context of an image (here the buffered image itself) to the engine's views of it.
 */
package ej.microui.display;

/**
 * The display engine; callers lock on {@link #Instance} while they draw.
 */
public final class LLUIDisplay {

	/**
	 * The engine.
	 */
	public static final LLUIDisplay Instance = new LLUIDisplay();

	/**
	 * Non instantiable: see {@link #Instance}.
	 */
	private LLUIDisplay() {
	}

	/**
	 * Maps an image's SNI context to the engine's image.
	 *
	 * @param sniContext the SNI context
	 * @return the image
	 */
	public LLUIPainter.MicroUIImage mapMicroUIImage(final BufferedImage sniContext) {
		// Returns its argument unchanged in this stub, where the SNI context already is the image.
		// The host engine maps a byte array instead.
		return sniContext;
	}

	/**
	 * Maps a graphics context's SNI context to the engine's graphics context.
	 *
	 * @param sniContext the SNI context
	 * @return the graphics context
	 */
	public LLUIPainter.MicroUIGraphicsContext mapMicroUIGraphicsContext(final BufferedImage sniContext) {
		return sniContext;
	}
}
