package ej.microvg;

/**
 * This class can be used to create new {@link VectorImage} objects from a set of paths.
 *
 * <p>
 * To build a vector image, instantiate a new {@link VectorImageBuilder} object and add paths to it with
 * {@link #addPath(Path, int, VectorGraphicsPainter.FillType) addPath()} or
 * {@link #addGradientPath(Path, LinearGradient, VectorGraphicsPainter.FillType) addGradientPath()}. Then call
 * {@link #build() build()} to get the resulting vector image.
 * <p>
 * Not supported on this platform: every method throws a {@link RuntimeException}.
 */
public class VectorImageBuilder {

	/**
	 * Constructs a new empty {@link VectorImageBuilder} object with the specified width and height. Vector paths added
	 * to it must have coordinates in the same reference frame (in {@code float}).
	 *
	 * @param width
	 *            The width in pixels of the built vector image.
	 * @param height
	 *            The height in pixels of the built vector image.
	 */
	public VectorImageBuilder(float width, float height) {
		// Every constructor call throws, so no instance ever exists and the instance methods below
		// cannot be reached through normal use.
		throw new RuntimeException();
	}

	/**
	 * Adds a vector path to the image.
	 *
	 * @param path
	 *            The vector path to add.
	 * @param color
	 *            The color to use to fill the path.
	 * @param fillType
	 *            The type of path fill algorithm to use.
	 *
	 * @return This object, to allow calls chaining.
	 */
	public VectorImageBuilder addPath(Path path, int color, VectorGraphicsPainter.FillType fillType) {
		// Arguments are neither checked nor stored.
		throw new RuntimeException();
	}

	/**
	 * Adds a vector path filled with a linear gradient to the image.
	 *
	 * @param path
	 *            The vector path to add.
	 * @param gradient
	 *            A {@link LinearGradient} to apply to the path.
	 * @param fillType
	 *            The type of path fill algorithm to use.
	 *
	 * @return This object, to allow calls chaining.
	 */
	public VectorImageBuilder addGradientPath(Path path, LinearGradient gradient,
			VectorGraphicsPainter.FillType fillType) {
		throw new RuntimeException();
	}

	/**
	 * Creates a new vector image described by this {@link VectorImageBuilder}.
	 *
	 * @return A new vector image that can be later drawn with a {@link VectorGraphicsPainter} object.
	 */
	public ResourceVectorImage build() {
		// Never returns an image; any caller must expect the exception.
		throw new RuntimeException();
	}
}
