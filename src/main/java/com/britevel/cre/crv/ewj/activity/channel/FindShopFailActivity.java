/*
 * Screen shown when no shop is found for the user. Its change-shop button sends a user with no
 * session id to login, and a logged-in user to the address list for the WJS channel, forwarding
 * fromType.
 */
package com.britevel.cre.crv.ewj.activity.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.activity.myewj.AddressListActivity;
import com.britevel.cre.crv.ewj.constants.AppConfig;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.manager.SessionManager;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;

/**
 * 
 * @ClassName: FindShopFailActivity
 * @Description: 搜索店铺失败界面
 *
 */
public class FindShopFailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Where the address list was opened from; it is read from the intent and defaults to
	 * FROM_CHANGE_SHOP.
	 */
	private int fromType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromType=Enums.AdrressListFromType.FROM_CHANGE_SHOP.value;
		// The hasExtra check and the getIntExtra default give the same fallback value.
		if(getIntent().hasExtra("fromType")){
			fromType=getIntent().getIntExtra("fromType", Enums.AdrressListFromType.FROM_CHANGE_SHOP.value);
		}
		setContentView(R.layout.ewj_find_shop_fail_activity);
	}

	@Override
	protected void onViewsReady() {
		((TextView) findViewById(R.id.ewj_title)).setText(R.string.no_ps);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ewj_back_layout:
		case R.id.ewj_back:
			finish();
			break;
		case R.id.changeShop:
			//判断是否登录了
			if(EwjUtils.checkNet(this, true,"我们需要您的收货地址，以便自动切换门店，请登录")){
				if(StringUtils.isEmpty(SessionManager.getInstance(this).getIsid())){
					ToastUtils.show(this, "我们需要您的收货地址，以便自动切换门店，请登录");
					startActivity(new Intent(this,LoginActivity.class));
				}else{
					Intent it1=new Intent(this, AddressListActivity.class);
					it1.putExtra(AppConfig.channelCatalogType, Enums.ChannelType.EWJ_WJS.value);
					it1.putExtra("fromType", fromType);
					startActivity(it1);
					// Closes this screen once the address list opens; the login path leaves it on
					// the stack.
					finish();
				}
			}
			
			break;
		default:
			break;
		}

	}

}
