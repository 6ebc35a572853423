// Stand-in for the native barcode decoder : decodes the luminance frame with zxing.
package com.zbar.lib;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class ZbarManager {

	/**
	 * Returns the text of the code found in the frame (only in the crop rectangle x, y, cropW,
	 * cropH when isCrop is set), or null when there is none.
	 */
	public String decode(byte[] data, int width, int height, boolean isCrop, int x, int y, int cropW, int cropH) {
		PlanarYUVLuminanceSource source = isCrop
				? new PlanarYUVLuminanceSource(data, width, height, x, y, cropW, cropH, false)
				: new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (NotFoundException e) {
			return null;
		}
	}
}
