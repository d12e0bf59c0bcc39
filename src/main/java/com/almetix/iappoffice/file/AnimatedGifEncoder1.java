/*
 * Encodes a bitmap as a GIF frame after repainting every fully transparent pixel with one marker
 * colour, which the encoder is then told to treat as transparent.
 */
package com.almetix.iappoffice.file;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;

/*
 * 单帧 GIF 编码器：沿用 glide 的 AnimatedGifEncoder（gifencoder-integration）。
 * 它按颜色定透明，未画处（alpha 为 0）会与黑色笔迹同为黑色，所以未画处改写为透明色 CLEAR。
 */
public class AnimatedGifEncoder1 extends AnimatedGifEncoder {
	private static final int CLEAR = Color.rgb(0xFE, 0x01, 0xFE);

	@Override
	public boolean addFrame(Bitmap im) {
		int w = im.getWidth();
		int h = im.getHeight();
		int[] pixels = new int[w * h];
		im.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			// Partly transparent pixels keep their colour; only pixels with alpha 0 are remapped.
			if (Color.alpha(pixels[i]) == 0)
				pixels[i] = CLEAR;
		}
		setTransparent(CLEAR);
		return super.addFrame(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
	}
}
