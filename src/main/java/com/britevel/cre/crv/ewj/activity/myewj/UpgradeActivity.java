/*
 * Version screen that shows the installed version. When the Bugly Beta SDK reports an available
 * upgrade, it switches to that version's number and notes and shows an upgrade button.
 * onViewsReady fills all the text, and onClick handles the barcode, upgrade and back views.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.utils.EwjUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

public class UpgradeActivity extends BaseActivity {
	private TextView titleView;
	private TextView currentVersionLabel;
	private TextView currentVersionText;
	private TextView upgradeInfoText;
	private TextView upgradeInfoNewText;
	private Button upgradeButton;
	private ImageView barcodeImage;

	/**
	 * Null when Beta.getUpgradeInfo returns nothing; the installed version then stays on screen,
	 * and the upgrade button keeps its layout visibility.
	 */
	UpgradeInfo upgradeInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade);
	}

	@Override
	protected void onViewsReady() {
		titleView = (TextView) this.findViewById(R.id.ewj_title);
		titleView.setText(getResources().getString(R.string.my_ewj_version_update));
		currentVersionLabel = (TextView) findViewById(R.id.current_version_tv);
		currentVersionText = (TextView) findViewById(R.id.current_version);
		// Formatted as V, version name, underscore, version code: name 2.1 with code 21 shows
		// V2.1_21.
		currentVersionText.setText("V" + EwjUtils.getVersionName(this) + "_" + EwjUtils.getVersionCode(this));
		upgradeInfoText = (TextView) findViewById(R.id.upgrade_info);
		upgradeInfoNewText = (TextView) findViewById(R.id.upgrade_info_new);
		upgradeButton = (Button) findViewById(R.id.upgrade_btn);
		barcodeImage = (ImageView) findViewById(R.id.wej_version_barcode);
		upgradeInfo = Beta.getUpgradeInfo();
		if (upgradeInfo != null) {
			upgradeButton.setVisibility(View.VISIBLE);
			currentVersionLabel.setText(getResources().getString(R.string.current_version_has_new));
			currentVersionText.setText("V" + upgradeInfo.versionName + "_" + upgradeInfo.versionCode);
			upgradeInfoText.setVisibility(View.GONE);
			upgradeInfoNewText.setVisibility(View.VISIBLE);
			// The notes replace the new-info text only when non-empty; otherwise the layout text
			// stays.
			if (!StringUtils.isEmpty(upgradeInfo.newFeature)) {
				upgradeInfoNewText.setText("版本说明" + " \n" + upgradeInfo.newFeature);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wej_version_barcode:
			showBarcodeDialog();
			break;
		case R.id.upgrade_btn:
			// The barcode is hidden before Beta checks for and handles the upgrade.
			barcodeImage.setVisibility(View.GONE);
			Beta.checkUpgrade();
			break;
		case R.id.ewj_back_layout:
		case R.id.ewj_back:
			this.finish();
			break;
		}
	}

	private void showBarcodeDialog() {
		// A new dialog in the AlertActivity style is built for each tap.
		Dialog dialog = new Dialog(this, R.style.AlertActivity);
		dialog.setContentView(R.layout.activity_upgrade_barcode);
		dialog.show();
	}
}
