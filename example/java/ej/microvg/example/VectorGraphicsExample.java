/*
 * Runs the library end to end under Robolectric and prints what each part gives. The Context is
 * handed in first. Then fonts are loaded and measured, and vector images are loaded, filtered and
 * drawn into a buffered image whose centre pixel is read back through the display engine. Last, a
 * matrix, a path, a gradient and a blend mode are built and printed. Load failures are caught one
 * item at a time and printed as error codes, so one bad resource does not end the run.
 */
package ej.microvg.example;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.microej.android.MicroEJSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import ej.microui.display.LLUIDisplay;
import ej.microvg.BlendMode;
import ej.microvg.BlendModeUtils;
import ej.microvg.BufferedVectorImage;
import ej.microvg.LinearGradient;
import ej.microvg.Matrix;
import ej.microvg.Path;
import ej.microvg.ResourceVectorImage;
import ej.microvg.VectorFont;
import ej.microvg.VectorGraphicsException;
import ej.microvg.VectorGraphicsPainter;
import ej.microvg.VectorImage;

/**
 * An app that uses the library, run under Robolectric: {@code mvn test -Dtest=VectorGraphicsExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class VectorGraphicsExample {

	/**
	 * Swaps red and blue.
	 */
	private static final float[] SWAP_RED_BLUE = { 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0 };

	/**
	 * Runs the app.
	 */
	@Test
	public void run() {
		// The app hands its Context to the host when it starts.
		MicroEJSupport.getInternalSupport().setContext(RuntimeEnvironment.getApplication());

		final VectorFont font = VectorFont.loadFont("/DejaVuSans.ttf");
		final VectorFont complexFont = VectorFont.loadFont("/DejaVuSans.ttf", true);
		for (final String text : new String[] { "AVA", "Hello" }) {
			// With spacing 2 the plain width grows by 2 for each gap between letters: 4 for "AVA"
			// and 8 for "Hello". VectorFontTest checks the same rule with spacing 3 adding 6 to
			// "AVA". The font loaded with true measures "AVA" within 0.05 of the plain one.
			System.out.printf("font \"%s\" at 24: height %.2f, baseline %.2f, width %.2f, width with spacing 2 %.2f, "
					+ "complex width %.2f, complex width with spacing 2 %.2f, string height %.2f%n", text,
					font.getHeight(24), font.getBaselinePosition(24), font.measureStringWidth(text, 24),
					font.measureStringWidth(text, 24, 2), complexFont.measureStringWidth(text, 24),
					complexFont.measureStringWidth(text, 24, 2), font.measureStringHeight(text, 24));
		}
		try {
			// A path with no file behind it throws with FONT_INVALID_PATH, so the catch prints
			// that code instead of ending the run.
			VectorFont.loadFont("/missing.ttf");
		} catch (VectorGraphicsException e) {
			System.out.println("font /missing.ttf: error " + e.getErrorCode());
		}

		for (final String name : new String[] { "square", "spin", "pic" }) {
			try {
				// "square" gives 48 x 48 with duration 0, a still drawable. "pic" is refused with
				// IMAGE_INVALID, so its line prints the error code.
				final VectorImage image = VectorImage.getImage("/images/" + name + ".xml");
				System.out.println("image " + name + ": " + image.getWidth() + " x " + image.getHeight() + ", duration "
						+ image.getDuration() + " ms");
			} catch (VectorGraphicsException e) {
				System.out.println("image " + name + ": error " + e.getErrorCode());
			}
		}

		final ResourceVectorImage square = ResourceVectorImage.loadImage("/images/square.xml");
		// SWAP_RED_BLUE takes blue into red and red into blue and keeps green and alpha, so the
		// red square turns blue. Filtering returns a new image, and square itself stays red.
		final ResourceVectorImage blueSquare = square.filterImage(SWAP_RED_BLUE);
		final BufferedVectorImage buffered = new BufferedVectorImage(48, 48);
		final float[] identity = { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
		// The image's own colour matrix runs before the identity passed here, so the centre prints
		// FF0000FF.
		VectorGraphicsPainter.drawFilteredImage(buffered.getGraphicsContext(), blueSquare, new Matrix(), identity);
		System.out.printf("buffered image centre: %08X%n", centre(buffered));
		// Swapping again turns the blue copy red, FFFF0000, while buffered keeps its blue. The
		// copy is a separate image that needs its own close.
		final BufferedVectorImage copy = (BufferedVectorImage) buffered.filterImage(SWAP_RED_BLUE);
		System.out.printf("filtered copy centre: %08X%n", centre(copy));
		// Clearing leaves every pixel transparent black, so the centre prints 00000000.
		buffered.clear();
		System.out.printf("buffered image centre after clear: %08X%n", centre(buffered));
		buffered.close();
		copy.close();
		square.close();

		final Matrix matrix = new Matrix();
		matrix.setTranslate(10, 20);
		matrix.preScale(2, 2);
		// preScale applies before the translation and postRotate after it. So (1, 0) scales to (2,
		// 0), moves to (12, 20) and turns to (-20, 12), and the printed row-major 3 x 3 is about
		// [0, -2, -20, 2, 0, 10, 0, 0, 1].
		matrix.postRotate(90);
		System.out.println("matrix: " + Arrays.toString(matrix.getSNIContext()));
		final Path path = new Path();
		path.setOrigin(100, 100);
		path.moveTo(0, 0);
		path.lineToRelative(10, 0);
		path.cubicTo(20, 0, 20, 20, 10, 20);
		path.close();
		// The origin shifts absolute commands only. moveTo lands at (100, 100) and the relative
		// line ends at (110, 100). The curve has controls at (120, 100) and (120, 120) and ends at
		// (110, 120). Bounds take in control points, so they print 100, 100, 120, 120.
		System.out.println("path bounds: left " + path.getLeftBound() + ", top " + path.getTopBound() + ", right "
				+ path.getRightBound() + ", bottom " + path.getBottomBound());
		final LinearGradient gradient = new LinearGradient(0, 0, 100, 0, new int[] { 0xFFFF0000, 0xFF0000FF });
		// The rotation goes through the gradient's own matrix, which LinearGradientTest shows
		// moving the drawn stops. It is read back from the Android shader's local matrix.
		gradient.getMatrix().setRotate(45);
		final android.graphics.Matrix local = new android.graphics.Matrix();
		gradient.getAndroidGradient().getLocalMatrix(local);
		System.out.println("gradient local matrix: " + local.toShortString());
		final Paint paint = new Paint();
		// Each BlendMode sets the Android blend mode of the same name, so MULTIPLY prints.
		BlendModeUtils.setPaintBlendMode(paint, BlendMode.MULTIPLY);
		System.out.println("paint blend mode: " + paint.getBlendMode());
	}

	/**
	 * Reads the centre pixel of a buffered image, through the display's Bitmap.
	 *
	 * @param image the image
	 * @return the ARGB colour
	 */
	private static int centre(final BufferedVectorImage image) {
		// A buffered image's SNI context maps through the engine to an image whose raw image is
		// the Bitmap that drawFilteredImage paints into. (24, 24) is the middle of the 48 x 48
		// images used here.
		final Bitmap bitmap = (Bitmap) LLUIDisplay.Instance
				.mapMicroUIImage(image.getGraphicsContext().getSNIContext()).getImage().getRAWImage();
		return bitmap.getPixel(24, 24);
	}
}
