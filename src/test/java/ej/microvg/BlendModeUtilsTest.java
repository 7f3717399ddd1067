/*
 * Checks that every BlendMode sets the Android Paint blend mode of the same name.
 */
package ej.microvg;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlendModeUtilsTest {

	@Test
	public void setsEachBlendModeOnThePaint() {
		for (final BlendMode mode : BlendMode.values()) {
			final Paint paint = new Paint();
			BlendModeUtils.setPaintBlendMode(paint, mode);
			// The two enums are distinct types, so they are compared by name. A new constant fails
			// here unless it maps to the Android mode of that name.
			assertEquals(mode.name(), paint.getBlendMode().name());
		}
	}
}
