package ej.microvg;

/**
 * Unchecked exception carrying one of the integer codes below. 0 means no error and failures are
 * negative. The message is built from the code alone.
 */
public class VectorGraphicsException extends RuntimeException {

	/**
	 * Serialization identifier.
	 */
	private static final long serialVersionUID = -7336803064067237535L;

	/**
	 * Error message prefix.
	 */
	private static final String MICRO_VG = "MicroVG";

	/**
	 * No error was generated.
	 */
	public static final int NO_ERROR = 0;

	/**
	 * Invalid image path error.
	 */
	public static final int IMAGE_INVALID_PATH = -1;

	/**
	 * Invalid image data error.
	 */
	public static final int IMAGE_INVALID = -2;

	/**
	 * Two elements overlap error.
	 */
	public static final int IMAGE_OVERLAPPING_ELEMENTS = -3;

	/**
	 * Invalid font file path error.
	 */
	public static final int FONT_INVALID_PATH = -4;

	/**
	 * Invalid font data error.
	 */
	public static final int FONT_INVALID = -5;

	/**
	 * Resource closed error.
	 */
	public static final int RESOURCE_CLOSED = -6;

	/**
	 * Parsing error.
	 */
	public static final int IMAGE_PARSING_ERROR = -7;

	/**
	 * No installed complex layouter.
	 */
	public static final int NO_COMPLEX_LAYOUTER_ERROR = -8;

	/**
	 * Not enough memory to perform operation.
	 */
	public static final int OUT_OF_MEMORY = -9;

	/**
	 * The internal error code.
	 */
	private final int errorCode;

	/**
	 * Instantiates the exception from an error code.
	 *
	 * @param errorCode the error code
	 */
	public VectorGraphicsException(final int errorCode) {
		super(getMessage(errorCode));
		this.errorCode = errorCode;
	}

	/**
	 * Instantiates the exception from an error code and a cause.
	 *
	 * @param errorCode the error code
	 * @param cause the exception that originated this error
	 */
	public VectorGraphicsException(final int errorCode, final Exception cause) {
		// The cause is kept so the underlying failure stays visible in the stack trace.
		super(getMessage(errorCode), cause);
		this.errorCode = errorCode;
	}

	/**
	 * Returns the error message for a given error code.
	 *
	 * @param errorCode the error code
	 * @return the error message for the error code
	 */
	private static String getMessage(final int errorCode) {
		// For example, RESOURCE_CLOSED gives "MicroVG:E=-6".
		return MICRO_VG + ":E=" + errorCode;
	}


	/**
	 * Returns the error code.
	 *
	 * @return the error code
	 */
	public int getErrorCode() {
		return this.errorCode;
	}

}
