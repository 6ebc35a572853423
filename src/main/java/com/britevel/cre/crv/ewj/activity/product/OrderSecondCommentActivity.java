/*
 * Lets the user add a follow-up comment, with pictures, to each product already appraised in an
 * order, and submits all of them together. Appraisals are loaded as on the read-only screen and
 * turned into CommentBean rows. A ProductPosition event opens the picture dialog and records which
 * row and slot will receive the picture. onActivityResult compresses the chosen image, a
 * ParamsHolder event with value 9 starts the upload through ImageUtils.setPicToView, and
 * handleStateMessage writes the returned file into that slot. The commit button sends every row's
 * new text and file ids through addRelAppraise.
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
import com.britevel.cre.crv.ewj.adapter.product.OrderSecondCommentAdapter;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.CommentBean;
import com.britevel.cre.crv.ewj.bean.CommentImageBean;
import com.britevel.cre.crv.ewj.bean.OrderBean;
import com.britevel.cre.crv.ewj.bean.ProductAppraiseBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.bean.RelComment;
import com.britevel.cre.crv.ewj.bean.UploadResultBean;
import com.britevel.cre.crv.ewj.event.ParamsHolder;
import com.britevel.cre.crv.ewj.event.ProductPosition;
import com.britevel.cre.crv.ewj.response.order.CommentOrderResponse;
import com.britevel.cre.crv.ewj.response.order.GetOrderAppraiseResponse;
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
 * 二次评论页面
 *
 */
