/*
 * Pager adapter that gives each tutorial image its own page, inflated from tutorial_item; the
 * extra "layout" view shows only on the final page. ViewPager calls instantiateItem to add a page
 * and destroyItem to remove it. Each page is identified by its own view object, and the per-index
 * itemViews slot is checked before inflating. State saving does nothing, and saveState returns
 * null.
 */
package com.britevel.cre.crv.lib.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.britevel.cre.crv.lib.R;

/**引导界面的Adapter
 *
 */
public class TutorialImageAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private int[] imageResIds;
    /**
     * One slot per image index, sized in the constructor from imageResIds.length.
     */
    private View[] itemViews;

    public TutorialImageAdapter(LayoutInflater inflater, int[] imageResIds) {
        this.inflater = inflater;
        this.imageResIds = imageResIds;
        this.itemViews = new ImageView[imageResIds.length];
    }

    @Override
    public void destroyItem(View view, int index, Object arg2) {
        ViewPager myViewPager = (ViewPager) view;
        myViewPager.removeView(itemViews[index]);
        // Clearing the slot means a later instantiateItem for this index inflates a fresh page.
        itemViews[index] = null;
    }

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public int getCount() {
        // A null array yields zero pages.
        return imageResIds == null ? 0 : imageResIds.length;
    }

    @Override
    public Object instantiateItem(View view, int index) {
        View itemView = itemViews[index];
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.tutorial_item, null);
            ImageView image = (ImageView) itemView.findViewById(R.id.iv_pic);
            image.setImageResource(imageResIds[index]);
            // Only the last index shows the extra layout: with three images, index 2 shows it and
            // indices 0 and 1 hide it.
            if (index == (imageResIds.length - 1)) {
                itemView.findViewById(R.id.layout).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.layout).setVisibility(View.GONE);
            }

        }
        ViewPager myViewPager = (ViewPager) view;
        myViewPager.addView(itemView);
        // The view itself is returned as the key object, which is why isViewFromObject compares by
        // identity.
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}
