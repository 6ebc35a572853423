/*
 * Offers two actions, picking an existing image or taking a new photo, in a dialog that shows
 * itself as soon as it is constructed. The layout is inflated and wired in the constructor before
 * show, so onCreate only has to attach it at two thirds of the device width. A click is either
 * reported to a PhotoCallback, with 0 for picking and 1 for the camera, or, when no callback is
 * set, turned into a gallery or camera intent. That intent is launched from the hosting activity,
 * using the same 0 and 1 as request codes.
 */
package com.britevel.cre.crv.ewj.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.utils.ImageUtils;

import java.io.File;

/**
 * 弹出拍照选择对话框
 */
public class PhotoPickDialog extends Dialog implements View.OnClickListener{

	private Context context;
	private View root;
	private View selectPhotoLayout;
	private View takePhotoLayout;
	/**
	 * Only TYPE_HEAD changes behavior, by choosing the head-image title; every other value gets
	 * the add-picture title.
	 */
	private int type;
	public static int TYPE_HEAD = 1;
	public static int TYPE_PIC = 2;
	public static int TYPE_UPLOAD = 3;

	public PhotoPickDialog(Context context, int theme, int type) {
		super(context, theme);
		this.context = context;
		this.type = type;
		root = View.inflate(this.context, R.layout.ewj_dialog_screen_show, null);
		initViews();
		// show triggers onCreate, which needs root to be inflated already; a callback set after
		// construction still takes effect because onClick reads it at click time.
		show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// For a device 1080 pixels wide this gives 1080 * 2 / 3 = 720.
		params.width = EwjApplication.getDeviceWidth() * 2 / 3;
		setContentView(root, params);
	}

	private void initViews() {
		if (type == TYPE_HEAD) {
			((TextView)root.findViewById(R.id.tv_title)).setText(R.string.my_ewj_update_head);
		} else {
			((TextView)root.findViewById(R.id.tv_title)).setText(R.string.ewj_my_evalute_add_pic);
		}
		selectPhotoLayout = (LinearLayout) root.findViewById(R.id.layout_popup_select_photo);
		takePhotoLayout = root.findViewById(R.id.layout_popup_take_photo);
		selectPhotoLayout.setOnClickListener(this);
		takePhotoLayout.setOnClickListener(this);
	}

	private PhotoCallback callback;

    public interface PhotoCallback {
        void select(int type);
    }

	@Override
	public void onClick(View v) {
		// With a callback the dialog stays open and dismissal is left to the caller; without one
		// it dismisses itself before launching the intent.
		if (null != callback) {
			switch (v.getId()) {
			case R.id.layout_popup_select_photo:
				callback.select(0);
				break;
			case R.id.layout_popup_take_photo:
				callback.select(1);
				break;
			}
		} else {
			// This path needs context to be a BaseActivity, because the result is delivered to
			// that activity through startActivityForResult.
			Intent intent = null;
			switch (v.getId()) {
			case R.id.layout_popup_select_photo:// 选择图片
				dismiss();
				intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				((BaseActivity) context).startActivityForResult(intent, 0);
				break;
			case R.id.layout_popup_take_photo:// 拍摄图片
				dismiss();
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera is told to write its image to the file at
				// ImageUtils.CAMERA_PHOTO_PATH.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageUtils.CAMERA_PHOTO_PATH)));
				((BaseActivity) context).startActivityForResult(intent, 1);
				break;
			}
		}
	}

	public void setCallBack(PhotoCallback back) {
		this.callback = back;
	}
}
