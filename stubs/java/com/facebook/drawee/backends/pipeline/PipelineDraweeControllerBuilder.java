// Stand-in for the image library's controller builder : builds controllers that load through Universal Image Loader.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

public class PipelineDraweeControllerBuilder {

	private Uri uri;
	private ControllerListener<? super ImageInfo> controllerListener;
	private boolean tapToRetryEnabled;

	public PipelineDraweeControllerBuilder setUri(Uri uri) {
		this.uri = uri;
		return this;
	}

	public PipelineDraweeControllerBuilder setUri(String uriString) {
		return setUri(uriString == null ? null : Uri.parse(uriString));
	}

	public PipelineDraweeControllerBuilder setControllerListener(ControllerListener<? super ImageInfo> controllerListener) {
		this.controllerListener = controllerListener;
		return this;
	}

	/** The old controller is not reused: setting the new one on the view replaces its request. */
	public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
		return this;
	}

	public PipelineDraweeControllerBuilder setTapToRetryEnabled(boolean enabled) {
		this.tapToRetryEnabled = enabled;
		return this;
	}

	public AbstractDraweeController build() {
		return new PipelineDraweeController(uri, controllerListener, tapToRetryEnabled);
	}
}
