/*
 * Shows a two-level product category browser: a list of top-level categories on one side and a
 * grid of the selected category's children on the other. onCreate asks the manager for the
 * catalog, and the response comes back through update, which fills both adapters. Taps either
 * drill down into child categories or open a product list searched by the tapped category's name.
 * The inflated view is built once and reused, so the adapters and the current selection survive
 * when the view is recreated.
 */
package com.britevel.cre.crv.ewj.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.product.ProductDetailActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductListActivity;
import com.britevel.cre.crv.ewj.activity.search.SearchActivity;
import com.britevel.cre.crv.ewj.adapter.EwjCatalogGridViewAdapter;
import com.britevel.cre.crv.ewj.adapter.EwjCatalogListAdapter;
import com.britevel.cre.crv.ewj.bean.CatalogBean;
import com.britevel.cre.crv.ewj.response.catalog.GetCatalogResponse;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.EwjGridView;
import com.britevel.cre.crv.lib.utils.EwjToast;

import java.util.List;

/**
 * 分类
 *
 */
@SuppressLint("NewApi")
public class CatalogFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Root view cached across onCreateView calls so the layout and adapters are built only once.
	 */
	private View EntryView;
	private ListView mCatalogListView;
	private EwjGridView mGridView;
	private EwjCatalogListAdapter mCatalogListAdapter;
	private EwjCatalogGridViewAdapter mCatalogGridAdapter;
	private EditText mSerach;
	/**
	 * Index of the last tapped top-level row, used to look up the name to search for when that row
	 * has no children.
	 */
	private int catalogFirst = 0;
	/**
	 * Stays null until update receives a catalog, so the list adapter is first created with null
	 * data.
	 */
	private List<CatalogBean> catalogBeans = null;
	/**
	 * Items the grid is currently showing; replaced on each drill-down, so grid positions always
	 * index into the deepest level shown.
	 */
	private List<CatalogBean> catalogChildBeans = null;

	/**
	 * Passes the category as a serializable extra under "push_detail_product"; SINGLE_TOP reuses
	 * the detail activity if it is already on top.
	 */
	private void goDetail(CatalogBean catalog) {
		Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("push_detail_product", catalog);
		intent.putExtras(b);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * 搜索
	 *
	 * @param key
	 */
	private void goToSearch(String key) {
		// The category name is passed as "search_key", so the product list is filtered by that
		// text rather than by a category id.
		Intent intent = new Intent(getActivity(), ProductListActivity.class);
		intent.putExtra("search_key", key);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Both the search box and its surrounding layout open the separate search screen instead
		// of editing the text in place.
		switch (v.getId()) {
			case R.id.ewj_search_key_layout:
			case R.id.ewj_search_key:
				startActivity(new Intent(getActivity(), SearchActivity.class));
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any view exists; the result arrives later in update, which expects the
		// adapters to have been created by then.
		manager.getCatalog(getActivity(), R.string.data_product_loading, null, null, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the first call inflates and wires up the views; later calls return the same tree
		// with its data intact.
		if (null == EntryView) {
			EntryView = inflater.inflate(R.layout.ewj_catalog_fragment_list,
					container, false);
			TextView title = (TextView) EntryView.findViewById(R.id.ewj_title);
			title.setText(getResources()
					.getString(R.string.tab_catalog_title));
			mSerach = (EditText) EntryView.findViewById(R.id.ewj_search_key);
			mSerach.setOnClickListener(this);
			EntryView.findViewById(R.id.ewj_search_key_layout).setOnClickListener(this);

			mCatalogListView = (ListView) EntryView.findViewById(R.id.ewj_catalog_first_listView);
			mCatalogListAdapter = new EwjCatalogListAdapter(getActivity(), catalogBeans);
			mCatalogListView.setAdapter(mCatalogListAdapter);
			mCatalogListView.setOnItemClickListener(this);

			mGridView = (EwjGridView) EntryView.findViewById(R.id.ewj_catalog_second_gridView);
			mCatalogGridAdapter = new EwjCatalogGridViewAdapter(getActivity(), catalogChildBeans);
			mGridView.setAdapter(mCatalogGridAdapter);
			mGridView.setOnItemClickListener(this);
		}
		// A view can have only one parent, so the cached root is detached from its old container
		// before the new container attaches it.
		ViewGroup parent = (ViewGroup) EntryView.getParent();
		if (parent != null) {
			parent.removeView(EntryView);
		}
		return EntryView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.ewj_catalog_first_listView:
				catalogFirst = position;
				// A row with children fills the grid with them; a row without children goes
				// straight to a product search by its name.
				if (catalogBeans.get(position).children != null
						&& catalogBeans.get(position).children.size() > 0) {
					catalogChildBeans = catalogBeans.get(position).children;
					mCatalogGridAdapter.setmCatalogBeans(catalogChildBeans);
					mCatalogGridAdapter.notifyDataSetChanged();
				} else {
					goToSearch(catalogBeans.get(catalogFirst).name);
				}
				// getChildAt returns only on-screen rows, so off-screen positions give null and
				// are skipped; the tapped row turns white with red text and every other visible
				// row is reset.
				for (int i = 0; i < mCatalogListAdapter.getCount(); i++) {
					View v = parent.getChildAt(i);
					if (v != null) {
						TextView td = (TextView) v.findViewById(R.id.catalog_list_item_name);
						if (view != v) {
							v.setBackgroundResource(R.drawable.categories_menulist);
							td.setTextColor(Color.parseColor("#555555"));
						} else {
							v.setBackgroundColor(Color.WHITE);
							td.setTextColor(Color.parseColor("#c14041"));
						}
					}
				}
				// The position is also stored in the adapter, since the styling above reaches only
				// rows currently on screen.
				mCatalogListAdapter.setSelectedIndex(position);
				break;
			case R.id.ewj_catalog_second_gridView:
				// Drilling down overwrites catalogChildBeans, so the grid returns to the second
				// level only when a top-level row is tapped again.
				if (catalogChildBeans.get(position).children != null
						&& catalogChildBeans.get(position).children.size() > 0) {
					catalogChildBeans = catalogChildBeans.get(position).children;
					mCatalogGridAdapter.setmCatalogBeans(catalogChildBeans);
					mCatalogGridAdapter.notifyDataSetChanged();
				} else {
					goToSearch(catalogChildBeans.get(position).name);
				}
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void update(TaskObservable observable, BaseResponse data) {
		try {
			if (data instanceof GetCatalogResponse) {
				GetCatalogResponse response = (GetCatalogResponse) data;
				// The null check on response always passes after instanceof, so a null state is
				// the only case that shows the network-error toast.
				if (response != null && response.state != null) {
					// The first top-level category's children are preselected into the grid; if
					// that category has none, the grid keeps its previous contents.
					if (response.catalogBean != null && response.catalogBean.children.size()>0) {
						catalogBeans = response.catalogBean.children;
						mCatalogListAdapter.setmCatalogBeans(catalogBeans);
						mCatalogListAdapter.notifyDataSetChanged();
						if(catalogBeans.get(0).children!=null) {
							catalogChildBeans = catalogBeans.get(0).children;
							mCatalogGridAdapter.setmCatalogBeans(catalogChildBeans);
							mCatalogGridAdapter.notifyDataSetChanged();
						}
					}
				} else {
					EwjToast.show(getActivity(),
							getString(R.string.network_error));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
