// Stand-in for the customer-service chat screen of the outside chat service : the service is not reachable here.
package com.britevel.cre.crv.imkfsdk.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ChatActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("客服暂时无法连接");
		setContentView(text);
	}
}
