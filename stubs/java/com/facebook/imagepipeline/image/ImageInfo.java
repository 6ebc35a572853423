// Stand-in for the image library's image info : an image's width and height.
package com.facebook.imagepipeline.image;

import com.facebook.imagepipeline.g.e;

public interface ImageInfo extends e {
}
