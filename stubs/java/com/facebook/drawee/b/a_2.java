// Stand-in for an obfuscated controller type of the image library : a DraweeController.
package com.facebook.drawee.b;

import com.facebook.drawee.interfaces.DraweeController;

public interface a_2 extends DraweeController {
}
