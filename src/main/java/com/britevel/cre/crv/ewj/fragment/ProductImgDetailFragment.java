/*
 * Shows a product's picture details as a vertical run of full-width images, and a double tap
 * toggles a zoom. When the fragment becomes visible with no photos, it requests the detail content
 * by productId. update appends the returned entries, and loadImages inflates one item per photo
 * whose Fresco listener sizes the view to the screen width and the image's aspect ratio. A double
 * tap, detected by registerDoubleClickListener, calls initLayoutHeight, which toggles scaleBig and
 * doubles or halves each image and the container width.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.bean.PhotoBean;
import com.britevel.cre.crv.ewj.response.product.GetProductDetailContentResponse;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.utils.LogUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;

public class ProductImgDetailFragment extends BaseFragment {
    // 上下文对象
    private Context context8;

    // 产品Id
    private String productId;

    // 所加载的图片数量
    private ArrayList<PhotoBean> photos = new ArrayList<>();

    // Main根节点
    private RelativeLayout rootLayout;

    // 根布局:穿插图片布局
    private LinearLayout detailLayout;

    public ScrollView scrollView;

    private final String TAG = "ProductImgDetailFragment";

    int[] location = new int[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context8 = getActivity();
        productId = getArguments().getString("productId");
        // The screen size is read once, for the right and bottom edges used by moveViewByLayout.
        deviceWidth = EwjApplication.getDeviceWidth();
        deviceHeight = EwjApplication.getDeviceHeight();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.ewj_product_detail_fragment_list, container,
                false);

        detailLayout = (LinearLayout) rootLayout
                .findViewById(R.id.detailLayout);
        // Single taps do nothing; only a double tap changes the zoom.
        registerDoubleClickListener(detailLayout, new DoubleClickListener() {
            @Override
            public void OnSingleClick(View view) {
            }

            @Override
            public void OnDoubleClick(View view) {
                initLayoutHeight();
            }
        });
        scrollView = (ScrollView) rootLayout.findViewById(R.id.scrollViewLayout);

        return rootLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Removes the inflated image items when the fragment is destroyed.
        detailLayout.removeAllViews();
        super.onDestroy();
    }

    public static Fragment getInstance(String productId) {
        Fragment fragment = new ProductImgDetailFragment();
        Bundle arg = new Bundle();
        arg.putString("productId", productId);
        fragment.setArguments(arg);
        return fragment;
    }

    FrameLayout.LayoutParams layoutParams;
    /**
     * 屏幕宽
     */
    int deviceWidth;

    /**
     * 屏幕高
     */
    int deviceHeight;

    /**
     * 移动
     *
     * @param v
     * @param x
     * @param y
     */
    public void moveViewByLayout(View v, int x, int y) {
        // 取得top和left属性
        int left = detailLayout.getLeft() - x;
        // The offsets are subtracted, so positive x and y move the content left and up: a left of
        // 0 with x of 30 gives -30. The right and bottom edges are pinned to the screen size
        // instead of the old bounds.
        int top = detailLayout.getTop() - y;

        // 根据算出的值进行平移
        detailLayout.layout(left, top, deviceWidth, deviceHeight);
    }

    /**
     * 释放内存
     */
    public void clearImageUrlData() {
        // Empties photos so that a later visible hint fetches the images again, and removes the
        // item views.
        if (photos != null)
            photos.clear();
        if (detailLayout != null)
            detailLayout.removeAllViews();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches only while nothing is loaded. A response with no images leaves photos empty, so
        // the next visible hint asks again.
        if (isVisibleToUser && photos.size() == 0) {
            // 加载图文详情数据
            manager.getProductDetailContent(context8,
                    R.string.get_product_detail_loading, productId,
                    ProductImgDetailFragment.this);
        }
    }

    /**
     * True while the images are at double size; initLayoutHeight toggles it before resizing.
     */
    private boolean scaleBig;

    public void setScaleBig(boolean isScaleBig) {
        // Stores the inverse of the argument: setScaleBig(true) leaves scaleBig false, so the next
        // initLayoutHeight toggle doubles the images.
        this.scaleBig = !isScaleBig;
    }

    public boolean getScaleBig() {
        return scaleBig;
    }

    public void initLayoutHeight() {
        try {
            // The flag is toggled first, then every image's width, and its height when fixed, are
            // doubled or halved; a wrap-content height follows the width through the aspect ratio.
            // Halving uses integer division, so an odd size such as 301 becomes 150, and
            // doubling it back gives 300.
            scaleBig = !scaleBig;
            for (int i = 0; i < detailLayout.getChildCount(); i++) {
                ImageView mImageView = (ImageView) detailLayout.getChildAt(i)
                        .findViewById(R.id.image);
                // The first child without an image view ends the pass, and later children and the
                // container width stay unchanged.
                if (mImageView == null) {
                    return;
                } else {
                    RelativeLayout.LayoutParams relayoutParams = (RelativeLayout.LayoutParams) detailLayout
                            .getChildAt(i).findViewById(R.id.image)
                            .getLayoutParams();
                    LogUtils.i("info", "height = " + relayoutParams.height);
                    LogUtils.i("info", "width = " + relayoutParams.width);
                    if (scaleBig) {
                        if (relayoutParams.height > 0) relayoutParams.height = relayoutParams.height * 2;
                        relayoutParams.width = relayoutParams.width * 2;
                    } else {
                        if (relayoutParams.height > 0) relayoutParams.height = relayoutParams.height / 2;
                        relayoutParams.width = relayoutParams.width / 2;
                    }
                    detailLayout.getChildAt(i).findViewById(R.id.image)
                            .setLayoutParams(relayoutParams);
                }
            }
            // The container spans two screen widths when zoomed. The cast needs the parent to
            // supply FrameLayout parameters; any failure is printed by the catch, and changes
            // already made stay in place.
            layoutParams = (FrameLayout.LayoutParams) detailLayout
                    .getLayoutParams();
            if (scaleBig) {
                layoutParams.width = 2 * EwjApplication.getDeviceWidth();
            } else {
                layoutParams.width = EwjApplication.getDeviceWidth();
            }
            detailLayout.setLayoutParams(layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(TaskObservable observable, BaseResponse response) {
        super.update(observable, response);
        if (response != null) {
            if (response instanceof GetProductDetailContentResponse) {
                GetProductDetailContentResponse tmpRes = (GetProductDetailContentResponse) response;
                if (tmpRes != null) {
                    // Entries are appended, then loadImages builds one item for each entry now in
                    // photos.
                    if (tmpRes.imageUrls != null && tmpRes.imageUrls.size() > 0) {
                        photos.addAll(tmpRes.imageUrls);
                    }
                    loadImages();
                }
            }
        }
    }

    private void loadImages() {

        try {
            /** 图片加载成功后，回调显示图片 */
            for (int i = 0; i < photos.size(); i++) {
                // Inflated without a parent, so the item gets its layout parameters when it is
                // added to detailLayout.
                RelativeLayout imageLayout = (RelativeLayout) LayoutInflater.from(
                        context8).inflate(R.layout.ewj_product_detail_image_item, null);

                final SimpleDraweeView imageView=(SimpleDraweeView) imageLayout.findViewById(R.id.image);
                // One listener per item, so each resize targets its own view; both the
                // intermediate and the final image trigger it.
                BaseControllerListener listener = new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Object imageInfo,
                                                Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        applyImageSize(imageView, (ImageInfo) imageInfo);
                    }

                    @Override
                    public void onIntermediateImageSet(String id,
                                                       Object imageInfo) {
                        super.onIntermediateImageSet(id, imageInfo);
                        applyImageSize(imageView, (ImageInfo) imageInfo);
                    }
                };

                // Each photo's sourcePath is the URI the controller loads.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(photos.get(i).sourcePath)
                        .setControllerListener(listener)
                        .build();

                imageView.setController(controller);
                detailLayout.addView(imageLayout);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void applyImageSize(final SimpleDraweeView imageView, ImageInfo imageInfo) {
        // Width becomes the screen width and height is -2, ViewGroup.LayoutParams.WRAP_CONTENT, so
        // the aspect ratio decides the height. An 800 by 400 image gives 2.0, and on a
        // 1080-pixel-wide screen it is drawn 540 pixels high. Null info leaves the view unchanged.
        if (imageInfo != null) {
            imageView.getLayoutParams().width = EwjApplication.getDeviceWidth();
            imageView.getLayoutParams().height = -2;
            imageView.setAspectRatio((float) imageInfo.getWidth()
                    / imageInfo.getHeight());
        }
    }
    /**
     * 图片双击放大
     */
    public void registerDoubleClickListener(LinearLayout view,
                                            final DoubleClickListener listener) {
        // Without a listener, no click handler is installed.
        if (listener == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // 标志是否点了一次
            private boolean tapped = true;
            // The Handler is bound to the thread that calls registerDoubleClickListener, here the
            // one running onCreateView, so OnSingleClick runs there and not on the timer thread.
            private Handler handler = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    listener.OnSingleClick((View) msg.obj);
                }

                ;
            };

            @Override
            public void onClick(final View v) {
                if (tapped) {
                    tapped = false;
                    // A background thread waits 350 ms. If no second tap has set the flag back, it
                    // restores the flag and posts the single click; after a second tap inside the
                    // window the flag is already true and nothing is posted.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(350);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (!tapped) {
                                tapped = true;
                                Message msg = handler.obtainMessage();
                                msg.obj = v;
                                handler.sendMessage(msg);
                            }
                        }
                    }.start();
                } else {
                    tapped = true;
                    // A second tap within the 350 ms window reports a double click at once.
                    listener.OnDoubleClick(v);
                }
            }
        });
    }

    /**
     * 图片单击回调
     *
     */
    public interface DoubleClickListener {
        /**
         * 当发生单击事件时回调该方法
         *
         * @param view 被点击的view
         */
        void OnSingleClick(View view);

        /**
         * 当发生双击事件时回调该方法
         *
         * @param view 被双击的view
         */
        void OnDoubleClick(View view);
    }
}
