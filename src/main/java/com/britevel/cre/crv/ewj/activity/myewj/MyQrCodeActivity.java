/*
 * Shows the QR-code share screen, titled from a string resource. The back controls close it, and
 * the share control opens MyShareActivity.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;

public class MyQrCodeActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ewj_qr_code);
	}
	@Override
	protected void onViewsReady() {
		titleView = (TextView) findViewById(R.id.ewj_title);
		titleView.setText(getResources().getString(R.string.my_ewj_qr_code_share));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ewj_back:
		case R.id.ewj_back_layout:
			finish();
			break;
		case R.id.ewj_share:
			startActivity(new Intent(MyQrCodeActivity.this, MyShareActivity.class));
			break;
		default:
			break;
		}
	}
	
}
