/*
 * Shows a cached list of guide images in a pager with a page indicator. It leaves for the main
 * screen when the user taps skip or the go image, taps an image, or a six-second countdown ends.
 * On creation the cached list is marked as shown and saved back; without a cached list or images,
 * the activity goes straight to the main screen. A countdown timer ticks each second and passes
 * the remaining seconds to a handler that redraws the skip label.
 */
package com.britevel.cre.crv.ewj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.adapter.NewTutorialImageAdapter;
import com.britevel.cre.crv.ewj.bean.AdvImage;
import com.britevel.cre.crv.ewj.bean.ImageBean;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.response.init.GetImgListResponse;
import com.britevel.cre.crv.ewj.ui.ImagePointer;
import com.britevel.cre.crv.ewj.utils.CacheUtils;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.common.Enums;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 新引导页
 */
public class NewTutorialActivity extends BaseActivity implements
        View.OnClickListener {
    private ViewPager viewPager;
    private TextView skipText;
    protected LayoutInflater inflater;
    private ImageView goImage;
    private ImagePointer pointer;
    /**
     * Guide images from the cache; imageCount is its size and the divisor for indicator positions.
     */
    List<ImageBean> imageList;

    private int imageCount = 0;
    SkipHandler skipHandler;
    SkipTimer skipTimer;
    GetImgListResponse imgListResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = getLayoutInflater();
        // Marks the cached list as shown and writes it back, so the flag persists in the cache.
        imgListResponse = CacheUtils.getFromCaches(this,
                "KEY_CACHES_IMAGE_LIST", GetImgListResponse.class);
        if (imgListResponse != null) {
            imgListResponse.hadShow = true;
            CacheUtils.saveToCaches(this, "KEY_CACHES_IMAGE_LIST",
                    imgListResponse);
        }
        if (imgListResponse != null) {
            AdvImage images = imgListResponse.images;
            // A missing or empty general image list skips the guide.
            if (images == null || images.getGeneral().isEmpty()) {
                goToMain();
            } else {
                imageList = images.getGeneral();
                imageCount = imageList.size();
                setContentView(R.layout.activity_new_tutorial);
            }
        } else {
            goToMain();
        }
        skipHandler = new SkipHandler(this);

        // Runs for 6000 ms, ticking every 1000 ms.
        skipTimer = new SkipTimer(6000, 1000);
        skipTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so onFinish cannot start the main screen after destruction.
        skipTimer.cancel();
    }

    @Override
    protected void onViewsReady() {
        skipText = (TextView) findViewById(R.id.tvGo);
        goImage = (ImageView) findViewById(R.id.imgGo);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        NewTutorialImageAdapter mN_Adapter = new NewTutorialImageAdapter(this,
                inflater, imageList);
        // Tapping an image starts the main screen, then opens the tapped product's page, then
        // finishes.
        mN_Adapter
                .setItemClickListener(new NewTutorialImageAdapter.NewTutorialPageClickListener() {
                    @Override
                    public void onPageClick(View view, ProductInfoBean product) {
                        goToMain();
                        EwjUtils.toActivityWithChannelParam(
                                NewTutorialActivity.this, product,
                                Enums.EventType.MAIN_BANNER);
                        NewTutorialActivity.this.finish();
                    }
                });

        viewPager.setAdapter(mN_Adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Moves the indicator to the selected page. On the last page, for example position
                // 2 of 3 images, the go image appears.
                pointer.checkPointer(position % imageCount);
                if (position == imageCount - 1) {
                    goImage.setVisibility(View.VISIBLE);
                } else {
                    goImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Also updates the indicator while dragging, using the leftmost visible page.
                pointer.checkPointer(arg0 % imageCount);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        pointer = (ImagePointer) findViewById(R.id.gallery_inditor);
        pointer.setPointers(imageCount);

        // A single image needs no indicator.
        if (imageCount == 1) {
            pointer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvGo || v.getId() == R.id.imgGo) {
            goToMain();
        }
    }

    /**
     * Marks the app as running, then starts the main screen in a new task with the old task
     * cleared, and finishes.
     */
    protected void goToMain() {
        Intent i = new Intent(this, MainActivity.class);
        preferences.put("is_running", true);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(i);
        finish();
    }

    /**
     * Static with a weak reference, so queued messages don't keep the activity alive. msg.what
     * carries the seconds left, shown after the skip label.
     */
    private static class SkipHandler extends Handler {

        private final WeakReference<NewTutorialActivity> activityRef;

        public SkipHandler(NewTutorialActivity activity) {
            this.activityRef = new WeakReference<NewTutorialActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int index = msg.what;
            NewTutorialActivity activity = activityRef.get();
            if (activity != null) {
                try {
                    activity.skipText.setText(Html
                            .fromHtml(" <font color=\"#df0912\">跳过</font>"
                                    + "<font color=\"#ffe4a2\">" + index
                                    + "</font>"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Each tick maps the remaining time to whole seconds, so 4980 ms gives 4. A value of 0 is not
     * sent, so the label stops at 1 before onFinish goes to the main screen.
     */
    class SkipTimer extends CountDownTimer {

        public SkipTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            goToMain();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The modulo 6 turns a full 6 seconds into 0, so only 1 to 5 are ever shown.
            int index = (int) (millisUntilFinished / 1000) % 6;
            if (index > 0) {
                skipHandler.sendEmptyMessage(index);
            }
        }

    }

}
