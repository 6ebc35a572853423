/*
 * A Scroller that ignores any duration its callers pass and always scrolls over its own duration
 * field, which is 400 ms unless setmDuration changes it. For example, startScroll(0, 0, 500, 0,
 * 250) still runs for 400 ms.
 */
package com.britevel.cre.crv.lib.utils.viewPager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 自定义持续时长的滚动
 */
public class DurationScroller extends Scroller {

  private int duration=400;

  public DurationScroller(Context context) {
    super(context);
  }

  public DurationScroller(Context context, Interpolator interpolator) {
    super(context, interpolator);
  }

  @Override
  public void startScroll(int startX, int startY, int dx, int dy, int duration) {
    // The duration parameter is dropped on purpose: this.duration replaces it, so a pager's own
    // timing cannot override the value set here.
    super.startScroll(startX, startY, dx, dy, this.duration);
  }

  @Override
  public void startScroll(int startX, int startY, int dx, int dy) {
    super.startScroll(startX, startY, dx, dy, duration);
  }

  public void setmDuration(int time){
    duration=time;
  }
  public int getmDuration(){
    return duration;
  }
}
