/*
 * Maps color resource ids to fixed ARGB values parsed once in the static block, so lookups need no
 * Context.
 */
package com.dorrafen.superpayment.res;

import android.graphics.Color;

import com.dorrafen.superpayment.R;

import java.util.HashMap;
import java.util.Map;

/**
* Color资源管理
*/
public class ResColors{

	private static final Map<Integer,Integer> colors = new HashMap<Integer,Integer>();
	static {
		colors.put(R.color.background, Color.parseColor("#F2F2F2"));
		colors.put(R.color.sp_lineColor, Color.parseColor("#DDDDDD"));
		colors.put(R.color.sp_secondPrimary, Color.parseColor("#2F7FD8"));
		colors.put(R.color.white, Color.parseColor("#FFFFFF"));
	}

	public static int getColor(int resId){
		// An id not put in the static block gives null, and unboxing that to int throws
		// NullPointerException.
		return colors.get(resId);
	}
}
