/*
 * Lists the combo products passed in the launching intent, marks one as selected and scrolls to
 * it. Add-to-cart results from combo responses are reported as toasts. onCreate reads the list,
 * source type and selected id, then calls initData. initData relies on listView and adapter having
 * been assigned in onViewsReady.
 */
package com.britevel.cre.crv.ewj.activity.product;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.adapter.product.ComboProductAdapter2;
import com.britevel.cre.crv.ewj.bean.ComboProductBean;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.response.product.AddProductComboResponse;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import java.util.ArrayList;

public class CombProductListActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	private ComboProductAdapter2 adapter;
	private ArrayList<ComboProductBean> comboList;
	private String selectedId;
	private String sourceType;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ewj_combo_product_list);

		// Null when the extra is missing; initData then changes nothing, as it also does for an
		// empty list.
		comboList = getIntent().getParcelableArrayListExtra("COMBO_PRODUCTBEAN_LIST");
		sourceType = this.getIntent().getStringExtra(AppConfig.channelCatalogType);
		selectedId = this.getIntent().getStringExtra("Id");
		initData();

	}

	@Override
	protected void onViewsReady() {
		((TextView) findViewById(R.id.ewj_title)).setText(R.string.title_preferential);
		listView = (ListView) findViewById(R.id.listView);
		// The adapter gets the source type from the intent; its items arrive later through
		// updateSelect in initData.
		adapter = new ComboProductAdapter2(this, sourceType);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ewj_back_layout:
		case R.id.ewj_back:
			this.finish();
			break;
		}
	}

	/**
	 * With selectedId null, only index 0 is marked. Otherwise each item whose id equals selectedId
	 * is marked, and jump takes the last such index. For ids A, B, C and selectedId B, the flags
	 * are false, true, false and the list scrolls to 1. With no match, all flags are false and the
	 * list stays at 0.
	 */
	public void initData() {
		if (comboList != null && !comboList.isEmpty()) {
			boolean[] selectArr = new boolean[comboList.size()];
			int jump = 0;
			for (int i = 0; i < comboList.size(); i++) {
				if ((selectedId == null && i == 0) || comboList.get(i).getId().equals(selectedId)) {
					selectArr[i] = true;
					jump = i;
				} else {
					selectArr[i] = false;
				}
			}
			adapter.updateSelect(comboList, selectArr);
			listView.setSelection(jump);
		}
	}

	@Override
	public void update(TaskObservable subject, BaseResponse data) {
		super.update(subject, data);
		if (data != null) {
			if (data instanceof AddProductComboResponse) {
				AddProductComboResponse response = (AddProductComboResponse) data;
				if (response != null && response.state != null) {
					if ("ok".equals(response.state)) {
						ToastUtils.show(this, R.string.add_product_to_cart_succ);
					} else {
						if (!StringUtils.isEmpty(response.msg)) {
							ToastUtils.show(this, response.msg);
						} else {
							ToastUtils.show(this, EwjUtils.toastMsg("error"));
						}
					}
				} else {
					ToastUtils.show(this, this.getString(R.string.network_error));
				}
			}

		} else {
			ToastUtils.show(this, this.getString(R.string.network_error));
		}
	}
}
