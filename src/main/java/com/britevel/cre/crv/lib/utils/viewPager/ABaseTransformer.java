/*
 * Base for ViewPager page animations. The pager calls transformPage for each page, and it fixes
 * the horizontal offset before passing control to the subclass's onTransform.
 */
package com.britevel.cre.crv.lib.utils.viewPager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页动画的基类, 子类在onTransform里设置页面的变化
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

  /**
   * @param position 页面相对当前位置的偏移, 0为当前页, -1为左边一页, 1为右边一页
   */
  protected abstract void onTransform(View view, float position);

  /**
   * 为true时保留ViewPager默认的横向翻页位移, 否则页面停在原处, 只按onTransform变化
   */
  protected boolean isPagingEnabled() {
    return false;
  }

  @Override
  public void transformPage(View view, float position) {
    // -width*position cancels the pager's own slide. With width 300 and position 1, translationX
    // is -300, so the page stays over the visible area.
    view.setTranslationX(isPagingEnabled() ? 0f : -view.getWidth() * position);
    onTransform(view, position);
  }
}
