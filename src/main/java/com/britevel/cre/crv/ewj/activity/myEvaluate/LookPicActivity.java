/*
 * Shows PhotoBean images full screen in a ViewPager. The page opens at EXTRA_CURRENT_IMG_POSITION,
 * defaulting to 0. Network images load through Universal Image Loader and local images through
 * ImageDisplayer. Tapping any image closes the page.
 */
package com.britevel.cre.crv.ewj.activity.myEvaluate;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.britevel.cre.crv.ewj.bean.PhotoBean;
import com.britevel.cre.crv.ewj.utils.ImageShow.ImageDisplayer;
import com.britevel.cre.crv.ewj.utils.ImageShow.IntentConstants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 看大图：左右滑动浏览，点击图片关闭
 */
public class LookPicActivity extends Activity {

	private List<PhotoBean> mDataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unchecked cast of the EXTRA_IMAGE_LIST extra. When the extra is missing, an empty list
		// gives zero pages.
		mDataList = (List<PhotoBean>) getIntent().getSerializableExtra(IntentConstants.EXTRA_IMAGE_LIST);
		if (null == mDataList) {
			mDataList = new ArrayList<PhotoBean>();
		}
		ViewPager viewPager = new ViewPager(this);
		viewPager.setBackgroundColor(Color.BLACK);
		viewPager.setAdapter(new PicPagerAdapter());
		// ViewPager clamps the position to the page range, so an index past the end opens the last
		// page.
		viewPager.setCurrentItem(getIntent().getIntExtra(IntentConstants.EXTRA_CURRENT_IMG_POSITION, 0));
		setContentView(viewPager);
	}

	private class PicPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so comparing
			// identities is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new ImageView is built for each page. destroyItem removes it from the container
			// when the pager drops the page.
			ImageView imageView = new ImageView(LookPicActivity.this);
			PhotoBean item = mDataList.get(position);
			// 网络图片用地址加载，本地图片显示原图
			if (item.isNetResource) {
				ImageLoader.getInstance().displayImage(item.sourcePath, imageView);
			} else {
				ImageDisplayer.getInstance(LookPicActivity.this).displayBmp(imageView, null, item.sourcePath);
			}
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the ImageView that instantiateItem returned.
			container.removeView((View) object);
		}
	}
}
