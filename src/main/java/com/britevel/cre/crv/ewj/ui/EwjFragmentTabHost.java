/*
 * Tab host that shows android.app.Fragment pages inside a separate container. setup must run
 * before addTab, since addTab reads the fragment manager and context. Each TabInfo in tabs holds a
 * tab's tag, class, args and, once found or created, its fragment. On each tab change the last
 * fragment is detached and the new one attached, or created the first time. The host keeps its own
 * change listener and forwards each change to the caller's listener.
 */
package com.britevel.cre.crv.ewj.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * 显示android.app.Fragment的TabHost: 每个Tab第一次选中时创建它的Fragment,
 * 切换Tab时detach上一个Fragment, attach选中的Fragment
 */
public class EwjFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private Context context;
	private FragmentManager fragmentManager;
	private int containerId;
	/**
	 * The tab whose fragment is attached now; null before the first change.
	 */
	private TabInfo lastTab;
	private OnTabChangeListener onTabChangeListener;

	public EwjFragmentTabHost(Context context) {
		super(context);
	}

	public EwjFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param containerId 显示Fragment的布局id
	 */
	public void setup(Context context, FragmentManager manager, int containerId) {
		// Plain TabHost setup comes first, then the fields addTab and onTabChanged need.
		setup();
		this.context = context;
		this.fragmentManager = manager;
		this.containerId = containerId;
		// Registers this host with TabHost directly; the override below only stores the caller's
		// listener, so callers cannot replace this one.
		super.setOnTabChangedListener(this);
	}

	@Override
	public void setOnTabChangedListener(OnTabChangeListener listener) {
		onTabChangeListener = listener;
	}

	/**
	 * @param clss Fragment的类, 为null时这个Tab不显示内容
	 */
	public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
		// Tab content is an empty placeholder, because the fragment is drawn in containerId
		// instead.
		tabSpec.setContent(new TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return new View(context);
			}
		});
		TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
		// 恢复的Fragment先detach, 选中时再attach
		info.fragment = fragmentManager.findFragmentByTag(info.tag);
		// A fragment already in the manager under this tag, e.g. after a restore, is detached so
		// only the selected tab's fragment ends up attached.
		if (info.fragment != null && !info.fragment.isDetached()) {
			fragmentManager.beginTransaction().detach(info.fragment).commit();
		}
		tabs.add(info);
		addTab(tabSpec);
	}

	@Override
	public void onTabChanged(String tabId) {
		TabInfo newTab = null;
		// Linear search by tag; with a duplicate tag the first match wins.
		for (TabInfo tab : tabs) {
			if (tab.tag.equals(tabId)) {
				newTab = tab;
				break;
			}
		}
		// Reselecting the current tab or an unknown tag builds no transaction, but the caller is
		// still notified.
		if (newTab != null && lastTab != newTab) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			if (lastTab != null && lastTab.fragment != null) {
				ft.detach(lastTab.fragment);
			}
			// The fragment is created once with the tab's args and added under the tab's tag,
			// which lets addTab find it later; a null class leaves the container empty.
			if (newTab.fragment == null) {
				if (newTab.clss != null) {
					newTab.fragment = Fragment.instantiate(context, newTab.clss.getName(), newTab.args);
					ft.add(containerId, newTab.fragment, newTab.tag);
				}
			} else {
				ft.attach(newTab.fragment);
			}
			lastTab = newTab;
			// One commit covers both the detach and the attach or add.
			ft.commit();
		}
		if (onTabChangeListener != null) {
			onTabChangeListener.onTabChanged(tabId);
		}
	}

	/**
	 * tag, clss and args are fixed at addTab; fragment stays null until one is found or created.
	 */
	static final class TabInfo {
		final String tag;
		final Class<?> clss;
		final Bundle args;
		Fragment fragment;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}
}
