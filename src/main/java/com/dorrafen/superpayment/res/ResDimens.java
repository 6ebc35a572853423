/*
 * Parses dimension strings into whole pixels, scaling dp values by the app's display metrics.
 */
package com.dorrafen.superpayment.res;

import android.util.TypedValue;

import com.dorrafen.superpayment.SuperPaymentPlugin;

/**
* Dimen资源管理
*/
public class ResDimens{

	/**
	 * "15px"、"20dp"转为像素
	 */
	public static int getPx(String dimen){
		// Drops exactly the last two characters, so any suffix other than dp is read as raw
		// pixels.
		float value = Float.parseFloat(dimen.substring(0, dimen.length() - 2));
		if(dimen.endsWith("dp"))
			value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, SuperPaymentPlugin.getAppContext().getResources().getDisplayMetrics());
		// Example: "20dp" at density 1.5 gives 30.0, plus 0.5, truncated to 30.
		return (int) (value + 0.5f);
	}
}
