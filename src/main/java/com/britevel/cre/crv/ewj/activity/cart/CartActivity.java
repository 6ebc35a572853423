/*
 * Hosts the cart fragment in a plain activity. It builds a full-screen FrameLayout in code with
 * the layout_frag id, then hands EwjCartFragment the caller's channel type and a from value of
 * FROM_OTHER through FragmentUtils.turnToFragment.
 */
package com.britevel.cre.crv.ewj.activity.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.fragment.EwjCartFragment;
import com.britevel.cre.crv.ewj.utils.FragmentUtils;
import com.britevel.cre.crv.lib.common.Enums;

public class CartActivity extends BaseActivity implements View.OnClickListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.setId(R.id.layout_frag);
		setContentView(frame, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		Bundle extras = getIntent().getExtras();
		// channelType stays null when the intent has no extras, and that null is still put into
		// the fragment bundle.
		String channelType = null;
		if (extras != null)
			channelType = extras.getString(AppConfig.channelCatalogType);
		Bundle bundle = new Bundle();
		bundle.putInt("from", Enums.CartFromType.FROM_OTHER.value);
		bundle.putString(AppConfig.channelCatalogType, channelType);
		FragmentUtils.turnToFragment(getFragmentManager(), EwjCartFragment.class, "EWJCARTFRAGMENT", bundle, false);
	}

	@Override
	protected void onViewsReady() {
		
	}

	@Override
	public void onClick(View v) {
		// Any click routed to this listener closes the screen.
		finish();
	}

}
