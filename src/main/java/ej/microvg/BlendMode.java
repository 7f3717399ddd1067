package ej.microvg;

/**
 * The blend modes: how the pixels drawn combine with the pixels already there.
 */
public enum BlendMode {

	/**
	 * The source replaces the destination.
	 */
	SRC,

	/**
	 * The source is drawn over the destination.
	 */
	SRC_OVER,

	/**
	 * The destination is kept over the source.
	 */
	DST_OVER,

	/**
	 * The source is kept where the destination is.
	 */
	SRC_IN,

	/**
	 * The destination is kept where the source is.
	 */
	DST_IN,

	/**
	 * The destination is kept where the source is not.
	 */
	DST_OUT,

	/**
	 * The source and the destination are added.
	 */
	PLUS,

	/**
	 * The inverses of the source and the destination are multiplied, then inverted.
	 */
	SCREEN,

	/**
	 * The source and the destination are multiplied.
	 */
	MULTIPLY
}