public class OrderSecondCommentActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    /**
     * 订单详情
     */
    private OrderBean orderBean;
    /**
     * 评论列表
     */
    List<CommentBean> comments;
    private OrderSecondCommentAdapter adapter;
    private RecyclerView recyclerView;

    Handler handler;
    /**
     * 编辑图片的位置
     */
    ProductPosition uploadTarget;

    /**
     * 图片获取弹窗
     */
    private PhotoPickDialog uploadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewj_order_comment);
        // Kept from onCreate onward because busEvent passes it to ImageUtils.setPicToView when an
        // upload starts.
        handler = getStateHandler();
    }

    @Override
    protected void onViewsReady() {

        titleView = (TextView) findViewById(R.id.ewj_title);
        titleView.setText(getResources().getString(R.string.order_second_comment_title));

        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new SpacingDecoration(0, DensityUtils.dip2px(this, 10.0F),false));
        recyclerView.setLayoutManager(layoutManager);

        // A request is made only when an order bean is present, which update relies on when it
        // reads orderBean.createTime and orderBean.products.
        if(orderBean != null){
            requestManager.getOrderAppraise(this, R.string.loading, orderBean.orderId, this);
        }
    }

    @Override
    public void update(TaskObservable oberser, BaseResponse response) {
        // A null response is treated as a network failure.
        if(response == null){
            ToastUtils.show(OrderSecondCommentActivity.this, getString(R.string.network_error));
            return;
        }
        if(response instanceof CommentOrderResponse){
            CommentOrderResponse res = (CommentOrderResponse) response;
            // On success, the result intent carries both isApprise and hasRelAppraise before the
            // screen finishes; on failure, the server's msg is shown, with a generic text used
            // when msg is empty.
            if("ok".equals(res.state)){
                ToastUtils.show(OrderSecondCommentActivity.this, R.string.order_comment_success);
                Intent intent = new Intent();
                intent.putExtra("isApprise", true);
                intent.putExtra("hasRelAppraise", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }else if(!TextUtils.isEmpty(res.msg)){
                ToastUtils.show(OrderSecondCommentActivity.this, res.msg);
            }else{
                ToastUtils.show(OrderSecondCommentActivity.this, R.string.order_comment_fail);
            }
        }else if(response instanceof GetOrderAppraiseResponse){
            GetOrderAppraiseResponse res = (GetOrderAppraiseResponse)response;
            if("ok".equals(res.state)){
                if(res.returnData != null){
                    // The row list is rebuilt from scratch on each appraisal response.
                    comments = new ArrayList<>();
                    for(ProductAppraiseBean productAppraiseBean : res.returnData){

                        // One appraisal without an original comment stops the whole build: a toast
                        // is shown, no adapter is set, and comments keeps only the rows built
                        // before it.
                        if(TextUtils.isEmpty(productAppraiseBean.comment)){
                            ToastUtils.show(OrderSecondCommentActivity.this, R.string.order_comment_not_had);
                            return;
                        }
                        if(productAppraiseBean.comment.length() < 1
                                ){
                            ToastUtils.show(OrderSecondCommentActivity.this, R.string.order_comment_all_content_hint2);
                            return;
                        }

                        CommentBean bean = new CommentBean();
                        bean.setProductId(productAppraiseBean.productId);
                        bean.setComment(productAppraiseBean.comment);
                        bean.setCommentId(productAppraiseBean.id);
                        bean.setProductImg(getProductImg(productAppraiseBean.productId));
                        bean.setProductName(productAppraiseBean.productName);
                        // Each row's editable picture list starts with one entry whose path is the
                        // literal defaultImg. handleStateMessage fills that entry on upload and
                        // appends a new one while there are fewer than 5 entries.
                        List<CommentImageBean> imgList =new ArrayList<>();
                        imgList.add(new CommentImageBean("defaultImg"));
                        bean.setEditImgList(imgList);
                        bean.setShowImageList(productAppraiseBean.images);
                        // Only the text of the first reply is kept.
                        if(productAppraiseBean.replies != null && !productAppraiseBean.replies.isEmpty()){
                            bean.setRepliy(productAppraiseBean.replies.get(0).comment);
                        }

                        comments.add(bean);
                    }

                    // Reached only when every appraisal had a comment, so there is one row per
                    // appraisal, in response order.
                    adapter = new OrderSecondCommentAdapter(this,comments, orderBean.createTime);
                    recyclerView.setAdapter(adapter);
                    // A view cache of 0 makes rows rebind whenever they scroll back into view.
                    recyclerView.setItemViewCacheSize(0);
                }
            }else if(!TextUtils.isEmpty(res.msg)){
                ToastUtils.show(OrderSecondCommentActivity.this, res.msg);
            }else{
                ToastUtils.show(OrderSecondCommentActivity.this, R.string.order_comment_fail);
            }
        }
    }

    /**
     * Returns the imgUrl of the first order product whose id equals productId, or null if none
     * does.
     */
    private String getProductImg(String productId){
        String img = null;
        List<ProductInfoBean> productInfoBeans = orderBean.products;
        for(ProductInfoBean pib : productInfoBeans){
            if(pib.id.equals(productId)){
                img = pib.imgUrl;
                break;
            }
        }
        return img;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ewj_back_layout:
            case R.id.ewj_back:
                finish();
                break;
            case R.id.order_comment_commit:
                // Every row needs new comment text; the first empty one shows a toast and returns,
                // so nothing is sent. For example, three rows with the second one empty send no
                // request at all.
                if(comments != null && comments.size() > 0){
                    List<RelComment> list = new ArrayList<RelComment>();
                    for(int i = 0; i < comments.size(); i++){
                        if(TextUtils.isEmpty(comments.get(i).getNew_comment())){
                            ToastUtils.show(OrderSecondCommentActivity.this, R.string.order_comment_not_had);
                            return;
                        }
                        RelComment rel = new RelComment();
                        rel.setId(comments.get(i).getCommentId());
                        rel.setComment(comments.get(i).getNew_comment());
                        List<CommentImageBean> imgs = comments.get(i).getEditImgList();
                        // Rows whose picture list is null or empty get no images set.
                        if(imgs != null && !imgs.isEmpty()){
                            List<String> imgList = new ArrayList<>();
                            for(CommentImageBean temp : imgs){
                                // Only entries with a non-empty file id are sent, so a slot not
                                // yet uploaded adds nothing. One uploaded picture plus an entry
                                // without a file id gives images holding that single id.
                                if(!TextUtils.isEmpty(temp.getFileId()))
                                    imgList.add(temp.getFileId());
                            }
                            rel.setImages(imgList);
                        }

                        list.add(rel);
                    }

                    if(list.size() > 0){
                        requestManager.addRelAppraise(this, R.string.submit_loading_data, list, this);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取图片
     */
    @Subscribe
    public void showUploadDialog(ProductPosition target){
        // A null target is ignored. Otherwise uploadTarget is replaced before the dialog opens, so
        // the next upload result goes to this row and slot.
        if(target != null){
            uploadTarget = target;
            if(uploadDialog!=null){
                uploadDialog = null;
            }
            uploadDialog = new PhotoPickDialog(
                    OrderSecondCommentActivity.this, R.style.dialog, PhotoPickDialog.TYPE_PIC);
            uploadDialog.setCanceledOnTouchOutside(true);
            uploadDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 0 reads a content Uri from the result intent, and code 1 uses the file at
        // ImageUtils.cameraImagePath; other codes are ignored.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    // The progress dialog shown here is hidden when the upload reports back in
                    // handleStateMessage, or in the catch below if resolving or compressing the
                    // image throws.
                    showProgressDialog(R.string.uploading, false);
                    Uri imageUri = data.getData();
                    try {
                        // Build.VERSION.SDK is a string, so it is parsed before comparing; API 19
                        // and above use a separate path lookup for the Uri.
                        if(Integer.valueOf(Build.VERSION.SDK) >= 19){//4.4以上
                            String imgPath = ImageUtils.getPath_above19(this,imageUri);
                            ImageUtils.compress(imgPath);
                        }else{
                            String imgPath = ImageUtils.getFilePath_below19(
                                    OrderSecondCommentActivity.this.getContentResolver(), imageUri);
                            ImageUtils.compress(imgPath);
                        }
                    } catch (Exception exception) {
                        // A failure to resolve or compress the image is logged and reported.
                        Log.e("Exception", exception.getMessage(), exception);
                        hideProgress();
                        ToastUtils.show(OrderSecondCommentActivity.this, R.string.my_ewj_upload_head_fail);
                    }

                }
                break;

            case 1:
                // Progress is shown and compression started only when that file exists; otherwise
                // nothing happens.
                if (new File(ImageUtils.cameraImagePath).exists()) {
                    showProgressDialog(R.string.uploading, false);
                    ImageUtils.compress(Uri.fromFile(new File(ImageUtils.cameraImagePath)));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void busEvent(ParamsHolder event) {
        super.busEvent(event);

        // Value 9 starts the upload to the address cached under UPLOAD_FILE, with results posted
        // to handler. The file at cameraImagePath is then removed if it exists.
        if (event.getParams() == 9) {//上传图片
            ImageUtils.setPicToView(OrderSecondCommentActivity.this, EwjApplication.mConfigCaches.get(
                    Enums.RequestMethod.UPLOAD_FILE.value), handler);
            File file = new File(ImageUtils.cameraImagePath);
            if (file.exists())
                file.delete();
        }
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        // Messages with no obj are dropped before the switch, for both codes.
        if(null == msg || msg.obj == null)
            return;
        switch (msg.what) {
            case 10000:
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    JSONObject json = JSONObject.parseObject(msg.obj.toString());
                    // 如果上传成功
                    if ("ok".equals(json.get("state")) && json.get("files") != null) {
                        // The TypeReference lets fastjson build a typed list of UploadResultBean,
                        // and only its first element is used below.
                        List<UploadResultBean> list = JSON.parseObject(json.get("files").toString(), new TypeReference<List<UploadResultBean>>() {
                        });
                        // 控制数量
                        if(list != null && !list.isEmpty() && uploadTarget != null && comments != null
                                && comments.size() > uploadTarget.getProductPos()){
                            List<CommentImageBean> imgList = comments.get(uploadTarget.getProductPos()).getEditImgList();
                            if(imgList != null){
                                // For example, a row holding only the placeholder that is uploaded
                                // at slot 0 first gains a second placeholder (size 1 < 5). Slot 0
                                // then gets the file id and path, leaving one picture and one
                                // placeholder. Uploading into a placeholder at slot 4 of a
                                // five-entry list appends nothing, so a row holds at most five
                                // pictures.
                                if("defaultImg".equals(imgList.get(uploadTarget.getPos()).getImgPath())
                                        && imgList.size() < 5){
                                    imgList.add(new CommentImageBean("defaultImg"));
                                }
                                imgList.get(uploadTarget.getPos()).setFileId(list.get(0).getFileId());
                                imgList.get(uploadTarget.getPos()).setImgPath(list.get(0).getFullpath());
                                comments.get(uploadTarget.getProductPos()).setEditImgList(imgList);
                                // The adapter is given the whole row list again so it can redraw.
                                adapter.updateList(comments);
                            }
                        }

                    } else {
                        ToastUtils.show(OrderSecondCommentActivity.this, "上传图片失败");
                    }
                }
                // Progress is hidden after every 10000 message that reaches the switch, whether or
                // not the upload succeeded.
                hideProgress();

                break;
            case 10001:// 上传图片失败
                hideProgress();
                ToastUtils.show(OrderSecondCommentActivity.this, R.string.my_ewj_upload_head_fail);
                break;
            default:
                break;
        }
    }

}
