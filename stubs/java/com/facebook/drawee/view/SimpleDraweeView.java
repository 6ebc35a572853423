// Stand-in for the image library's image view : an ImageView whose image a controller loads through Universal Image Loader.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {

	private DraweeController controller;
	private float aspectRatio;

	public SimpleDraweeView(Context context) {
		super(context);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setController(DraweeController draweeController) {
		if (controller != null) {
			controller.onDetach();
		}
		controller = draweeController;
		if (controller != null) {
			// The load starts as soon as the controller is set, and no window attach or detach
			// hook cancels or restarts it; the image library starts and stops the request as the
			// view is attached to and detached from its window.
			controller.onAttach(this);
		}
	}

	public DraweeController getController() {
		return controller;
	}

	@Override
	public void setImageURI(Uri uri) {
		setController(Fresco.newDraweeControllerBuilder().setUri(uri).build());
	}

	public void setImageURI(String uriString) {
		setImageURI(uriString == null ? null : Uri.parse(uriString));
	}

	@Override
	public void setImageResource(int resId) {
		setController(null);
		super.setImageResource(resId);
	}

	/** Width over height. A side whose layout size is wrap_content (or 0) follows the other one. */
	public void setAspectRatio(float aspectRatio) {
		if (aspectRatio != this.aspectRatio) {
			this.aspectRatio = aspectRatio;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (aspectRatio > 0 && params != null) {
			int horizontalPadding = getPaddingLeft() + getPaddingRight();
			int verticalPadding = getPaddingTop() + getPaddingBottom();
			if (followsOtherSide(params.height) && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
				int height = (int) ((MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding) / aspectRatio + verticalPadding);
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY);
			} else if (followsOtherSide(params.width) && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
				int width = (int) ((MeasureSpec.getSize(heightMeasureSpec) - verticalPadding) * aspectRatio + horizontalPadding);
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(resolveSize(width, widthMeasureSpec), MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private static boolean followsOtherSide(int layoutSize) {
		return layoutSize == 0 || layoutSize == ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (controller != null && controller.onTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
