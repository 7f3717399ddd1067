package ej.microvg;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Utility class used to convert Porter-Duff blend modes for
 * various Android SDK versions.
 */
public class BlendModeUtils {

	/**
	 * Non instantiable because utility class.
	 */
	private BlendModeUtils() {
	}

	/**
	 * Sets the blend mode on a {@link Paint} object for the current
	 * Android SDK version
	 *
	 * @param paint     the {@link Paint} object
	 * @param blendMode the blend mode
	 */
	public static void setPaintBlendMode(Paint paint, BlendMode blendMode) {
		// android.graphics.BlendMode and Paint.setBlendMode exist only from API 29. They are
		// reached through reflection so this class still compiles and loads against older SDKs.
		if (Build.VERSION.SDK_INT >= 29) {
			// Try to find API classes using reflection
			try {
				Class<?> blendModeClass = Class.forName("android.graphics.BlendMode");
				Method valueOfMethod = blendModeClass.getMethod("valueOf", String.class);
				// An unknown name makes valueOf throw inside invoke. That arrives wrapped in an
				// InvocationTargetException, which is a ReflectiveOperationException, so it falls
				// back to the legacy path. An unhandled BlendMode throws IllegalArgumentException
				// directly, before invoke, and is not caught.
				Object newBlendMode = valueOfMethod.invoke(null, convertBlendModeMainstream(blendMode));
				Method setBlendModeMethod = Paint.class.getMethod("setBlendMode", blendModeClass);
				setBlendModeMethod.invoke(paint, newBlendMode);
				// Call was successful, exit method
				return;
			} catch (ReflectiveOperationException e) {
				// Call failed, fall through and use deprecated method
			}
		}
		// Reached below API 29 or when any reflective step fails.
		paint.setXfermode(new PorterDuffXfermode(convertBlendModeLegacy(blendMode)));
	}

	/**
	 * Returns true if the blend mode will have the effect of making the destination
	 * pixels completely transparent (regardless of the source image).
	 *
	 * @param blendMode the blend mode
	 * @return true if the mode will make the destination completely transparent
	 */
	static boolean canMakeBitmapTransparent(BlendMode blendMode) {
		// In these modes, destination pixels can end up fully transparent depending on source
		// alpha, so callers cannot assume the destination keeps its content.
		switch (blendMode) {
		case SRC: // Discards all of the destination pixels
		case SRC_IN:
		case DST_IN:
		case DST_OUT:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Converts a blend mode to the correct name for modern API methods.
	 *
	 * @param blendMode the blend mode
	 * @return the name
	 */
	private static String convertBlendModeMainstream(BlendMode blendMode) {
		// Returned names must match the android.graphics.BlendMode constants exactly, because
		// valueOf does no fuzzy matching.
		switch (blendMode) {
		case SRC: // Discards all of the destination pixels
			return "SRC";
		case SRC_OVER:
			return "SRC_OVER";
		case DST_OVER:
			return "DST_OVER";
		case SRC_IN:
			return "SRC_IN";
		case DST_IN:
			return "DST_IN";
		case DST_OUT:
			return "DST_OUT";
		case PLUS:
			return "PLUS";
		case SCREEN:
			return "SCREEN";
		case MULTIPLY:
			return "MULTIPLY";
		default:
			// All blend modes should be handled above, this shouldn't happen
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Converts a blend mode to the correct mode for legacy API methods.
	 *
	 * @param blendMode the blend mode
	 * @return the corresponding {@link PorterDuff.Mode} object
	 */
	private static PorterDuff.Mode convertBlendModeLegacy(BlendMode blendMode) {
		switch (blendMode) {
		case SRC:// Discards all of the destination pixels
			return PorterDuff.Mode.SRC;
		case SRC_OVER:
			return PorterDuff.Mode.SRC_OVER;
		case DST_OVER:
			return PorterDuff.Mode.DST_OVER;
		case SRC_IN:
			return PorterDuff.Mode.SRC_IN;
		case DST_IN:
			return PorterDuff.Mode.DST_IN;
		case DST_OUT:
			return PorterDuff.Mode.DST_OUT;
		case PLUS:
			// The legacy Porter-Duff name for additive blending is ADD.
			return PorterDuff.Mode.ADD;
		case SCREEN:
			return PorterDuff.Mode.SCREEN;
		case MULTIPLY:
			// No legacy MULTIPLY equivalent is used here. DARKEN is an approximation, and the
			// warning is printed on every call.
			System.out.println("Warning: MULTIPLY blend mode is only supported on Android SDK >= 29");
			return PorterDuff.Mode.DARKEN;
		default:
			// All blend modes should be handled above, this shouldn't happen
			throw new IllegalArgumentException();
		}
	}
}
