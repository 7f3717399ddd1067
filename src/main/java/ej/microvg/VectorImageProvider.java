/*
 * Registers a buffered image format with MicroUI, backing each image of custom format 7 with a new
 * 32-bit ARGB Android bitmap.
 */
package ej.microvg;

import android.graphics.Bitmap;

import ej.annotation.Nullable;
import ej.microui.display.BufferedImageProvider;
import ej.microui.display.LLUIPainter;

public class VectorImageProvider implements BufferedImageProvider {

	@Override
	public LLUIPainter.MicroUIImageFormat handledFormat() {
		return LLUIPainter.MicroUIImageFormat.MICROUI_IMAGE_FORMAT_CUSTOM_7;
	}

	@Nullable
	@Override
	public Object newBufferedImage(int width, int height) {
		// ARGB_8888 uses four bytes per pixel, so a 10 by 20 image takes 800 bytes.
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}
}
