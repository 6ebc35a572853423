/*
 * Rotates pages about their vertical edge so that paging through a ViewPager looks like turning a
 * cube, and keeps paging enabled.
 */
package com.britevel.cre.crv.lib.utils.viewPager;

import android.view.View;

/**
 * 立方体滚动效果
 */
public class CubeTransformer extends ABaseTransformer {

  @Override
  protected void onTransform(View view, float position) {
    // Pages left of centre (position < 0) pivot on their right edge and the others on their left
    // edge, so the two faces meet at the shared edge. At position -0.5 the page turns -45 degrees;
    // at 1 it turns 90 degrees and is edge-on.
    view.setPivotX(position < 0f ? view.getWidth() : 0f);
    view.setPivotY(view.getHeight() * 0.5f);
    view.setRotationY(90f * position);
  }

  @Override public boolean isPagingEnabled() {
    return true;
  }
}
