/*
 * Pages through class types with one tab per title, and each page is a new ClassTypeFragment with
 * no arguments. The page count follows the list passed to setTitleList, which does not notify the
 * pager.
 */
package com.britevel.cre.crv.ewj.adapter.channel;

import android.app.Fragment;
import android.support.v13.app.FragmentPagerAdapter;

import com.britevel.cre.crv.ewj.fragment.ClassTypeFragment;

import java.util.List;

public class ClassTypeFragmentAdapter extends FragmentPagerAdapter {

    private List<String> titles;

    public ClassTypeFragmentAdapter(android.app.FragmentManager fm) {
        super(fm);
    }

    public void setTitleList(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return new ClassTypeFragment();
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are only asked for when the list is non-null, since the count is zero otherwise.
        return titles.get(position);
    }
}
