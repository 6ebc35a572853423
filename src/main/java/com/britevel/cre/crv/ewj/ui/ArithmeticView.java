/*
 * Quantity picker that lays out a minus button, a numeric text box and a plus button in a
 * horizontal row. Clicks step num by one within [minNum, maxNum]. Typed text is clamped into that
 * range by the text watcher. Both paths end in changeNum, which updates the text, the enabled
 * state of the buttons and the listener. setNum writes the text directly, and the text watcher
 * re-checks it against the range.
 */
package com.britevel.cre.crv.ewj.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 数量加减控件: [-] 数量 [+], 数量在最小值和最大值之间
 */
public class ArithmeticView extends LinearLayout implements View.OnClickListener, TextWatcher {

	private Button reduceButton;
	private Button addButton;
	private EditText numEdit;

	/**
	 * Last accepted quantity; clicks compare against it, and afterTextChanged uses it to tell
	 * whether typed text is new.
	 */
	private int num = 1;
	private int minNum = 1;
	/**
	 * Default upper bound Integer.MAX_VALUE; the num < maxNum check in onClick keeps num + 1 from
	 * overflowing.
	 */
	private int maxNum = Integer.MAX_VALUE;
	/** 第几条记录, 列表共用一个回调时用来区分 */
	private int which;
	private NumberChangedListener listener;

	public ArithmeticView(Context context) {
		super(context);
		initViews(context);
	}

	public ArithmeticView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Each of the three children gets a fixed 40dp width, converted to pixels for the current
		// screen density.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());

		reduceButton = new Button(context);
		reduceButton.setText("-");
		reduceButton.setOnClickListener(this);
		addView(reduceButton, new LayoutParams(width, LayoutParams.WRAP_CONTENT));

		numEdit = new EditText(context);
		numEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		numEdit.setGravity(Gravity.CENTER);
		numEdit.setSingleLine(true);
		// The initial text is set before the watcher is attached, so it does not trigger
		// afterTextChanged.
		numEdit.setText(String.valueOf(num));
		numEdit.addTextChangedListener(this);
		addView(numEdit, new LayoutParams(width, LayoutParams.WRAP_CONTENT));

		addButton = new Button(context);
		addButton.setText("+");
		addButton.setOnClickListener(this);
		addView(addButton, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
	}

	public void setMinNum(int minNum) {
		// Only stores the bound; num and the button states are checked against it on the next
		// click or edit, not now.
		this.minNum = minNum;
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public void setWhich(int which) {
		this.which = which;
	}

	public void setAddEnabled(boolean enabled) {
		addButton.setEnabled(enabled);
	}

	public void setReduceEnabled(boolean enabled) {
		reduceButton.setEnabled(enabled);
	}

	public void setOnNumberChangedListener(NumberChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置数量, 不回调
	 */
	public void setNum(int num) {
		// num is assigned before setText because setText re-enters afterTextChanged, which
		// compares against num; a value inside the range stops there, while one outside is clamped
		// and passed on to changeNum, which notifies the listener.
		this.num = num;
		numEdit.setText(String.valueOf(num));
		// Moves the cursor to the end of the new text.
		numEdit.setSelection(numEdit.length());
	}

	/**
	 * 输入框里的数量, 没有输入时为0
	 */
	public int getTextNum() {
		// Blank text gives 0; text that fails to parse also gives 0, e.g. "99999999999" overflows
		// int and returns 0.
		String text = numEdit.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == reduceButton) {
			// A click at a bound does nothing, so num never steps past minNum or maxNum.
			if (num > minNum) {
				changeNum(num - 1);
			}
		} else if (v == addButton) {
			if (num < maxNum) {
				changeNum(num + 1);
			}
		}
	}

	/**
	 * Trace with min 1, max 3 and num 2: plus gives changeNum(3), which sets the text to "3",
	 * keeps minus enabled (3 > 1) and disables plus (3 < 3 is false). Both listener methods are
	 * then called with 3.
	 */
	private void changeNum(int newNum) {
		setNum(newNum);
		setReduceEnabled(num > minNum);
		setAddEnabled(num < maxNum);
		if (listener != null) {
			listener.onNumberChanged(num);
			listener.onNumberChanged(which, num);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 手动输入的数量, 超出范围时改为边界值
		if (s.length() == 0) {
			return;
		}
		// An unparsable or overflowing entry reads as 0 and is then raised to minNum.
		int newNum = getTextNum();
		if (newNum > maxNum) {
			newNum = maxNum;
		} else if (newNum < minNum) {
			newNum = minNum;
		}
		// With max 10 and num 3, typing "25" clamps to 10 and calls changeNum(10); its setText
		// re-enters here with text "10" equal to num, so the recursion stops. The second test also
		// catches a clamp that leaves num unchanged but the text different, such as "08" read as 8
		// when num is 8, which rewrites the text to "8".
		if (newNum != num || newNum != getTextNum()) {
			changeNum(newNum);
		}
	}

	/**
	 * 数量改变的回调
	 */
	public interface NumberChangedListener {
		/** 数量改变后的数量 */
		void onNumberChanged(int num);

		/** 第几条记录(setWhich)和改变后的数量 */
		void onNumberChanged(int which, int num);
	}

	/**
	 * Adds no methods, so an implementation of it can be passed to setOnNumberChangedListener as a
	 * NumberChangedListener.
	 */
	public interface OnNumberChangedListener extends NumberChangedListener {
	}
}
