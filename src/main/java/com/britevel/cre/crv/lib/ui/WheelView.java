/*
 * An image carousel built on EwjWheelView. Paging, dots and auto-play come from the parent; this
 * class only swaps each accepted page for an image loaded with Universal Image Loader. mInfos
 * mirrors the parent's accepted pages in order, so a click reports the page's index in that list
 * along with its WheelInfo. clear resets both sides together.
 */
package com.britevel.cre.crv.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.britevel.cre.crv.ewj.ui.EwjWheelView;
import com.britevel.cre.crv.lib.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Description:图片轮播, 每页一张图片。翻页、圆点和自动轮播(start/stop)都用EwjWheelView的,
 * 只把每页换成图片, 点击时回调这一页的WheelInfo。
 */
public class WheelView extends EwjWheelView {

    /**
     * Holds only the entries the parent accepted, in the same order as its pages.
     */
    private ArrayList<WheelInfo> mInfos = new ArrayList<WheelInfo>();
    private OnWheelClickListener mClickListener;
    private DisplayImageOptions mOptions;

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The theme_default drawable shows while loading, for empty URIs and on failure. Loaded
        // images are cached in memory and on disk.
        mOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.theme_default)
                .showImageForEmptyUri(R.drawable.theme_default)
                .showImageOnFail(R.drawable.theme_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    public void addWheel(WheelInfo wheelInfo) {
        // Page count before adding. If the count grows, the new page sits at this index.
        int count = getCount();
        ArrayList<EwjWheelInfo> wheelPanels = new ArrayList<EwjWheelInfo>();
        wheelPanels.add(wheelInfo);
        addWheel(wheelPanels);
        // EwjWheelView跳过没有图片地址或重复的数据, 加上了才换成图片页
        if (getCount() > count) {
            mInfos.add(wheelInfo);
            // Replaces the parent's page view at index count with the image view, then notifies
            // the adapter so the pager rebuilds it.
            mImageViews.set(count, imageView(wheelInfo));
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    private View imageView(final WheelInfo wheelInfo) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    // The index is looked up at click time, so it follows the current contents of
                    // mInfos.
                    mClickListener.onWheelClick(mInfos.indexOf(wheelInfo), wheelInfo);
                }
            }
        });
        ImageLoader.getInstance().displayImage(wheelInfo.path, imageView, mOptions);
        return imageView;
    }

    @Override
    public void clear() {
        super.clear();
        mInfos.clear();
    }

    public void setOnWheelClickListener(OnWheelClickListener listener) {
        mClickListener = listener;
    }

    /**
     * 点击图片的回调
     */
    public interface OnWheelClickListener {
        void onWheelClick(int position, WheelInfo wheelInfo);
    }

    /**
     * 一张图片
     */
    public static class WheelInfo extends EwjWheelInfo {

        public WheelInfo(String imgUrl) {
            super(imgUrl);
        }
    }
}
