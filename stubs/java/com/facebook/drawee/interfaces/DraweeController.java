// Stand-in for the image library's controller interface : what a drawee view asks of its controller.
package com.facebook.drawee.interfaces;

import android.view.MotionEvent;
import android.widget.ImageView;

public interface DraweeController {

	/** The view now shows this controller's image: the load starts. */
	void onAttach(ImageView view);

	/** The view no longer shows this controller's image: a running load is cancelled. */
	void onDetach();

	boolean onTouchEvent(MotionEvent event);
}
