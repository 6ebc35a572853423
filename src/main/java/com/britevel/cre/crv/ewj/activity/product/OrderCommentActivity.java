/*
 * Order review screen: builds one comment entry per ordered product, lets the user attach photos
 * per product and submits all comments in one request. A ProductPosition event stores the target
 * product and slot and opens a picker. onActivityResult compresses the chosen or captured image,
 * and event 9 uploads it with the state handler. Message 10000 then writes the returned file id
 * and path into that slot. Submitting checks every comment and sends only when all pass; a
 * successful response returns RESULT_OK to the caller.
 */
package com.britevel.cre.crv.ewj.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.adapter.product.OrderCommentAdapter;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.CommentBean;
import com.britevel.cre.crv.ewj.bean.CommentImageBean;
import com.britevel.cre.crv.ewj.bean.OrderBean;
import com.britevel.cre.crv.ewj.bean.ProductComments;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.bean.UploadResultBean;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.ewj.event.ProductPosition;
import com.britevel.cre.crv.ewj.response.order.CommentOrderResponse;
import com.britevel.cre.crv.ewj.utils.ImageUtils;
import com.britevel.cre.crv.ewj.utils.SpacingDecoration;
import com.britevel.cre.crv.ewj.widget.PhotoPickDialog;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.utils.DensityUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商品评价界面
 */
