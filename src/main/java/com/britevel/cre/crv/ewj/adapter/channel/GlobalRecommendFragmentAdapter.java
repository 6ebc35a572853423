/*
 * Feeds a pager with one ChannelClassifyFragment per title. Page i gets the product list at index
 * i of dataList, serialized to JSON and placed in its arguments under
 * EwjConstants.EWJ_CHANNEL_CLASSIFY. Titles and data are set separately, and the page count
 * follows the titles alone.
 */
package com.britevel.cre.crv.ewj.adapter.channel;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSON;
import com.britevel.cre.crv.ewj.bean.ProductInfoBean;
import com.britevel.cre.crv.ewj.constants.EwjConstants;
import com.britevel.cre.crv.ewj.fragment.ChannelClassifyFragment;

import java.util.ArrayList;
import java.util.List;

public class GlobalRecommendFragmentAdapter extends FragmentPagerAdapter {
	// 标题集合
	private List<String> titleList;

	// ChannelClassifyFragment 中的数据
	private List<ArrayList<ProductInfoBean>> dataList;

	public GlobalRecommendFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return titleList == null ? 0 : titleList.size();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new ChannelClassifyFragment();
		Bundle bundle = new Bundle();
		// Titles may outnumber data lists: with 3 titles and 2 lists, the page at index 2 gets an
		// empty Bundle with no JSON in it.
		if(dataList != null && dataList.size() > position) {
			bundle.putString(EwjConstants.EWJ_CHANNEL_CLASSIFY,JSON.toJSONString(dataList.get(position)));
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Reads titleList directly, so setTitleList must have been called before titles are
		// requested.
		return titleList.get(position);
	}

	public void setDataList(List<ArrayList<ProductInfoBean>> dataList) {
		this.dataList = dataList;
	}

	public void setTitleList(List<String> titleList) {
		this.titleList = titleList;
	}
}
