/*
 * Collects feedback text plus a second input, qqNumInput, and submits them. onViewsReady binds the
 * views, focuses the text box and asks for the soft keyboard, and registers the activity as its
 * own text watcher so that afterTextChanged keeps a character count current. The commit button
 * sends the trimmed text through MyEwjRequest.feedback only when it has at least five characters,
 * and passes this activity as the callback. update then receives the response: it closes the
 * screen on state "ok" and shows a toast otherwise.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.response.myewj.UpFeedBackResponse;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.ToastUtils;

/**--------------------------------------
 * @class description 意见反馈
 ----------------------------------------*/

public class FeedBackActivity extends BaseActivity implements TextWatcher,
        OnClickListener {
	private TextView titleView;
	private EditText feedbackContent;
	private EditText qqNumInput;
	private TextView textCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ewj_setting_feedback);
	}

	@Override
	protected void onViewsReady() {
		titleView = (TextView) findViewById(R.id.ewj_title);
		titleView.setText(getResources().getString(R.string.my_ewj_feedback));
		feedbackContent = (EditText) findViewById(R.id.ewj_my_feedback_content);
		// Focus is requested before showSoftInput so the keyboard targets this field;
		// SHOW_IMPLICIT is only a request and may not open the keyboard.
		feedbackContent.requestFocus();
		feedbackContent.setFocusable(true);
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(feedbackContent,
				InputMethodManager.SHOW_IMPLICIT);
		feedbackContent.addTextChangedListener(this);
		qqNumInput = (EditText) findViewById(R.id.ewj_my_feedback_qq_num);
		textCount = (TextView) findViewById(R.id.text_sum);
		// The label is seeded with 0 because afterTextChanged only runs once the text changes.
		textCount.setText(String.format(
				getString(R.string.ewj_my_feedback_max_length), 0));
	}

	@Override
	public void update(TaskObservable observable, BaseResponse data) {
		// A null response is treated as a network failure.
		if (data == null) {
			ToastUtils.show(FeedBackActivity.this,
					getString(R.string.network_error));
		} else if (data instanceof UpFeedBackResponse) {
			UpFeedBackResponse res = (UpFeedBackResponse) data;
			if (res != null) {
				// Only a state equal to "ok" counts as success; any other state logs res.msg and
				// shows the failure toast.
				if (!StringUtils.isEmpty(res.state) && res.state.equals("ok")) {
					ToastUtils.show(FeedBackActivity.this,
							R.string.ewj_my_feedback_commit_succ);
					FeedBackActivity.this.finish();
				} else {
					com.alipay.sdk.util.LogUtils.e("feedback fail: " + res.msg);
					ToastUtils.show(FeedBackActivity.this,
							R.string.ewj_my_feedback_commit_fail);
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ewj_back_layout:
		case R.id.ewj_back:
			finish();
			break;
		case R.id.ewj_my_feedback_commit:
			// Length is counted after trim, so "  abc  " counts as 3 and is rejected. The same
			// trimmed text is sent, while the qqNumInput text is sent untrimmed.
			if (Integer.valueOf(feedbackContent.getText().toString().trim()
					.length()) >= 5) {
				MyEwjRequest.feedback(this,
						R.string.ewj_my_feedback_commiting, feedbackContent
								.getText().toString().trim(), qqNumInput
								.getText().toString(), this);
			} else {
				ToastUtils.show(FeedBackActivity.this, String.format(
						getString(R.string.ewj_my_feedback_min_length), 5));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// This counts the untrimmed text, so spaces are counted here even though the submit check
		// ignores leading and trailing ones.
		Integer countInt = Integer.valueOf(feedbackContent.getText().length());
		if (countInt < 0) {
			ToastUtils.show(FeedBackActivity.this,
					R.string.ewj_my_feedback_max_length);
		} else {
			// The count goes into the same format string that was seeded with 0 in onViewsReady.
			textCount.setText(String.format(
					getString(R.string.ewj_my_feedback_max_length), countInt));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
