// Stand-in for the image library's resize options : the size an image is decoded to.
package com.facebook.imagepipeline.common;

public class ResizeOptions {

	public final int width;
	public final int height;

	public ResizeOptions(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
