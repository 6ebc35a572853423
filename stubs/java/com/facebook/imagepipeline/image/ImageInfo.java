// Stand-in for the image library's image info : an image's width and height.
package com.facebook.imagepipeline.image;

public interface ImageInfo {

	int getWidth();

	int getHeight();
}
