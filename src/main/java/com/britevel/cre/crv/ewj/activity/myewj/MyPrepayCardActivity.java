/*
 * Lists the user's prepaid cards and lets them bind a new card or change a card's password; when
 * opened from a web checkout, it also lets them validate cards by password and split the order
 * total across them. The "fromWeb" extra, read once in onViewsReady, picks the mode: list mode
 * shows prepayCards through PrepayCardListAdapter, while pay mode builds one editable row per card
 * inside payLayout. Replies to the four requests sent here all arrive in update, which merges each
 * fetched card list with validatedCards so that use amounts and validation survive a refetch. In
 * pay mode the confirm action writes the chosen amounts as JSON to CartMsgCenter before the screen
 * closes. Validation requests and their replies share validatingIndex, so a reply applies to
 * whichever row sent the most recent request.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.BaseActivity;
import com.britevel.cre.crv.ewj.adapter.list.PrepayCardListAdapter;
import com.britevel.cre.crv.ewj.bean.PrepayCardInfoBean;
import com.britevel.cre.crv.ewj.constants.CartMsgCenter;
import com.britevel.cre.crv.ewj.response.myewj.BindMyPrepayCardResponse;
import com.britevel.cre.crv.ewj.response.myewj.GetMyPrepayCardResponse;
import com.britevel.cre.crv.ewj.response.myewj.UpdateMyPrepayCardResponse;
import com.britevel.cre.crv.ewj.response.myewj.ValidateMyPrepayCardResponse;
import com.britevel.cre.crv.lib.netmanager.response.BaseResponse;
import com.britevel.cre.crv.lib.netmanager.task.TaskObservable;
import com.britevel.cre.crv.lib.ui.NoScrollListview;
import com.britevel.cre.crv.lib.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPrepayCardActivity extends BaseActivity implements
		View.OnClickListener {
	private NoScrollListview prepayListView;
	/**
	 * Backs both modes; pay rows and adapter rows refer to cards by their index in this list.
	 */
	private List<PrepayCardInfoBean> prepayCards;
	private PrepayCardListAdapter adapter;
	private EditText cardNumEdit, cardPwdEdit;
	private ScrollView scrollView;
	private LinearLayout contentLayout, payLayout, addLayout;
	private TextView needPayView, hasPayView;
	private RelativeLayout addMoreLayout;
	private boolean fromWeb;
	/**
	 * Order total from the "totalFee" extra. It stays 0 when the extra is empty, and the amount
	 * watcher then caps every typed amount at 0.
	 */
	private double totalFee;
	/**
	 * Summed only from the incoming data and shown once in onViewsReady; later totals come from
	 * formatUseAmount.
	 */
	private double usedAmountSum = 0;

	/**
	 * Index in prepayCards of the row whose validation reply is pending. A second validate tap
	 * before the first reply arrives overwrites it.
	 */
	private int validatingIndex;

	/**
	 * Cards that arrived with the incoming data or were validated on this screen, keyed by card
	 * number. A duplicate number keeps the last entry.
	 */
	private Map<String, PrepayCardInfoBean> validatedCards = new HashMap<String, PrepayCardInfoBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ewj_my_prepay_card);
	}

	@Override
	protected void onViewsReady() {
		TextView title = (TextView) findViewById(R.id.ewj_title);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		contentLayout = (LinearLayout) findViewById(R.id.layout);
		payLayout = (LinearLayout) findViewById(R.id.prepay_card_pay_layout);
		addMoreLayout = (RelativeLayout) findViewById(R.id.prepay_add_more_layout);
		addLayout = (LinearLayout) findViewById(R.id.prepay_add_layout);
		prepayListView = (NoScrollListview) findViewById(R.id.prepay_list);
		prepayCards = new ArrayList<PrepayCardInfoBean>();

		cardNumEdit = (EditText) findViewById(R.id.et_prepay_card_num);
		cardPwdEdit = (EditText) findViewById(R.id.et_prepay_card_pwd);

		needPayView = (TextView) findViewById(R.id.prepay_need_pay);
		hasPayView = (TextView) findViewById(R.id.prepay_has_pay);

		fromWeb = getIntent().getBooleanExtra("fromWeb", false);
		addMoreLayout.setVisibility(View.VISIBLE);

		// Pay mode. It never creates the adapter, which is why update checks fromWeb before
		// calling notifyDataSetChanged.
		if (fromWeb) {
			title.setText(R.string.prepay_title2);

			((ImageView) findViewById(R.id.ewj_title_edit))
					.setImageResource(R.drawable.ic_iconfont_queren);

			String fee = getIntent().getStringExtra("totalFee");
			if (!TextUtils.isEmpty(fee)) {
				// A non-numeric extra throws NumberFormatException here; nothing catches it.
				totalFee = Double.parseDouble(fee);
				needPayView.setText("¥ " + totalFee);
			}

			findViewById(R.id.prepay_card_cancel).setVisibility(View.VISIBLE);
			findViewById(R.id.mid_view_tag).setVisibility(View.VISIBLE);
			findViewById(R.id.payinfoLayout).setVisibility(View.VISIBLE);
			// Must run before the fetch below so validatedCards is already filled when the card
			// list reply is merged.
			loadCardsFromJson(getIntent().getStringExtra("data"));
			hasPayView.setText("¥ " + usedAmountSum);
		} else {
			title.setText(R.string.prepay_title);
			adapter = new PrepayCardListAdapter(MyPrepayCardActivity.this,
					prepayCards, fromWeb, cardItemListener);
			prepayListView.setAdapter(adapter);
		}
		// Both modes fetch the same list; update routes the result to the adapter or to
		// refreshPayCards.
		requestPrepayCards();
	}

	private void requestPrepayCards() {
		requestManager.getMyPrepayCard(this, R.string.prepay_loading, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ewj_back:
		case R.id.ewj_back_layout:
			finish();
			break;
		// In pay mode the used amounts are stored before finishing; in list mode this only closes
		// the screen.
		case R.id.ewj_title_edit_layout:
			if (fromWeb) {
				submitUsedFees();
			}
			finish();
			break;
		case R.id.add_more:
			showAddCardForm();
			break;
		case R.id.iv_clear_prepay_card_num:
			cardNumEdit.setText("");
			break;
		case R.id.iv_clear_prepay_card_pwd:
			cardPwdEdit.setText("");
			break;
		case R.id.prepay_card_cancel:
			addLayout.setVisibility(View.GONE);
			addMoreLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.prepay_card_cancel).setVisibility(View.GONE);
			break;
		case R.id.prepay_card_submit:
			submitBindCard();
			break;
		default:
			break;
		}
	}

	private void showAddCardForm() {
		addLayout.setVisibility(View.VISIBLE);
		addMoreLayout.setVisibility(View.GONE);
		findViewById(R.id.prepay_card_cancel).setVisibility(View.VISIBLE);
		// Waits for the next layout pass so the measured height includes the form that was just
		// made visible. The listener removes itself so the scroll happens only once.
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						contentLayout.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						int height = contentLayout.getMeasuredHeight();
						scrollView.smoothScrollTo(0, height);
					}
				});
	}

	private void submitBindCard() {
		// Both fields are trimmed. The card number is checked first, so its hint wins when both
		// are empty.
		if (TextUtils.isEmpty(cardNumEdit.getText().toString().trim())) {
			ToastUtils.show(this, R.string.prepay_card_num_hint);
		} else if (TextUtils.isEmpty(cardPwdEdit.getText().toString().trim())) {
			ToastUtils.show(this, R.string.prepay_card_pwd_hint);
		} else {
			requestManager.bindMyPrepayCard(this, R.string.prepay_bind_loading,
					cardNumEdit.getText().toString().trim(), cardPwdEdit
							.getText().toString().trim(), this);
		}
	}

	/**
	 * Walks the cards in order and skips any with a use amount of 0 or less. While the running sum
	 * stays below totalFee, each card sends its full amount; the card that brings the sum to or
	 * past totalFee sends only the remainder, and the loop stops. Example: totalFee 100 with cards
	 * using 60 and 70: the first sends 60, then the sum is 130, so the second sends (100 − 130) +
	 * 70 = 40. The stored JSON can be an empty array.
	 */
	private void submitUsedFees() {
		JSONArray array = new JSONArray();
		JSONObject object;
		double fee = 0d;
		for (int i = 0; i < prepayCards.size(); i++) {
			if (prepayCards.get(i).cardUseAmount > 0) {
				fee += prepayCards.get(i).cardUseAmount;
				object = new JSONObject();
				object.put("cardNo", prepayCards.get(i).cardno);
				object.put("remainAmount",
						Double.valueOf(prepayCards.get(i).cardRemainAmount));

				if (totalFee > fee) {
					object.put("useAmount",
							Double.valueOf(prepayCards.get(i).cardUseAmount));
					array.add(object);
				} else {
					// Rounded half-up to two decimals so double arithmetic leaves no long
					// fractions.
					object.put("useAmount", Double.valueOf(new BigDecimal((totalFee - fee)
							+ prepayCards.get(i).cardUseAmount).setScale(2,
							BigDecimal.ROUND_HALF_UP).doubleValue()));
					array.add(object);
					break;
				}
			}
		}

		CartMsgCenter.getInstance(this).setPrepayCardFee(array.toJSONString());
	}

	/**
	 * Expects a JSON array of objects with optional cardNo, remainAmount and useAmount. An empty
	 * value or the literal "undefined" skips everything and leaves the confirm button in its
	 * layout state.
	 */
	private void loadCardsFromJson(String card) {
		if (!TextUtils.isEmpty(card) && !TextUtils.equals(card, "undefined")) {
			findViewById(R.id.ewj_title_edit_layout).setVisibility(
					View.VISIBLE);
			JSONArray array = JSONArray.parseArray(card);
			if (array != null) {
				JSONObject object;
				PrepayCardInfoBean info;
				for (int i = 0; i < array.size(); i++) {
					object = (JSONObject) array.get(i);
					if (object != null) {
						info = new PrepayCardInfoBean();

						if (object.get("cardNo") != null) {
							info.cardno = object.getString("cardNo");
						}

						// Unlike useAmount, a remainAmount that is not a number is not caught
						// here.
						if (object.get("remainAmount") != null) {
							info.cardRemainAmount = Double.parseDouble(object
									.getString("remainAmount"));
						}

						if (object.get("useAmount") != null) {
							try {
								info.cardUseAmount = Double.parseDouble(object
										.getString("useAmount"));
								usedAmountSum += info.cardUseAmount;
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}

						// A card with no cardNo is stored under a null key, which HashMap allows.
						validatedCards.put(info.cardno, info);
					}
				}
			}
		}
	}

	@Override
	public void update(TaskObservable observable, BaseResponse response) {
		super.update(observable, response);
		if (response != null) {
			if (response instanceof GetMyPrepayCardResponse) {
				GetMyPrepayCardResponse rsp = (GetMyPrepayCardResponse) response;
				if (rsp.state != null
						&& rsp.state.equalsIgnoreCase("ok")) {
					if (rsp.cardList != null && rsp.cardList.size() > 0) {
						// Before the list is replaced, cards validated on this screen are stashed
						// so a refetch, such as the one after binding, keeps their validation and
						// amounts.
						for (PrepayCardInfoBean old : prepayCards) {
							if (old.cardHasValidate) {
								validatedCards.put(old.cardno, old);
							}
						}
						for (int i = 0; i < rsp.cardList.size(); i++) {
							// Cards from the incoming data or validated here keep their use
							// amount and count as validated. All other cards start at 0.
							if (validatedCards.get(rsp.cardList.get(i).cardno) != null) {
								rsp.cardList.get(i).cardUseAmount = validatedCards
										.get(rsp.cardList.get(i).cardno).cardUseAmount;
								rsp.cardList.get(i).cardHasValidate = true;
							} else {
								rsp.cardList.get(i).cardUseAmount = 0.0d;
							}
						}

						// prepayCards is cleared and refilled rather than reassigned, because the
						// adapter holds this same list.
						prepayCards.clear();
						prepayCards.addAll(rsp.cardList);
						findViewById(R.id.text_tag).setVisibility(View.GONE);
						if (fromWeb) {
							refreshPayCards();
						} else {
							adapter.notifyDataSetChanged();
						}
					} else {
						// An empty or missing card list leaves prepayCards unchanged, and the
						// empty-state tag appears only in list mode.
						if (!fromWeb) {
							findViewById(R.id.text_tag).setVisibility(
									View.VISIBLE);
						}
					}
					// Runs on every successful fetch, which is also what closes the add form after
					// a successful bind.
					addLayout.setVisibility(View.GONE);
					addMoreLayout.setVisibility(View.VISIBLE);
				}
			}

			if (response instanceof BindMyPrepayCardResponse) {
				BindMyPrepayCardResponse rsp = (BindMyPrepayCardResponse) response;
				if (rsp.state != null
						&& rsp.state.equalsIgnoreCase("ok")) {
					// A successful bind refetches the list instead of adding the card locally.
					requestPrepayCards();
					cardNumEdit.setText("");
					cardPwdEdit.setText("");
				}
				// errorMsg is shown whatever the state, so a successful bind can show a message
				// too.
				if (!TextUtils.isEmpty(rsp.errorMsg)) {
					ToastUtils.show(this, rsp.errorMsg);
				}
			}

			if (response instanceof UpdateMyPrepayCardResponse) {
				UpdateMyPrepayCardResponse rsp = (UpdateMyPrepayCardResponse) response;
				if (rsp.state != null
						&& rsp.state.equalsIgnoreCase("ok")) {
					cardNumEdit.setText("");
					cardPwdEdit.setText("");
					ToastUtils.show(this, "修改成功");
				} else {
					if (!TextUtils.isEmpty(rsp.errorMsg)) {
						ToastUtils.show(this, rsp.errorMsg);
					}
				}
			}

			if (response instanceof ValidateMyPrepayCardResponse) {
				ValidateMyPrepayCardResponse rsp = (ValidateMyPrepayCardResponse) response;
				// Counts as success if state is exactly "ok" (this check is case-sensitive, unlike
				// the others) or if a card number comes back.
				if (TextUtils.equals("ok", rsp.state)
						|| !TextUtils.isEmpty(rsp.cardNo)) {
					prepayCards.get(validatingIndex).cardHasValidate = true;
					// Redraws the existing pay row in place (isAdd false). The returned view is
					// not needed because the row is already attached.
					createPayItemView(prepayCards.get(validatingIndex),
							validatingIndex, false);
					findViewById(R.id.ewj_title_edit_layout).setVisibility(
							View.VISIBLE);
				}
				if (!TextUtils.isEmpty(rsp.msg)) {
					ToastUtils.show(this, rsp.msg);
				}
			}
		} else {
			// A null response is treated as a network failure for every request type.
			ToastUtils.show(this, getString(R.string.network_error));
		}
	}

	/**
	 * Handlers for list-mode rows. validatePwd records the row position the same way the pay-row
	 * validate button does.
	 */
	private PrepayCardListAdapter.PrepayCardActionListener cardItemListener = new PrepayCardListAdapter.PrepayCardActionListener() {
		@Override
		public void updatePwd(String cardno) {
			showUpdatePwdDialog(cardno);
		}

		@Override
		public void validatePwd(String cardno, String pwd, int position) {
			if (TextUtils.isEmpty(pwd)) {
				ToastUtils.show(MyPrepayCardActivity.this,
						R.string.prepay_card_pwd_hint2);
			} else {
				validatingIndex = position;
				requestManager.validateMyPrepayCard(MyPrepayCardActivity.this,
						R.string.prepay_validate_loading, cardno, pwd,
						MyPrepayCardActivity.this);
			}
		}

		@Override
		public void calcuFee() {
			hasPayView.setText(formatUseAmount());
		}
	};

	/**
	 * Adds only positive use amounts and rounds half-up to two decimals. Example: 12.5 + 7.125 =
	 * 19.625 gives "¥ 19.63". Whole sums print with one decimal, such as "¥ 20.0".
	 */
	private String formatUseAmount() {
		double amount = 0.0d;
		for (int i = 0; i < prepayCards.size(); i++) {
			if (prepayCards.get(i).cardUseAmount > 0) {
				amount += prepayCards.get(i).cardUseAmount;
			}
		}
		BigDecimal bigDecimal = new BigDecimal(amount);
		amount = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		return "¥ " + amount;
	}

	/**
	 * The dialog checks the old password, both new entries and their match, all trimmed. It sends
	 * the update and closes without waiting, so the outcome appears only as a toast from update.
	 */
	private void showUpdatePwdDialog(final String cardno) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.ewj_my_prepay_card_update, null);

		EditText numEdit = (EditText) view.findViewById(R.id.et_prepay_card_num);

		final EditText oldPwdEdit = (EditText) view
				.findViewById(R.id.et_prepay_card_owl_pwd);

		final EditText newPwdEdit1 = (EditText) view
				.findViewById(R.id.et_prepay_card_new_pwd);

		final EditText newPwdEdit2 = (EditText) view
				.findViewById(R.id.et_prepay_card_new_pwd2);

		numEdit.setText(cardno);

		final Dialog dialog = new Dialog(this, R.style.Dialog);
		dialog.setContentView(view);

		view.findViewById(R.id.iv_clear_prepay_card_old_pwd)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						oldPwdEdit.setText("");
					}
				});

		view.findViewById(R.id.iv_clear_prepay_card_new_pwd)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						newPwdEdit1.setText("");
					}
				});

		view.findViewById(R.id.iv_clear_prepay_card_new_pwd2)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						newPwdEdit2.setText("");
					}
				});

		view.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		view.findViewById(R.id.submit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (TextUtils.isEmpty(oldPwdEdit.getText().toString()
								.trim())) {
							ToastUtils.show(MyPrepayCardActivity.this,
									R.string.prepay_card_old_pwd_hint);
						} else if (TextUtils.isEmpty(newPwdEdit1.getText()
								.toString().trim())) {
							ToastUtils.show(MyPrepayCardActivity.this,
									R.string.prepay_card_new_pwd_hint);
						} else if (TextUtils.isEmpty(newPwdEdit2.getText()
								.toString().trim())) {
							ToastUtils.show(MyPrepayCardActivity.this,
									R.string.prepay_card_new_pwd_hint2);
						} else if (!TextUtils.equals(newPwdEdit1.getText()
								.toString().trim(), newPwdEdit2.getText()
								.toString().trim())) {
							ToastUtils.show(MyPrepayCardActivity.this,
									R.string.prepay_card_new_pwd_hint3);
						} else {
							requestManager.updateMyPrepayCard(
									MyPrepayCardActivity.this,
									R.string.prepay_update_loading, cardno,
									oldPwdEdit.getText().toString().trim(),
									newPwdEdit1.getText().toString().trim(),
									MyPrepayCardActivity.this);
							dialog.dismiss();
						}
					}
				});

		dialog.show();
	}

	/**
	 * Rebuilds every row. Each row's position is its index in prepayCards, which its watcher and
	 * validate button rely on.
	 */
	private void refreshPayCards() {
		if (prepayCards != null) {
			payLayout.removeAllViews();
			for (int i = 0; i < prepayCards.size(); i++) {
				payLayout.addView(createPayItemView(prepayCards.get(i), i, true));
			}
		}
	}

	/**
	 * With isAdd true it inflates a new row. Otherwise it rebinds the existing child at position,
	 * returning null if payLayout has no such child.
	 */
	private View createPayItemView(final PrepayCardInfoBean card,
			final int position, boolean isAdd) {
		View view = null;
		if (isAdd) {
			view = LayoutInflater.from(this).inflate(
					R.layout.ewj_my_prepay_card_pay_item, null);
		} else {
			if (payLayout.getChildCount() > position) {
				view = payLayout.getChildAt(position);
			} else {
				return null;
			}
		}

		TextView num = (TextView) view.findViewById(R.id.prepay_card_num);
		TextView date = (TextView) view.findViewById(R.id.prepay_card_date);
		TextView account = (TextView) view
				.findViewById(R.id.prepay_card_account);
		final TextView validate = (TextView) view
				.findViewById(R.id.prepay_card_pwd_validate);

		TextView payTag = (TextView) view.findViewById(R.id.prepay_card_pay_tag2);

		final EditText pwdEdit = (EditText) view
				.findViewById(R.id.prepay_card_pwd);

		final EditText payEdit = (EditText) view
				.findViewById(R.id.prepay_card_pay);

		num.setText(card.cardno);
		date.setText(card.cardDate);
		account.setText("余额:¥" + card.cardRemainAmount);
		payEdit.setText(card.cardUseAmount + "");

		// Only validated cards accept an amount; unvalidated rows show the password field and the
		// validate button instead.
		payEdit.setEnabled(card.cardHasValidate);

		if (card.cardHasValidate) {
			payEdit.setBackgroundResource(R.drawable.ic_white_input_bg);
			payEdit.setTextColor(getResources().getColor(R.color.center_text_color));
			validate.setVisibility(View.GONE);
			pwdEdit.setVisibility(View.GONE);
			payTag.setVisibility(View.INVISIBLE);
		} else {
			payTag.setVisibility(View.VISIBLE);
			payEdit.setBackgroundDrawable(new ColorDrawable());
			payEdit.setTextColor(getResources().getColor(R.color.white));
			validate.setVisibility(View.VISIBLE);
			pwdEdit.setVisibility(View.VISIBLE);
		}

		payEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Normalizes the typed amount. A leading "00" becomes "0", a lone "." becomes
				// "0.", and a third decimal digit restores the stored amount, so at most two
				// decimals survive. Otherwise the value is capped at the card balance or totalFee,
				// whichever is smaller. Example: balance 50, totalFee 30, typing 45 sets "30.0"
				// and stores 30. Each setText calls this method again, and the new text then
				// passes unchanged.
				String str = payEdit.getText().toString().trim();

				if (!TextUtils.isEmpty(str)) {
					if (str.startsWith("00")) {
						payEdit.setText("0");
					} else if (TextUtils.equals(str, ".")) {
						payEdit.setText("0.");
					} else if (str.lastIndexOf(".") > -1
							&& str.lastIndexOf(".") + 4 == str.length()) {
						payEdit.setText(card.cardUseAmount + "");
					} else {
						if (Double.parseDouble(str) > card.cardRemainAmount
								|| Double.parseDouble(str) > totalFee) {
							if (card.cardRemainAmount > totalFee) {
								payEdit.setText(totalFee + "");
								prepayCards.get(position).cardUseAmount = totalFee;
							} else {
								payEdit.setText(card.cardRemainAmount + "");
								prepayCards.get(position).cardUseAmount = card.cardRemainAmount;
							}
						} else {
							prepayCards.get(position).cardUseAmount = Double
									.parseDouble(str);
						}
					}
				} else {
					// An empty field counts as 0, so clearing it removes the card from the total.
					prepayCards.get(position).cardUseAmount = 0;
				}

				hasPayView.setText(formatUseAmount());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		validate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(pwdEdit.getText().toString().trim())) {
					ToastUtils.show(MyPrepayCardActivity.this,
							R.string.prepay_card_pwd_hint2);
				} else {
					// The reply is matched to this row only through validatingIndex.
					validatingIndex = position;
					requestManager.validateMyPrepayCard(
							MyPrepayCardActivity.this,
							R.string.prepay_validate_loading, card.cardno,
							pwdEdit.getText().toString().trim(),
							MyPrepayCardActivity.this);
				}
			}
		});

		// Overrides the visibility set above. A card with no positive balance never offers
		// validation, and a validated card keeps the button's space by using INVISIBLE.
		if (card.cardRemainAmount > 0) {
			if (card.cardHasValidate) {
				pwdEdit.setVisibility(View.GONE);
				validate.setVisibility(View.INVISIBLE);
			} else {
				pwdEdit.setVisibility(View.VISIBLE);
				validate.setVisibility(View.VISIBLE);
			}
		} else {
			pwdEdit.setVisibility(View.GONE);
			validate.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