public class OrderCommentActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private OrderBean order;
	private OrderCommentAdapter commentAdapter;
	private RecyclerView recyclerView;
	/**
	 * Product index and image-slot index of the pending photo. It is set when the picker opens and
	 * read when the upload result arrives, and a later pick overwrites it.
	 */
	ProductPosition pendingUpload;
	/**
	 * Handed to ImageUtils.setPicToView; handleStateMessage reads upload results as messages 10000
	 * and 10001.
	 */
	Handler handler;
	private PhotoPickDialog uploadDialog;

	/**
	 * One entry per ordered product, built in onViewsReady and shared with the adapter. Submit
	 * reads comment, star and file ids from it, and upload results write into its image lists.
	 */
	List<CommentBean> commentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ewj_order_comment);
		handler = this.getStateHandler();
	}

	@Override
	protected void onViewsReady() {
		titleView = (TextView) this.findViewById(R.id.ewj_title);
		titleView.setText(getResources().getString(R.string.order_comment_title));
		// The order comes from the "orderBean" extra and is dereferenced just below, so the
		// launching intent has to carry it.
		order = (OrderBean) this.getIntent().getSerializableExtra("orderBean");
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		final LinearLayoutManager layout = new LinearLayoutManager(this);
		layout.setOrientation(LinearLayoutManager.VERTICAL);
		layout.setAutoMeasureEnabled(true);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(this, 10.0F), false));
		recyclerView.setLayoutManager(layout);
		// Without a create time or product list, no entries or adapter are made; commentList stays
		// null and the commit button does nothing.
		if (!TextUtils.isEmpty(order.createTime) && order.products != null) {
			commentList = new ArrayList<CommentBean>();
			for (ProductInfoBean info : order.products) {
				CommentBean product = new CommentBean();
				product.setProductId(info.id);
				product.setSkuId(info.skuId);
				product.setProductImg(info.imgUrl);
				List<CommentImageBean> editImgList = new ArrayList<CommentImageBean>();
				// Each product starts with one "defaultImg" entry. handleStateMessage treats that
				// path as an empty slot to fill, appending a new one until the list reaches 5
				// entries.
				editImgList.add(new CommentImageBean("defaultImg"));
				product.setEditImgList(editImgList);
				commentList.add(product);
			}
			commentAdapter = new OrderCommentAdapter(this, commentList, order.createTime);
			recyclerView.setAdapter(commentAdapter);
			// A cache size of 0 keeps no detached off-screen item views, so items scrolling back
			// into view are not served from that cache.
			recyclerView.setItemViewCacheSize(0);
		}
	}

	@Override
	public void update(TaskObservable subject, BaseResponse data) {
		if (data == null) {
			ToastUtils.show(this, this.getString(R.string.network_error));
		} else if (data instanceof CommentOrderResponse) {
			CommentOrderResponse res = (CommentOrderResponse) data;
			if ("ok".equals(res.state)) {
				ToastUtils.show(this, R.string.order_comment_success);
				Intent intent = new Intent();
				intent.putExtra("isApprise", true);
				intent.putExtra("hasRelAppraise", false);
				this.setResult(Activity.RESULT_OK, intent);
				this.finish();
			} else {
				ToastUtils.show(this, R.string.order_comment_fail);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ewj_back_layout:
		case R.id.ewj_back:
			this.finish();
			break;
		case R.id.order_comment_commit:
			// Products are checked in order. The first empty comment, or one under 5 characters,
			// shows its toast and breaks the loop, so no request is sent. For three products where
			// the second reads "good", the loop stops at index 1. The request goes out only when
			// the loop reaches the last index, which means every comment passed.
			if (commentList != null && commentList.size() > 0) {
				List<ProductComments> products = new ArrayList<ProductComments>();
				for (int i = 0; i < commentList.size(); i++) {
					if (TextUtils.isEmpty(commentList.get(i).getComment())) {
						ToastUtils.show(this, R.string.order_comment_not_had);
						break;
					} else if (commentList.get(i).getComment().length() < 5) {
						ToastUtils.show(this, R.string.order_comment_all_content_hint);
						break;
					} else {
						ProductComments product = new ProductComments();
						product.setProductId(commentList.get(i).getProductId());
						product.setSkuId(commentList.get(i).getSkuId());
						// The star value is cast to int, so any fraction is dropped.
						product.setStar((int) commentList.get(i).getStar());
						product.setComment(commentList.get(i).getComment());
						List<CommentImageBean> editImgList = commentList.get(i).getEditImgList();
						if (editImgList != null && !editImgList.isEmpty()) {
							List<String> images = new ArrayList<String>();
							for (CommentImageBean image : editImgList) {
								// Slots without a file id are left out of the image list.
								if (!TextUtils.isEmpty(image.getFileId())) {
									images.add(image.getFileId());
								}
							}
							product.setImages(images);
						}
						products.add(product);
					}
					if (i == commentList.size() - 1 && products.size() > 0) {
						requestManager.orderComment(this, R.string.submit_loading_data, order.orderId, order.merchantId,
								products, this);
					}
				}
			}
			break;

		}
	}

	@Subscribe
	public void showUploadDialog(ProductPosition bean) {
		if (bean != null) {
			pendingUpload = bean;
			uploadDialog = null;
			uploadDialog = new PhotoPickDialog(this, R.style.dialog, PhotoPickDialog.TYPE_PIC);
			uploadDialog.setCanceledOnTouchOutside(true);
			uploadDialog.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 如果是直接从相册获取
		case 0:
			if (data != null) {
				this.showProgressDialog(R.string.uploading, false);
				Uri uri = data.getData();
				try {
					// Build.VERSION.SDK holds the API level as a string. From API 19 the URI is
					// resolved with getPath_above19, and below that through the content resolver.
					if (Integer.valueOf(Build.VERSION.SDK) >= 19) {
						String path1 = ImageUtils.getPath_above19(this, uri);
						ImageUtils.compress(path1);
					} else {
						String filepath = ImageUtils.getFilePath_below19(getContentResolver(), uri);
						ImageUtils.compress(filepath);
					}
				} catch (Exception e) {
					// A failure here is logged, the progress dialog shown above is hidden and the
					// user is told the upload failed.
					Log.e("Exception", e.getMessage(), e);
					this.hideProgress();
					ToastUtils.show(this, R.string.my_ewj_upload_head_fail);
				}
			}
			break;
		// 如果是调用相机拍照时
		case 1:
			// The camera result is read from ImageUtils.tempPhotoPath rather than the returned
			// intent; if no file exists there, nothing is shown or compressed.
			File temp = new File(ImageUtils.tempPhotoPath);
			if (temp.exists()) {
				this.showProgressDialog(R.string.uploading, false);
				ImageUtils.compress(Uri.fromFile(temp));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void busEvent(ParamsHolder event) {
		super.busEvent(event);
		if (event.getParams() == 9) {
			String uri = EwjApplication.mConfigCaches.get(Enums.RequestMethod.UPLOAD_FILE.value);
			ImageUtils.setPicToView(this, uri, handler);
			File temp = new File(ImageUtils.tempPhotoPath);
			if (temp.exists()) {
				temp.delete();
			}
		}
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		if (msg != null && msg.obj != null) {
			switch (msg.what) {
			case 10000:
				if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
					// The reply must hold state "ok" and a files array, or the upload-failed toast
					// is shown; only the first file's id and full path are used.
					JSONObject objectJSON = JSONObject.parseObject(msg.obj.toString());
					if ("ok".equals(objectJSON.get("state")) && objectJSON.get("files") != null) {
						List<UploadResultBean> resultBean = JSON.parseObject(objectJSON.get("files").toString(),
								new TypeReference<List<UploadResultBean>>() {
								});
						if (resultBean != null && !resultBean.isEmpty() && pendingUpload != null) {
							// The stored product index must still fall inside commentList before
							// its image list is touched.
							if (commentList != null && commentList.size() > pendingUpload.getProductPos()) {
								List<CommentImageBean> editImgList = commentList.get(pendingUpload.getProductPos())
										.getEditImgList();
								if (editImgList != null) {
									// Filling a "defaultImg" slot appends a new one while the list
									// has fewer than 5 entries. For example, [defaultImg] with
									// slot 0 becomes [photo, defaultImg]. With 5 entries whose
									// last is defaultImg, filling that slot adds nothing, so a
									// product tops out at 5 slots.
									if ("defaultImg".equals(editImgList.get(pendingUpload.getPos()).getImgPath())
											&& editImgList.size() < 5) {
										editImgList.add(new CommentImageBean("defaultImg"));
									}
									editImgList.get(pendingUpload.getPos()).setFileId(resultBean.get(0).getFileId());
									editImgList.get(pendingUpload.getPos()).setImgPath(resultBean.get(0).getFullpath());
									commentList.get(pendingUpload.getProductPos()).setEditImgList(editImgList);
									// The adapter is refreshed with the same list so the new image
									// shows.
									commentAdapter.updateList(commentList);
								}
							}
						}
					} else {
						ToastUtils.show(this, "上传图片失败");
					}

				}
				// Progress is hidden after every 10000 message, whether the upload succeeded or
				// not.
				this.hideProgress();
				break;
			case 10001:
				// Message 10001 marks a failed upload: progress is hidden and the failure toast is
				// shown.
				this.hideProgress();
				ToastUtils.show(this, R.string.my_ewj_upload_head_fail);
				break;
			default:
				break;
			}
		}
	}
}
