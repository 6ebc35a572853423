// Stand-in for an obfuscated controller-listener type of the image library : a ControllerListener.
package com.facebook.drawee.controller;

public interface c_2<INFO> extends ControllerListener<INFO> {
}
