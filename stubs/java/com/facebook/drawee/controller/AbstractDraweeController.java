// Stand-in for the image library's base controller : tells its listener about the loaded image, retries on tap after a failure.
package com.facebook.drawee.controller;

import android.view.MotionEvent;
import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractDraweeController implements DraweeController {

	private static final AtomicInteger idCounter = new AtomicInteger();

	private final String id = String.valueOf(idCounter.getAndIncrement());
	private final ControllerListener<? super ImageInfo> controllerListener;
	private final boolean tapToRetryEnabled;
	private ImageView view;
	private boolean failed;

	protected AbstractDraweeController(ControllerListener<? super ImageInfo> controllerListener, boolean tapToRetryEnabled) {
		this.controllerListener = controllerListener;
		this.tapToRetryEnabled = tapToRetryEnabled;
	}

	protected abstract void submitRequest(ImageView view);

	protected abstract void cancelRequest(ImageView view);

	@Override
	public void onAttach(ImageView view) {
		this.view = view;
		failed = false;
		submitRequest(view);
	}

	@Override
	public void onDetach() {
		if (view != null) {
			cancelRequest(view);
			view = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!failed || !tapToRetryEnabled || view == null) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			failed = false;
			submitRequest(view);
		}
		return true;
	}

	protected void onFinalImage(ImageInfo imageInfo) {
		if (view != null && controllerListener != null) {
			// The animatable is always null and onIntermediateImageSet is never called here,
			// whereas the image library passes an Animatable for animated images.
			controllerListener.onFinalImageSet(id, imageInfo, null);
		}
	}

	protected void onFailure(Throwable throwable) {
		if (view == null) {
			return;
		}
		failed = true;
		if (controllerListener != null) {
			controllerListener.onFailure(id, throwable);
		}
	}
}
