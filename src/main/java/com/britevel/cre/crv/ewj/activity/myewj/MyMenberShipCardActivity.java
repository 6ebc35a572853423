/*
 * Shows the member card screen in one of two layouts: card details (number, member id, points) or
 * an add-card prompt. The Intent extra "count" picks the first layout and decides whether to fetch
 * card data with MyEwjRequest.getMyMenberShipCard. update then fills in the details on state "ok"
 * or switches to the prompt. The add icon opens BindMyMenberShipCardActivity for a result, and a
 * returned "refresh" of true repeats the fetch.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.bean.MenberShipCardInfoBean;
import com.britevel.cre.crv.ewj.response.myewj.GetMyMenberShipCardResponse;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;

/**--------------------------------------
 * @class description 会员卡
 ----------------------------------------*/
public class MyMenberShipCardActivity extends BaseActivity implements
		OnClickListener {
	private TextView statusText;
	private TextView tagView2,tagView3;
	private TextView cardNumView;
	private TextView cardIdView;
	private TextView scoreView;
	private ImageView addCardIcon;
	private LinearLayout scoreLayout;
	/**
	 * Matched in onActivityResult to recognise the result of the bind screen.
	 */
	private final int requestCode=111;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ewj_my_menbership_card);
	}
	
	@Override
	protected void onViewsReady() {
		TextView titleView = (TextView) findViewById(R.id.ewj_title);
		titleView.setText(R.string.setting_my_membership_card);
		statusText = (TextView) findViewById(R.id.text_tag);
		tagView3=(TextView)findViewById(R.id.menber_ship_add_card_tag3);
		tagView2=(TextView)findViewById(R.id.menber_ship_add_card_tag2);
		cardNumView=(TextView)findViewById(R.id.card_num);
		cardIdView=(TextView)findViewById(R.id.card_id);
		scoreView=(TextView)findViewById(R.id.card_score);
		scoreLayout=(LinearLayout)findViewById(R.id.scoreLayout);
		addCardIcon=(ImageView)findViewById(R.id.iv_card_add);
		// Starts in the card layout with empty fields until the response arrives, or in the
		// add-card prompt when the count is "0".
		showCardInfo(!TextUtils.equals("0", getIntent().getStringExtra("count")), null);
		// A missing "count" extra is not equal to "0", so it also triggers the fetch.
		if (!TextUtils.equals("0", getIntent().getStringExtra("count")))
			MyEwjRequest.getMyMenberShipCard(this, R.string.get_menbership_card_loading, this);
	}
	
	/**
	 * When avilable is true the prompt views are hidden and the texts are filled only if info is
	 * non-null. When it is false, scoreLayout is INVISIBLE rather than GONE, so it keeps its space
	 * in the layout.
	 */
	private void showCardInfo(boolean avilable, MenberShipCardInfoBean info){
		if(avilable){
			tagView2.setVisibility(View.GONE);
			addCardIcon.setVisibility(View.GONE);
			scoreLayout.setVisibility(View.VISIBLE);
			tagView3.setVisibility(View.GONE);
			if(info!=null){
				statusText.setText(R.string.setting_menber_ship_card_tag);
				cardNumView.setText(info.cardno);
				cardIdView.setText(info.memberid);
				scoreView.setText(info.point);
			}
		}else{
			statusText.setText(R.string.setting_menber_ship_add_card_tag);
			tagView2.setVisibility(View.VISIBLE);
			addCardIcon.setVisibility(View.VISIBLE);
			scoreLayout.setVisibility(View.INVISIBLE);
			tagView3.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ewj_back_layout:
		case R.id.ewj_back:
			finish();
			break;
		case R.id.iv_card_add:
			Intent intent=new Intent(this, BindMyMenberShipCardActivity.class);
			intent.putExtra("fromList", true);
			startActivityForResult(intent, requestCode);
			break;
		default:
			break;
		}
	}

	@Override
	public void update(TaskObservable observable, BaseResponse data) {
		super.update(observable, data);
		if (data != null
				&& data instanceof GetMyMenberShipCardResponse) {
			GetMyMenberShipCardResponse r = (GetMyMenberShipCardResponse) data;
			// Any state other than "ok" shows the add-card prompt.
			if ("ok".equals(r.state)) {
				// If cardInfo is null, the card layout is shown but the texts are left unchanged.
				showCardInfo(true, r.cardInfo);
			} else {
				showCardInfo(false, null);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The qualified this compares the field (111) with the parameter of the same name. A null
		// data, such as a return without an Intent, skips the refresh.
		if (MyMenberShipCardActivity.this.requestCode==requestCode && data != null) {
			boolean dataBolean=data.getBooleanExtra("refresh", false);
			if(dataBolean)
				MyEwjRequest.getMyMenberShipCard(this, R.string.get_menbership_card_loading, this);
		}
	}
}
