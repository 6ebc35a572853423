// Stand-in for an obfuscated image-info type of the image library : an image's width and height.
package com.facebook.imagepipeline.g;

public interface e {

	int getWidth();

	int getHeight();
}
