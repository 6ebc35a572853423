/*
 * Backs a two-level category menu: the bean list supplies the groups, and each group's childrens
 * list supplies its rows. getGroupView and getChildView reuse rows through view holders stored as
 * tags, then fill them with the setGroupHolder and setChildHolder helpers. One group/child pair is
 * tracked as selected and drawn in red on white, while the rest are grey. setSelectedChildIndex
 * redraws the list itself, but setCatalogBeans and setSelectedIndex only change state, so the
 * caller has to trigger a redraw.
 */
package com.britevel.cre.crv.ewj.adapter.hourbuy;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.HourBuyCatalogBean;

import java.util.List;

public class HourBuyExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Shared with the caller; null means no groups.
	 */
	private List<HourBuyCatalogBean> CatalogBeans = null;
	/**
	 * The last child bean shown; setChildHolder falls back to it when a lookup finds nothing.
	 */
	private HourBuyCatalogBean mChildBean;
	private HourBuyCatalogBean mGroupBean;

	/**
	 * Selected group and child positions, which start at the first child of the first group.
	 */
	private int selectedIndex = 0;
	private int selectedChildIndex = 0;

	public HourBuyExpandableListAdapter(Context context, List<HourBuyCatalogBean> list) {
		this.CatalogBeans = list;
		this.context = context;
	}

	/**
	 * The child is looked up by groupPosition and childPosition. If there is no such child,
	 * mChildBean keeps the bean from an earlier row.
	 */
	private void setChildHolder(int groupPosition, int childPosition, ChildViewHolder holder) {
		HourBuyCatalogBean childBean = getChild(groupPosition, childPosition);
		if (childBean != null) {
			mChildBean = childBean;
		}
		holder.childTitle.setText(mChildBean.name);
		// Only the row whose group and child positions both match is highlighted.
		if (selectedIndex == groupPosition && selectedChildIndex == childPosition) {
			holder.childTitle.setTextColor(Color.parseColor("#e84748"));
			holder.childLayout.setBackgroundColor(Color.WHITE);
		} else {
			holder.childTitle.setTextColor(Color.parseColor("#364062"));
			holder.childLayout.setBackgroundColor(Color.parseColor("#eeeff0"));
		}
	}

	private void setGroupHolder(int groupPosition, GroupViewHolder holder, boolean isExpanded) {
		// On a null or empty list the title keeps whatever text the recycled row already had,
		// while the arrow still follows isExpanded.
		if (CatalogBeans != null && CatalogBeans.size() > 0) {
			mGroupBean = CatalogBeans.get(groupPosition);
			holder.groupTitle.setText(mGroupBean.name);
		}
		// An expanded group shows the up arrow and hides its divider; a collapsed one shows the
		// down arrow with the divider visible.
		if (isExpanded) {
			holder.groupImg.setImageResource(R.drawable.arrow_up);
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
			holder.groupImg.setImageResource(R.drawable.arrow_down);
		}
	}

	@Override
	public HourBuyCatalogBean getChild(int groupPosition, int childPosition) {
		// The group position must be valid; a child position past the end, or a group with no
		// childrens list, yields null.
		List<HourBuyCatalogBean> childrens = CatalogBeans.get(groupPosition).childrens;

		if (childrens != null && childPosition < childrens.size()) {
			return childrens.get(childPosition);
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder holder;
		// A recycled row already carries the holder that was set as its tag when it was first
		// inflated.
		if (convertView != null) {
			holder = (ChildViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.ewj_shop_hour_catalog_item_child_layout, null);
			holder = new ChildViewHolder(convertView);
			convertView.setTag(holder);
		}

		setChildHolder(groupPosition, childPosition, holder);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<HourBuyCatalogBean> basicBeans = null;
		// There are zero children when the data is null or empty or the group has no childrens
		// list.
		if (CatalogBeans != null && CatalogBeans.size() > 0) {
			basicBeans = CatalogBeans.get(groupPosition).childrens;
		}
		if (basicBeans != null) {
			return basicBeans.size();
		}
		return 0;
	}

	@Override
	public HourBuyCatalogBean getGroup(int groupPosition) {
		return CatalogBeans.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		if (CatalogBeans != null) {
			return CatalogBeans.size();
		}
		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView != null) {
			holder = (GroupViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.ewj_shop_hour_catalog_item_layout, null);
			holder = new GroupViewHolder(convertView);
			convertView.setTag(holder);
		}
		setGroupHolder(groupPosition, holder, isExpanded);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setCatalogBeans(List<HourBuyCatalogBean> catalogBeans) {
		CatalogBeans = catalogBeans;
	}

	public void setSelectedChildIndex(int groupPos, int childPos) {
		selectedChildIndex = childPos;
		selectedIndex = groupPos;
		// Invalidation makes the list redraw every row with the new highlight.
		notifyDataSetInvalidated();
	}

	/**
	 * Selects a group and resets to its first child, but does not notify the list.
	 */
	public void setSelectedIndex(int groupPos) {
		selectedIndex = groupPos;
		selectedChildIndex = 0;
	}

	public class ChildViewHolder {
		TextView childTitle;
		RelativeLayout childLayout;

		public ChildViewHolder(View view) {
			childTitle = (TextView) view.findViewById(R.id.second_catalog_title);
			childLayout = (RelativeLayout) view.findViewById(R.id.second_catalog_title_layout);
		}

	}

	public class GroupViewHolder {
		LinearLayout groupLayout;
		TextView groupTitle;
		ImageView groupImg;
		View divider;

		public GroupViewHolder(View view) {
			groupLayout = (LinearLayout) view.findViewById(R.id.shop_catalog_group_layout);
			groupTitle = (TextView) view.findViewById(R.id.first_catalog_title);
			groupImg = (ImageView) view.findViewById(R.id.first_catalog_arraw);
			divider = view.findViewById(R.id.first_catalog_divider);
		}

	}

}
