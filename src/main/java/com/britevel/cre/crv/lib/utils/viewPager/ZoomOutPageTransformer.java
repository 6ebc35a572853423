package com.britevel.cre.crv.lib.utils.viewPager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩小并淡出的翻页动画.
 */
public class ZoomOutPageTransformer implements
        ViewPager.PageTransformer {

    private static final float minScale = 0.85f;//最小缩放比例
    private static final float minAlpha = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // Pages fully off screen are hidden and their offset reset.
        if (position < -1) { // [-Infinity,-1)
            view.setAlpha(0);
            view.setTranslationX(0);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));//缩放比例
            // Example at position 0.1: scale is max(0.85, 0.9) = 0.9, and alpha is 0.5 + (0.05 /
            // 0.15) * 0.5 ≈ 0.67. From position 0.15 outward, scale stays at 0.85 and alpha at
            // 0.5.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // Offset the page horizontally
            if (position < 0) {
                // Pulls the shrunken page back toward the centre so the gap left by scaling is
                // partly closed.
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(minAlpha +
                    (scaleFactor - minScale) /
                            (1 - minScale) * (1 - minAlpha));

        } else { // (1,+Infinity]
            view.setAlpha(0);
            view.setTranslationX(0);
        }
    }
}
