/*
 * Checks path building with absolute and relative commands, bounds and reset, and that the origin
 * moves absolute points only.
 */
package ej.microvg;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PathTest {

	private static float[] bounds(final Path path) {
		return new float[] { path.getLeftBound(), path.getTopBound(), path.getRightBound(), path.getBottomBound() };
	}

	@Test
	public void buildsWithAbsoluteAndRelativeCommands() {
		final Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(10, 0);
		// Relative to the current point (10, 0), this puts the control at (15, 5) and the end at
		// (10, 10).
		path.quadToRelative(5, 5, 0, 10);
		path.cubicTo(5, 10, 5, 20, -5, 12);
		path.close();
		// Right 15 and bottom 20 come from control points that the curves never reach, so bounds
		// take in control points.
		assertArrayEquals(new float[] { -5, 0, 15, 20 }, bounds(path), 0f);
		path.reset();
		assertArrayEquals(new float[] { 0, 0, 0, 0 }, bounds(path), 0f);
	}

	@Test
	public void originShiftsAbsoluteCommandsOnly() {
		final Path path = new Path();
		path.setOrigin(10, 20);
		path.moveTo(0, 0);
		path.lineToRelative(5, 5);
		// With origin (10, 20), the points are (10, 20), (15, 25) and (11, 22). The relative line
		// adds to the current point and is not shifted again.
		path.lineTo(1, 2);
		assertArrayEquals(new float[] { 10, 20, 15, 25 }, bounds(path), 0f);
	}
}
