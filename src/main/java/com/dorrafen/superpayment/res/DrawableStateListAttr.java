/*
 * states[i] goes with drawables[i], so both arrays need equal length.
 */
package com.dorrafen.superpayment.res;

import android.graphics.drawable.Drawable;

/**
* selector，states与drawables按下标对应
*/
public class DrawableStateListAttr implements IAttr{
	public int[] states;
	public Drawable[] drawables;
}
