/*
 * Shows a product evaluation form whose product picture, name and buy time come from intent
 * extras, then collects a star rating, text and up to five pictures. The pictures live in the
 * static selectedImgs list, which three things share: the gallery chooser adds and removes
 * entries, the camera result handler appends a captured photo, and onResume refreshes the count
 * label and grid after either returns. Committing requires at least ten characters and sends the
 * product id, user name, rating and trimmed text through requestManager. The reply arrives in
 * update, which closes the page on success. back() empties the shared list before finishing.
 */
package com.britevel.cre.crv.ewj.activity.myEvaluate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.adapter.evaluate.ImagePublishAdapter;
import com.britevel.cre.crv.ewj.bean.PhotoBean;
import com.britevel.cre.crv.ewj.constants.EwjConstants;
import com.britevel.cre.crv.ewj.dialog.ShowDialog;
import com.britevel.cre.crv.ewj.response.myewj.UploadEvaluateResponse;
import com.britevel.cre.crv.lib.net.EwjCookie;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.utils.EwjLogUtils;
import com.britevel.cre.crv.lib.utils.EwjToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @category 产品评论页
 */
public class EvaluateActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener, View.OnClickListener,
		TextWatcher, AdapterView.OnItemClickListener {

	/**
	 * Keys for the extras read in onViewsReady; the intent must carry an extras Bundle, because
	 * getExtras() is dereferenced without a null check.
	 */
	public static String EVALUATE_PRODUCT_ID = "evaluate_product_id";
	public static String EVALUATE_PRODUCT_PIC = "evaluate_product_pic";
	public static String EVALUATE_PRODUCT_NAME = "evaluate_product_name";
	public static String EVALUATE_PRODUCT_BUY_TIME = "evaluate_product_buy_time";

	private TextView mTitle, mProductName, mBuyTime, mShowPicNum, mTextSum;
	private ScrollView mScrollView;
	private ImageView mProductPic;
	private RatingBar mRatingBar;
	private EditText mContent;
	private GridView mShowGridView;

	private Intent intent;

	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	private ImagePublishAdapter mAdapter;// 晒图适配器

	/**
	 * Static, so the list outlives any one instance and is edited directly by ImageChooseActivity;
	 * the adapter here is built over this same list object.
	 */
	public static List<PhotoBean> selectedImgs = new ArrayList<PhotoBean>();

	/**
	 * Request code for the camera launch in takePhoto, matched in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0x000000;

	/**
	 * Set by takePhoto to the file the camera is asked to write, and read back in onActivityResult
	 * when the capture returns.
	 */
	private String path = "";// 拍照得到照片路径

	private List<String> showPics;// 评论晒图图片集合

	private String productId;

	/**
	 * Length is measured on the untrimmed text in onClick, while the trimmed text is what gets
	 * uploaded.
	 */
	private static final int MIN_LENTH = 10;

	private ShowDialog selectShowDialog;
	private ShowDialog.DialogShowCallBack selectShowCallBack;
	/**
	 * Holds String.valueOf of the float rating, e.g. four stars gives "4.0"; it stays null until
	 * the rating bar reports a change.
	 */
	private String startScore; // 星级

	// 设置拖动条背景
	private Bitmap mGoodBitmap, mBadBitmap, mBackGroupBitmap;
	/**
	 * Three entries each, ordered background, secondary progress, progress, to line up with the
	 * ids in buildRatingBarDrawables.
	 */
	private Bitmap mGoodBitmaps[], mBadBitmaps[];

	/**
	 * 返回
	 */
	private void back() {
		// The list is static, so clearing it here keeps this evaluation's pictures from appearing
		// the next time the page opens.
		if (selectedImgs != null)
			selectedImgs.clear();
		finish();
	}

	/**
	 * Builds the rating bar's layered drawable. Each bitmap is tiled horizontally by the REPEAT
	 * shader, so one star image fills the bar's width. Layer 0 is the plain rounded shape. Layers
	 * 1 and 2 are wrapped in left-anchored horizontal ClipDrawables, so the bar's progress level
	 * reveals only the rated share of stars. The ids let RatingBar find each layer.
	 */
	private final Drawable buildRatingBarDrawables(Bitmap bitmap[]) {
		final int ids[] = new int[] { android.R.id.background, android.R.id.secondaryProgress,
				android.R.id.progress };
		Drawable drawables[] = new Drawable[3];
		float outerR[] = new float[] { 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f };
		for (int i = 0; i < 3; i++) {

			ShapeDrawable pd = new ShapeDrawable(new RoundRectShape(outerR, null, null));
			BitmapShader bShader = new BitmapShader(bitmap[i], Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
			pd.getPaint().setShader(bShader);
			ClipDrawable cd = new ClipDrawable(pd, Gravity.LEFT, ClipDrawable.HORIZONTAL);
			if (i == 0) {
				drawables[i] = pd;
			} else {
				drawables[i] = cd;
			}

		}

		LayerDrawable ld = new LayerDrawable(drawables);
		for (int j = 0; j < 3; j++)
			ld.setId(j, ids[j]);

		return ld;
	}

	/**
	 * Fixed cap of five pictures, passed to the chooser and checked before adding a camera photo.
	 */
	private int getAvailableSize() {
		return 5;
	}

	/**
	 * The picture count; onItemClick treats the grid position equal to this count as the
	 * add-picture cell.
	 */
	private int getDataSize() {
		return selectedImgs == null ? 0 : selectedImgs.size();
	}

	/**
	 * Choice 0 of the dialog opens the album chooser, and choice 1 launches the camera; the dialog
	 * is dismissed before either.
	 */
	private void initCallBack() {
		selectShowCallBack = new ShowDialog.DialogShowCallBack() {
			@Override
			public void select(int which) {
				switch (which) {
				case 0:
					selectShowDialog.dismiss();
					Intent intent = new Intent(EvaluateActivity.this, ImageBucketChooseActivity.class);
					// The chooser receives the full cap and checks it against the shared list's
					// current size itself.
					intent.putExtra("can_add_image_size", getAvailableSize());
					startActivity(intent);
					break;
				case 1:
					selectShowDialog.dismiss();
					takePhoto();
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * 刷新当前数据
	 */
	private void notifyDataChanged() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The counter shows the raw length, whitespace included, formatted into the length string.
		Integer num = Integer.valueOf(mContent.getText().length());
		if (num < 0) {
			EwjToast.show(this, R.string.ewj_my_feedback_max_length);
			return;
		}
		mTextSum.setText(String.format(getString(R.string.ewj_my_feedback_max_length), num));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	protected void onViewsReady() {
		intent = getIntent();
		// Kept for the upload request sent from onClick.
		productId = intent.getExtras().getString(EVALUATE_PRODUCT_ID);
		mTitle = (TextView) findViewById(R.id.ewj_title);
		mTitle.setText(getResources().getString(R.string.ewj_my_evalute_product));
		mScrollView = (ScrollView) findViewById(R.id.evaluate_scrollView);
		mScrollView.setVerticalScrollBarEnabled(false);

		mProductPic = (ImageView) findViewById(R.id.evalute_product_pic);
		imageLoader.displayImage(intent.getExtras().getString(EVALUATE_PRODUCT_PIC), mProductPic, options);
		mProductName = (TextView) findViewById(R.id.evalute_product_name);
		mProductName.setText(intent.getExtras().getString(EVALUATE_PRODUCT_NAME));
		mBuyTime = (TextView) findViewById(R.id.evalute_product_time);
		mBuyTime.setText(intent.getExtras().getString(EVALUATE_PRODUCT_BUY_TIME));

		mRatingBar = (RatingBar) findViewById(R.id.evalute_product_star);
		mRatingBar.setOnRatingBarChangeListener(this);

		mShowPicNum = (TextView) findViewById(R.id.evalute_product_show_num);
		// Starts at zero; onResume replaces it with the real count.
		mShowPicNum.setText(getString(R.string.ewj_my_evalute_show_num, 0));

		mShowGridView = (GridView) findViewById(R.id.evalute_product_show_gridView);
		mShowGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		mAdapter = new ImagePublishAdapter(this, selectedImgs);
		mShowGridView.setAdapter(mAdapter);
		mShowGridView.setOnItemClickListener(this);

		mContent = (EditText) findViewById(R.id.evalute_product_content);
		mContent.addTextChangedListener(this);
		mTextSum = (TextView) findViewById(R.id.evalute_product_text_sum);
		mTextSum.setText(String.format(getString(R.string.ewj_my_feedback_max_length), 0));

		// Decoded once per page; the empty-star image fills both the background layer and the
		// secondary-progress layer.
		mGoodBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.star_good);
		mBadBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.star_bad);
		mBackGroupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.star_null);
		mGoodBitmaps = new Bitmap[] { mBackGroupBitmap, mBackGroupBitmap, mGoodBitmap };
		mBadBitmaps = new Bitmap[] { mBackGroupBitmap, mBackGroupBitmap, mBadBitmap };
		initCallBack();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case TAKE_PICTURE:// 拍照获取相机图片
			// A photo is appended only when the camera returned OK and fewer than five pictures
			// are held; a cancelled capture leaves the list unchanged. The count label is
			// refreshed later, by onResume.
			if (selectedImgs.size() < getAvailableSize() && resultCode == RESULT_OK) {
				if (!TextUtils.isEmpty(path)) {
					PhotoBean bean = new PhotoBean();
					bean.sourcePath = path;
					selectedImgs.add(bean);
					mAdapter.notifyDataSetChanged();// 更新选择的图片数据
				}
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ewj_back:
		case R.id.ewj_back_layout:
			back();
			break;
		case R.id.evalute_product_commit:
			showPics = null;
			// A comment of nine characters gets the toast and sends no request.
			if (mContent.getText().toString().length() < MIN_LENTH) {
				EwjToast.show(EvaluateActivity.this, "评论不能少于10个字符");
			} else {
				// Passing this as the last argument makes update() receive the response.
				requestManager.uploadEvaluate(EvaluateActivity.this, R.string.in_operation, productId, EwjCookie
						.getInstance(this).getUserName(), startScore, showPics, mContent.getText().toString().trim(),
						this);
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ewj_icon)
				.showImageForEmptyUri(R.drawable.ewj_icon).showImageOnFail(R.drawable.ewj_icon)
				.cacheInMemory(true).cacheOnDisc(true).build();
		// onViewsReady reads options and imageLoader, so both must be set before it runs.
		imageLoader = ImageLoader.getInstance();
		setContentView(R.layout.ewj_product_evaluate);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 子项目点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With two pictures, positions 0 and 1 open the zoom view and position 2 opens the source
		// dialog.
		if (position == getDataSize()) {// 选择晒图
			selectShowDialog = null;
			// A new dialog is built on every tap and replaces the previous reference.
			selectShowDialog = new ShowDialog(this, R.style.dialog, 2);
			selectShowDialog.setCanceledOnTouchOutside(true);
			selectShowDialog.setCallBack(selectShowCallBack);
			selectShowDialog.show();
		} else {
			Intent intent = new Intent(EvaluateActivity.this, ImageZoomActivity.class);
			// The extra takes the whole shared list together with the tapped index.
			intent.putExtra("image_list", (Serializable) selectedImgs);
			intent.putExtra("current_img_position", position);
			startActivity(intent);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on the key-down event so that back() clears the shared list instead of
		// the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				back();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		startScore = String.valueOf(rating);
		EwjLogUtils.d("selected stars:", String.valueOf(startScore));

		// Ratings above 2 use the good-star bitmaps, so 2.5 shows good stars and 2.0 shows bad
		// ones; the drawable is rebuilt on every change.
		if (rating > 2) {
			ratingBar.setProgressDrawable(buildRatingBarDrawables(mGoodBitmaps));
		} else {
			ratingBar.setProgressDrawable(buildRatingBarDrawables(mBadBitmaps));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after returning from the chooser or the camera, bringing the count label and grid
		// in line with the shared list.
		if (null != selectedImgs) {
			mShowPicNum.setText(getString(R.string.ewj_my_evalute_show_num, selectedImgs.size()));
		}
		notifyDataChanged();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * 拍照
	 */
	public void takePhoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A millisecond timestamp gives each capture its own file name under TMP_PATH.
		String filename = String.valueOf(System.currentTimeMillis());
		File out = new File(EwjConstants.TMP_PATH + File.separator, filename + ".jpg");
		// A missing file gets its parent directories created; an existing file with the same name
		// is deleted first.
		if (!out.exists()) {
			out.getParentFile().mkdirs();
		} else {
			if (out.exists())
				out.delete();
		}
		// Remembered so that onActivityResult can add this file once the camera reports success.
		path = out.getPath();
		Uri uri = Uri.fromFile(out);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	public void update(TaskObservable observable, BaseResponse response) {
		// Success needs error code 0, an UploadEvaluateResponse, and state "ok"; it toasts and
		// closes the page. Any other reply shows the server's errorMessage, or the network-error
		// string when that message is empty or the response is null.
		if (response != null && response._errorCode == 0) {
			if (response instanceof UploadEvaluateResponse) {
				UploadEvaluateResponse sResponse = (UploadEvaluateResponse) response;
				if (sResponse != null && "ok".equals(sResponse.state)) {
					EwjToast.show(this, R.string.upload_success);
					back();
				} else {
					EwjToast.show(this, TextUtils.isEmpty(sResponse.errorMessage) ? getString(R.string.network_error)
							: sResponse.errorMessage);
				}
			}
		} else {
			EwjToast.show(this,
					response == null || TextUtils.isEmpty(response.errorMessage) ? getString(R.string.network_error)
							: response.errorMessage);
		}
	}

}
