// Stand-in for the image library's decoded image : an image that is given up by close().
package com.facebook.imagepipeline.image;

import java.io.Closeable;

public abstract class CloseableImage implements ImageInfo, Closeable {

	@Override
	public abstract void close();
}
