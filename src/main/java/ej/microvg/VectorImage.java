package ej.microvg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.vectordrawable.graphics.drawable.SeekableAnimatedVectorDrawableMicroEJ;

import com.microej.android.MicroEJSupport;

import ej.annotation.Nullable;

/**
 * The {@link VectorImage} class is used to display vector images.
 * <p>
 * The vector images are loaded from the drawable resources of the application.
 */
public class VectorImage {
	private final Drawable drawable;
	private final int width;
	private final int height;

	@Nullable
	private final float[] colorMatrix;

	VectorImage(Drawable drawable, int width, int height) {
		this.drawable = drawable;
		this.width = width;
		this.height = height;
		this.colorMatrix = null;
	}

	VectorImage(VectorImage image) {
		// The drawable is shared with the source image, not duplicated.
		this.drawable = image.drawable;
		this.width = image.width;
		this.height = image.height;
		this.colorMatrix = image.colorMatrix;
	}

	VectorImage(VectorImage image, float[] imageFilter) {
		// Combine with the existing color matrix when the image is already filtered
		if (image.colorMatrix != null) {
			imageFilter = VectorGraphicsPainter.combineColorMatrices(image.colorMatrix, imageFilter);
		}

		this.drawable = image.drawable;
		this.width = image.width;
		this.height = image.height;
		// The given array is stored as is when the source is unfiltered, so later changes to it
		// affect this image.
		this.colorMatrix = imageFilter;
	}

	/**
	 * Creates the vector image corresponding to the resource path given as parameter.
	 * <p>
	 * The resource path must start with {@code /}; the file name without its extension is used as the name of the
	 * drawable resource.
	 *
	 * @param resourcePath the path of the vector image resource
	 *
	 * @return the corresponding immutable vector image.
	 * @throws VectorGraphicsException
	 *             if the vector image can't be retrieved for any reason.
	 * @throws NullPointerException
	 *             if {@code resourcePath} is null.
	 */
	public static VectorImage getImage(String resourcePath) {
		Drawable drawable = loadVectorDrawable(resourcePath);

		// Intrinsic size of a vector drawable is in physical pixels, so dividing by density gives
		// density-independent units, e.g. 96 px at density 2.0 gives 48; fractions are truncated.
		float density = Resources.getSystem().getDisplayMetrics().density;
		int width = (int) (drawable.getIntrinsicWidth() / density);
		int height = (int) (drawable.getIntrinsicHeight() / density);

		// Bounds match the reported width and height, so drawing uses the same size that getWidth
		// and getHeight return.
		drawable.setBounds(0, 0, width, height);
		return new VectorImage(drawable, width, height);
	}

	private static Drawable loadVectorDrawable(String resourcePath) {
		// A null path throws NullPointerException and an empty one StringIndexOutOfBoundsException
		// here.
		if (resourcePath.charAt(0) != '/') {
			throw new VectorGraphicsException(VectorGraphicsException.IMAGE_INVALID_PATH);
		}

		Context context = MicroEJSupport.getInternalSupport().getContext();
		Resources resources = context.getResources();

		// Name runs from after the last '/' to the last '.', e.g. "/images/logo.xml" gives "logo";
		// a path with no '.' after its last '/' is invalid.
		if (resourcePath.lastIndexOf('.') <= resourcePath.lastIndexOf('/')) {
			throw new VectorGraphicsException(VectorGraphicsException.IMAGE_INVALID_PATH);
		}
		String resourceName = resourcePath.substring(resourcePath.lastIndexOf('/') + 1, resourcePath.lastIndexOf('.'));

		int id = resources.getIdentifier(resourceName, "drawable", context.getPackageName());
		// getIdentifier returns 0 when no drawable has that name.
		if (id == 0) {
			throw new VectorGraphicsException(VectorGraphicsException.IMAGE_INVALID_PATH);
		}

		Drawable drawable;
		try {
			drawable = resources.getDrawable(id, context.getTheme());
		} catch (Resources.NotFoundException e) {
			throw new VectorGraphicsException(VectorGraphicsException.IMAGE_INVALID);
		}

		if (drawable instanceof VectorDrawable) {
			return drawable;
		}

		if (drawable instanceof AnimatedVectorDrawable) {
			/*
			 * Use SeekableAnimatedVectorDrawableMicroEJ class instead of AnimatedVectorDrawable to manually control
			 * the animation playback.
			 */
			try {
				// The drawable is rebuilt from the id, so the one loaded above is discarded for
				// animated resources.
				drawable = SeekableAnimatedVectorDrawableMicroEJ.create(context, id);
				assert (drawable != null);
				return drawable;
			} catch (LinkageError e) {
				throw new RuntimeException("Missing runtime libraries required by vg-android-pack"); //$NON-NLS-1$
			} catch (Resources.NotFoundException e) {
				throw new VectorGraphicsException(VectorGraphicsException.IMAGE_INVALID);
			}
		}

		// Any other drawable type, such as a bitmap, is rejected.
		throw new VectorGraphicsException(VectorGraphicsException.IMAGE_INVALID);
	}

	/**
	 * Return the width of the vector image.
	 *
	 * @return the vector image pixel width.
	 */
	public float getWidth() {
		return this.width;
	}

	/**
	 * Returns the height of the vector image.
	 *
	 * @return the vector image pixel height.
	 */
	public float getHeight() {
		return this.height;
	}

	/**
	 * Obtains the duration in milliseconds if this vector image has an animation, 0 otherwise.
	 *
	 * @return The duration in milliseconds if this vector image has an animation, 0 otherwise.
	 */
	public long getDuration() {
		// Only the seekable wrapper carries an animation; plain vector drawables report 0.
		if (this.drawable instanceof SeekableAnimatedVectorDrawableMicroEJ) {
			SeekableAnimatedVectorDrawableMicroEJ avd = (SeekableAnimatedVectorDrawableMicroEJ) this.drawable;
			return avd.getTotalDuration();
		}
		return 0;
	}

	/**
	 * Returns a new immutable vector image (see {@link ResourceVectorImage}) filtered by a color matrix.
	 * 
	 * @param imageFilter
	 *            A 4x5 color transformation matrix.
	 * 
	 * @return The filtered vector image.
	 */
	public ResourceVectorImage filterImage(float[] imageFilter) {
		return new ResourceVectorImage(this, imageFilter);
	}

	Drawable getDrawable() {
		return this.drawable;
	}

	@Nullable
	float[] getColorMatrix() {
		return this.colorMatrix;
	}
}
