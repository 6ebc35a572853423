/*
 * Wraps ZXing's PlanarYUVLuminanceSource over a crop window of a YUV preview frame and exposes
 * only its thumbnail. Each method forwards to the wrapped source.
 */
package com.britevel.cre.crv.common.scan.bitmap;

/**
 * 预览帧（YUV）裁剪区域的亮度数据，用来生成缩略图
 */
public final class PlanarYUVLuminanceSource {

	private final com.google.zxing.PlanarYUVLuminanceSource source;

	public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width,
			int height, boolean reverseHorizontal) {
		source = new com.google.zxing.PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight, left, top, width,
				height, reverseHorizontal);
	}

	public int[] renderThumbnail() {
		// In ZXing this gives greyscale ARGB pixels at a reduced scale; getThumbnailWidth and
		// getThumbnailHeight give its dimensions.
		return source.renderThumbnail();
	}

	public int getThumbnailWidth() {
		return source.getThumbnailWidth();
	}

	public int getThumbnailHeight() {
		return source.getThumbnailHeight();
	}
}
