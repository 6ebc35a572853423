package com.britevel.cre.crv.ewj.adapter.list;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.bean.PrepayCardInfoBean;

import java.util.List;

/**
 * Prepaid card rows in two modes. Pay mode lets the user enter an amount per card once its
 * password is validated. Otherwise the row shows the card balance and a change-password action.
 */
public class PrepayCardListAdapter extends BaseAdapter {

    private Context context;
    private List<PrepayCardInfoBean> prepayCards;
    private PrepayCardActionListener listener;
    private boolean payMode;
    /**
     * This is the upper bound for any one card's entered amount. It stays 0 until setTotalFee is
     * called, so until then any positive entry exceeds it.
     */
    private double totalFee;

    public PrepayCardListAdapter(Context context, List<PrepayCardInfoBean> prepayCards, boolean payMode, PrepayCardActionListener listener) {
        this.context = context;
        this.prepayCards = prepayCards;
        this.payMode = payMode;
        this.listener = listener;
    }

    /**
     * Rows are not rebound here; the new bound is applied at the next text change in a row.
     */
    public void setTotalFee(double totalFee){
        this.totalFee = totalFee;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        return prepayCards == null ? 0 : prepayCards.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        return prepayCards.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the layout file.
     * You can also use {@link Fragment#getLayoutInflater()} or
     * {@link Fragment#getLayoutInflater()} to get a standard
     * LayoutInflater that is the same as the default inflater used by the
     * context of the parent view. Remember to pass false as the third
     * parameter to {@link LayoutInflater#inflate(int, ViewGroup, boolean)} if you
     * are using a XML layout file.
     *
     * @param position    The position of the item within the adapter's data set of the item whose
     *                    view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible
     *                    to convert this view to display the correct data, this method can create a
     *                    new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrepayCardViewHolder viewHolder;
        // convertView is ignored and a fresh row is inflated on every call. bindView adds a
        // TextWatcher without removing older ones, so a reused view would keep watchers bound to
        // earlier positions.
        convertView = View.inflate(context, R.layout.ewj_my_prepay_card_item, null);
        viewHolder = new PrepayCardViewHolder(convertView);
        convertView.setTag(viewHolder);
        bindView(position, viewHolder);
        return convertView;
    }

    private void bindView(final int position, final PrepayCardViewHolder viewHolder) {
        viewHolder.cardNumText.setText(prepayCards.get(position).cardno);
        viewHolder.cardDateText.setText(prepayCards.get(position).cardDate);
        if (payMode) {
            viewHolder.pwdValidateText.setVisibility(View.VISIBLE);
            viewHolder.midLayout2.setVisibility(View.VISIBLE);
            viewHolder.midLayout.setVisibility(View.INVISIBLE);
            viewHolder.accountText.setText("余额:" + context.getResources().getString(R.string.product_price_tag) + prepayCards.get(position).cardRemainAmount);
            viewHolder.pwdChangeText.setVisibility(View.GONE);
            // The amount comes from a double, so 0.0 shows as "0.0".
            String amountString = prepayCards.get(position).cardUseAmount + "";
            viewHolder.payInput.setText(amountString);
            // The amount field is editable only after the card's password has been validated.
            viewHolder.payInput.setEnabled(prepayCards.get(position).cardHasValidate);
            if (prepayCards.get(position).cardHasValidate) {
                viewHolder.payInput.setBackgroundResource(R.drawable.ic_white_input_bg);
                viewHolder.payInput.setTextColor(context.getResources().getColor(R.color.center_text_color));
                viewHolder.pwdValidateText.setVisibility(View.GONE);
                viewHolder.pwdInput.setVisibility(View.GONE);
                viewHolder.payTagText.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.payTagText.setVisibility(View.VISIBLE);
                viewHolder.payInput.setBackgroundDrawable(new ColorDrawable());
                viewHolder.payInput.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.pwdValidateText.setVisibility(View.VISIBLE);
                viewHolder.pwdInput.setVisibility(View.VISIBLE);
            }
            // On each edit, cardUseAmount is recomputed and then the listener is asked to
            // recalculate the fee.
            viewHolder.payInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String amountString = viewHolder.payInput.getText().toString();
                    if (!TextUtils.isEmpty(amountString)) {
                        // Double.parseDouble cannot parse a lone ".", so the text becomes "0.".
                        // setText re-enters this watcher with "0.", which parses to 0.
                        if (TextUtils.equals(amountString, ".")) {
                            viewHolder.payInput.setText("0.");
                        } else {
                            // An entry above the card balance or above totalFee is replaced by the
                            // lower of the two. For example, balance 20.0, totalFee 30.0 and entry 25
                            // give the text "20.0" and cardUseAmount 20.0. setText re-enters this
                            // watcher with the new text.
                            if (Double.parseDouble(amountString) > prepayCards.get(position).cardRemainAmount
                                    || Double.parseDouble(amountString) > totalFee) {
                                double cappedAmount = Math.min(prepayCards.get(position).cardRemainAmount, totalFee);
                                viewHolder.payInput.setText(cappedAmount + "");
                                prepayCards.get(position).cardUseAmount = cappedAmount;
                            } else {
                                prepayCards.get(position).cardUseAmount = Double.parseDouble(amountString);
                            }
                        }
                    } else {
                        // An empty field counts as 0.
                        prepayCards.get(position).cardUseAmount = 0.00;
                    }
                    if (listener != null) {
                        listener.calcuFee();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            viewHolder.pwdValidateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The typed password is sent with the card number and row position so the
                        // listener can act on that card.
                        listener.validatePwd(prepayCards.get(position).cardno, viewHolder.pwdInput.getText().toString(), position);
                    }
                }
            });
            if (prepayCards.get(position).cardHasValidate) {
                viewHolder.pwdInput.setVisibility(View.GONE);
            } else {
                viewHolder.pwdInput.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.pwdValidateText.setVisibility(View.GONE);
            viewHolder.midLayout2.setVisibility(View.GONE);
            viewHolder.midLayout.setVisibility(View.VISIBLE);
            viewHolder.pwdInput.setVisibility(View.GONE);
            viewHolder.pwdChangeText.setVisibility(View.VISIBLE);
            viewHolder.pwdChangeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.updatePwd(prepayCards.get(position).cardno);
                    }
                }
            });
            String amountString = prepayCards.get(position).cardRemainAmount + "";
            if (!TextUtils.isEmpty(amountString)) {
                // Span offsets assume the price tag is one character, so amount index i sits at
                // i+1 in the text. The tag itself is set in monospace.
                SpannableString sps = new SpannableString(context.getResources().getString(R.string.product_price_tag) + amountString);
                sps.setSpan(new TypefaceSpan("monospace"), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (amountString.lastIndexOf(".") > -1) {
                    // For "120.5", lastIndexOf(".") is 3, so text positions 1 to 3 ("120") are
                    // drawn 1.8 times larger. The decimals keep normal size.
                    sps.setSpan(new RelativeSizeSpan(1.8f), 1, amountString.lastIndexOf(".") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sps.setSpan(new RelativeSizeSpan(1.0f), amountString.lastIndexOf(".") + 1, amountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Without a decimal point, the whole amount is enlarged.
                    sps.setSpan(new RelativeSizeSpan(1.8f), 1, amountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                viewHolder.moneyText.setText(sps);
            } else {
                viewHolder.moneyText.setText("");
            }
        }
    }

    public class PrepayCardViewHolder {
        RelativeLayout midLayout;
        RelativeLayout midLayout2;
        TextView cardNumText;
        TextView cardDateText;
        TextView moneyText;
        TextView pwdChangeText;
        EditText pwdInput;
        TextView accountText;
        TextView pwdValidateText;
        EditText payInput;
        TextView payTagText;

        public PrepayCardViewHolder(View convertView) {
            midLayout = (RelativeLayout) convertView.findViewById(R.id.midLayout);
            midLayout2 = (RelativeLayout) convertView.findViewById(R.id.midLayout2);
            cardNumText = (TextView) convertView.findViewById(R.id.prepay_card_num);
            cardDateText = (TextView) convertView.findViewById(R.id.prepay_card_date);
            moneyText = (TextView) convertView.findViewById(R.id.prepay_card_money);
            pwdChangeText = (TextView) convertView.findViewById(R.id.prepay_card_pwd_change);
            accountText = (TextView) convertView.findViewById(R.id.prepay_card_account);
            pwdValidateText = (TextView) convertView.findViewById(R.id.prepay_card_pwd_validate);
            payTagText = (TextView) convertView.findViewById(R.id.prepay_card_pay_tag2);
            pwdInput = (EditText) convertView.findViewById(R.id.prepay_card_pwd);
            payInput = (EditText) convertView.findViewById(R.id.prepay_card_pay);
        }
    }

    /**
     * Callbacks from card rows. calcuFee is called after every change to an entered amount in pay
     * mode.
     */
    public interface PrepayCardActionListener {
        void updatePwd(String cardNo);

        void validatePwd(String cardNo, String pwd, int position);

        void calcuFee();
    }


}
