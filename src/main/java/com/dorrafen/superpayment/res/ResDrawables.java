/*
 * Builds a table from integer drawable ids to descriptions of how to make each drawable, once,
 * when the class loads, and turns those descriptions into Android Drawable objects on request.
 * Three kinds of description are registered: PNG files read from the app's assets, rounded
 * rectangles built as GradientDrawable, and state lists built as StateListDrawable from entries
 * registered earlier. getDrawable looks the id up and lets getDrawableAttr pick a density slot for
 * the screen, falling back to any filled slot. It then hands the chosen description to the asset
 * loader, getFromShapeAttr or getFromDrawableStateListAttr. Registration order matters, because
 * state-list entries call getDrawable on their child ids while the table is still being filled.
 */
package com.dorrafen.superpayment.res;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.dorrafen.superpayment.R;
import com.dorrafen.superpayment.SuperPaymentPlugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
* Drawable资源管理
*/
 public class ResDrawables{

	/**
	 * Keyed by drawable id. Each value holds a name plus six slots: path, mpath, hpath, xhpath,
	 * xxhpath and xxxhpath. register writes the map only during class initialization. After that,
	 * containsDrawables and getDrawable only read it, so an id that is not in the map makes
	 * getDrawable return null rather than throw.
	 */
	private static final Map<Integer,DrawableAttr> drawables;
	static {
		// The map must exist before register runs, because register fills it and also reads it
		// back through getDrawable while building the state lists.
		drawables = new HashMap<Integer,DrawableAttr>();
		// Runs once, when the class is first used. Registration already calls ResDimens.getPx,
		// ResColors.getColor and SuperPaymentPlugin.getAppContext(). The plugin's context must
		// therefore be usable the first time anything touches this class, or initialization fails.
		register();
	}

	/**
	 * Every block follows the same pattern: look the id up, create a DrawableAttr with its name
	 * and store it only if the id is absent, then attach one description to one slot. An existing
	 * entry is reused, so registering an id twice keeps the first name and replaces only the slot
	 * being assigned. Images go in the slot that matches their asset folder. Shapes and state
	 * lists are always put in path. State lists come last so that every id they reference already
	 * exists.
	 */
	private static void register(){
		DrawableAttr drawableAttr;
		// This lookup returns null on first registration and only finds an entry when an earlier
		// block used the same id.
		drawableAttr = drawables.get(R.drawable.sp_balance_notenought);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_balance_notenought";
			drawables.put(R.drawable.sp_balance_notenought, drawableAttr);
		}
		// This is the only image under res/drawable, so it gets the density-less path slot.
		// getDrawableAttr takes path directly only below 160 dpi. Otherwise path is reached last
		// in the fallback chain, and td.density keeps the bucket value already set there, so the
		// image is treated as belonging to the device's own bucket.
		ImageAttr _sp_balance_notenought = new ImageAttr();
		// Paths are relative to the app's assets, not the compiled resource tree, because
		// getDrawable opens them with AssetManager.open.
		_sp_balance_notenought.path = "res/drawable/sp_balance_notenought.png";
		drawableAttr.path = _sp_balance_notenought;

		drawableAttr = drawables.get(R.drawable.sp_ic_addcard);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_addcard";
			drawables.put(R.drawable.sp_ic_addcard, drawableAttr);
		}
		ImageAttr _sp_ic_addcard = new ImageAttr();
		// An xhpath image is chosen directly on a 320–479 dpi screen. On every other screen the
		// fallback in getDrawableAttr lands here too, because it is the only filled slot, and it
		// keeps the 320 tag. For example, a 480 dpi device scales it up by 480/320 = 1.5.
		_sp_ic_addcard.path = "res/drawable-xhdpi/sp_ic_addcard.png";
		drawableAttr.xhpath = _sp_ic_addcard;

		drawableAttr = drawables.get(R.drawable.sp_ic_addcard_2);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_addcard_2";
			drawables.put(R.drawable.sp_ic_addcard_2, drawableAttr);
		}
		ImageAttr _sp_ic_addcard_2 = new ImageAttr();
		_sp_ic_addcard_2.path = "res/drawable-xhdpi/sp_ic_addcard_2.png";
		drawableAttr.xhpath = _sp_ic_addcard_2;

		drawableAttr = drawables.get(R.drawable.sp_ic_addcard_blue);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_addcard_blue";
			drawables.put(R.drawable.sp_ic_addcard_blue, drawableAttr);
		}
		ImageAttr _sp_ic_addcard_blue = new ImageAttr();
		_sp_ic_addcard_blue.path = "res/drawable-xhdpi/sp_ic_addcard_blue.png";
		drawableAttr.xhpath = _sp_ic_addcard_blue;

		// sp_ic_arrow_down and sp_ic_arrow_up are reused by sp_selector_arrow_up_down near the end
		// of register, which needs both ids already present.
		drawableAttr = drawables.get(R.drawable.sp_ic_arrow_down);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_arrow_down";
			drawables.put(R.drawable.sp_ic_arrow_down, drawableAttr);
		}
		ImageAttr _sp_ic_arrow_down = new ImageAttr();
		_sp_ic_arrow_down.path = "res/drawable-xhdpi/sp_ic_arrow_down.png";
		drawableAttr.xhpath = _sp_ic_arrow_down;

		drawableAttr = drawables.get(R.drawable.sp_ic_arrow_left);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_arrow_left";
			drawables.put(R.drawable.sp_ic_arrow_left, drawableAttr);
		}
		ImageAttr _sp_ic_arrow_left = new ImageAttr();
		_sp_ic_arrow_left.path = "res/drawable-xhdpi/sp_ic_arrow_left.png";
		drawableAttr.xhpath = _sp_ic_arrow_left;

		drawableAttr = drawables.get(R.drawable.sp_ic_arrow_right);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_arrow_right";
			drawables.put(R.drawable.sp_ic_arrow_right, drawableAttr);
		}
		ImageAttr _sp_ic_arrow_right = new ImageAttr();
		_sp_ic_arrow_right.path = "res/drawable-xhdpi/sp_ic_arrow_right.png";
		drawableAttr.xhpath = _sp_ic_arrow_right;

		drawableAttr = drawables.get(R.drawable.sp_ic_arrow_up);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_arrow_up";
			drawables.put(R.drawable.sp_ic_arrow_up, drawableAttr);
		}
		ImageAttr _sp_ic_arrow_up = new ImageAttr();
		_sp_ic_arrow_up.path = "res/drawable-xhdpi/sp_ic_arrow_up.png";
		drawableAttr.xhpath = _sp_ic_arrow_up;

		drawableAttr = drawables.get(R.drawable.sp_ic_balance);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_balance";
			drawables.put(R.drawable.sp_ic_balance, drawableAttr);
		}
		ImageAttr _sp_ic_balance = new ImageAttr();
		_sp_ic_balance.path = "res/drawable-xhdpi/sp_ic_balance.png";
		drawableAttr.xhpath = _sp_ic_balance;

		drawableAttr = drawables.get(R.drawable.sp_ic_btn_nextarrow);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_btn_nextarrow";
			drawables.put(R.drawable.sp_ic_btn_nextarrow, drawableAttr);
		}
		ImageAttr _sp_ic_btn_nextarrow = new ImageAttr();
		_sp_ic_btn_nextarrow.path = "res/drawable-xhdpi/sp_ic_btn_nextarrow.png";
		drawableAttr.xhpath = _sp_ic_btn_nextarrow;

		// sp_ic_btncheck is the checked image of sp_selector_agreement_checkbox, registered
		// further down.
		drawableAttr = drawables.get(R.drawable.sp_ic_btncheck);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_btncheck";
			drawables.put(R.drawable.sp_ic_btncheck, drawableAttr);
		}
		ImageAttr _sp_ic_btncheck = new ImageAttr();
		_sp_ic_btncheck.path = "res/drawable-xhdpi/sp_ic_btncheck.png";
		drawableAttr.xhpath = _sp_ic_btncheck;

		// The _n and _s pair is used by sp_selector_checkbox: _s when the view is checked or
		// selected, _n otherwise. sp_selector_agreement_checkbox also uses _n for its unchecked
		// state.
		drawableAttr = drawables.get(R.drawable.sp_ic_btnchoose_n);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_btnchoose_n";
			drawables.put(R.drawable.sp_ic_btnchoose_n, drawableAttr);
		}
		ImageAttr _sp_ic_btnchoose_n = new ImageAttr();
		_sp_ic_btnchoose_n.path = "res/drawable-xhdpi/sp_ic_btnchoose_n.png";
		drawableAttr.xhpath = _sp_ic_btnchoose_n;

		drawableAttr = drawables.get(R.drawable.sp_ic_btnchoose_s);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_btnchoose_s";
			drawables.put(R.drawable.sp_ic_btnchoose_s, drawableAttr);
		}
		ImageAttr _sp_ic_btnchoose_s = new ImageAttr();
		_sp_ic_btnchoose_s.path = "res/drawable-xhdpi/sp_ic_btnchoose_s.png";
		drawableAttr.xhpath = _sp_ic_btnchoose_s;

		drawableAttr = drawables.get(R.drawable.sp_ic_btndefault);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_btndefault";
			drawables.put(R.drawable.sp_ic_btndefault, drawableAttr);
		}
		ImageAttr _sp_ic_btndefault = new ImageAttr();
		_sp_ic_btndefault.path = "res/drawable-xhdpi/sp_ic_btndefault.png";
		drawableAttr.xhpath = _sp_ic_btndefault;

		drawableAttr = drawables.get(R.drawable.sp_ic_btnhide);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_btnhide";
			drawables.put(R.drawable.sp_ic_btnhide, drawableAttr);
		}
		ImageAttr _sp_ic_btnhide = new ImageAttr();
		_sp_ic_btnhide.path = "res/drawable-xhdpi/sp_ic_btnhide.png";
		drawableAttr.xhpath = _sp_ic_btnhide;

		drawableAttr = drawables.get(R.drawable.sp_ic_call);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_call";
			drawables.put(R.drawable.sp_ic_call, drawableAttr);
		}
		ImageAttr _sp_ic_call = new ImageAttr();
		_sp_ic_call.path = "res/drawable-xhdpi/sp_ic_call.png";
		drawableAttr.xhpath = _sp_ic_call;

		drawableAttr = drawables.get(R.drawable.sp_ic_cancle);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_cancle";
			drawables.put(R.drawable.sp_ic_cancle, drawableAttr);
		}
		ImageAttr _sp_ic_cancle = new ImageAttr();
		_sp_ic_cancle.path = "res/drawable-xhdpi/sp_ic_cancle.png";
		drawableAttr.xhpath = _sp_ic_cancle;

		drawableAttr = drawables.get(R.drawable.sp_ic_car);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_car";
			drawables.put(R.drawable.sp_ic_car, drawableAttr);
		}
		ImageAttr _sp_ic_car = new ImageAttr();
		_sp_ic_car.path = "res/drawable-xhdpi/sp_ic_car.png";
		drawableAttr.xhpath = _sp_ic_car;

		drawableAttr = drawables.get(R.drawable.sp_ic_card);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_card";
			drawables.put(R.drawable.sp_ic_card, drawableAttr);
		}
		ImageAttr _sp_ic_card = new ImageAttr();
		_sp_ic_card.path = "res/drawable-xhdpi/sp_ic_card.png";
		drawableAttr.xhpath = _sp_ic_card;

		drawableAttr = drawables.get(R.drawable.sp_ic_cardpay);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_cardpay";
			drawables.put(R.drawable.sp_ic_cardpay, drawableAttr);
		}
		ImageAttr _sp_ic_cardpay = new ImageAttr();
		_sp_ic_cardpay.path = "res/drawable-xhdpi/sp_ic_cardpay.png";
		drawableAttr.xhpath = _sp_ic_cardpay;

		drawableAttr = drawables.get(R.drawable.sp_ic_default_img);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_default_img";
			drawables.put(R.drawable.sp_ic_default_img, drawableAttr);
		}
		ImageAttr _sp_ic_default_img = new ImageAttr();
		_sp_ic_default_img.path = "res/drawable-xhdpi/sp_ic_default_img.png";
		drawableAttr.xhpath = _sp_ic_default_img;

		drawableAttr = drawables.get(R.drawable.sp_ic_defaultbank);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_defaultbank";
			drawables.put(R.drawable.sp_ic_defaultbank, drawableAttr);
		}
		ImageAttr _sp_ic_defaultbank = new ImageAttr();
		_sp_ic_defaultbank.path = "res/drawable-xhdpi/sp_ic_defaultbank.png";
		drawableAttr.xhpath = _sp_ic_defaultbank;

		drawableAttr = drawables.get(R.drawable.sp_ic_delete);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_delete";
			drawables.put(R.drawable.sp_ic_delete, drawableAttr);
		}
		ImageAttr _sp_ic_delete = new ImageAttr();
		_sp_ic_delete.path = "res/drawable-xhdpi/sp_ic_delete.png";
		drawableAttr.xhpath = _sp_ic_delete;

		drawableAttr = drawables.get(R.drawable.sp_ic_fingerprint);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_fingerprint";
			drawables.put(R.drawable.sp_ic_fingerprint, drawableAttr);
		}
		ImageAttr _sp_ic_fingerprint = new ImageAttr();
		_sp_ic_fingerprint.path = "res/drawable-xhdpi/sp_ic_fingerprint.png";
		drawableAttr.xhpath = _sp_ic_fingerprint;

		drawableAttr = drawables.get(R.drawable.sp_ic_fingerprint_red);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_fingerprint_red";
			drawables.put(R.drawable.sp_ic_fingerprint_red, drawableAttr);
		}
		ImageAttr _sp_ic_fingerprint_red = new ImageAttr();
		_sp_ic_fingerprint_red.path = "res/drawable-xhdpi/sp_ic_fingerprint_red.png";
		drawableAttr.xhpath = _sp_ic_fingerprint_red;

		drawableAttr = drawables.get(R.drawable.sp_ic_garbage);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_garbage";
			drawables.put(R.drawable.sp_ic_garbage, drawableAttr);
		}
		ImageAttr _sp_ic_garbage = new ImageAttr();
		_sp_ic_garbage.path = "res/drawable-xhdpi/sp_ic_garbage.png";
		drawableAttr.xhpath = _sp_ic_garbage;

		drawableAttr = drawables.get(R.drawable.sp_ic_id);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_id";
			drawables.put(R.drawable.sp_ic_id, drawableAttr);
		}
		ImageAttr _sp_ic_id = new ImageAttr();
		_sp_ic_id.path = "res/drawable-xhdpi/sp_ic_id.png";
		drawableAttr.xhpath = _sp_ic_id;

		drawableAttr = drawables.get(R.drawable.sp_ic_idback);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_idback";
			drawables.put(R.drawable.sp_ic_idback, drawableAttr);
		}
		ImageAttr _sp_ic_idback = new ImageAttr();
		_sp_ic_idback.path = "res/drawable-xhdpi/sp_ic_idback.png";
		drawableAttr.xhpath = _sp_ic_idback;

		drawableAttr = drawables.get(R.drawable.sp_ic_nextarrow_blue);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_nextarrow_blue";
			drawables.put(R.drawable.sp_ic_nextarrow_blue, drawableAttr);
		}
		ImageAttr _sp_ic_nextarrow_blue = new ImageAttr();
		_sp_ic_nextarrow_blue.path = "res/drawable-xhdpi/sp_ic_nextarrow_blue.png";
		drawableAttr.xhpath = _sp_ic_nextarrow_blue;

		drawableAttr = drawables.get(R.drawable.sp_ic_note);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_note";
			drawables.put(R.drawable.sp_ic_note, drawableAttr);
		}
		ImageAttr _sp_ic_note = new ImageAttr();
		_sp_ic_note.path = "res/drawable-xhdpi/sp_ic_note.png";
		drawableAttr.xhpath = _sp_ic_note;

		drawableAttr = drawables.get(R.drawable.sp_ic_order);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_order";
			drawables.put(R.drawable.sp_ic_order, drawableAttr);
		}
		ImageAttr _sp_ic_order = new ImageAttr();
		_sp_ic_order.path = "res/drawable-xhdpi/sp_ic_order.png";
		drawableAttr.xhpath = _sp_ic_order;

		drawableAttr = drawables.get(R.drawable.sp_ic_payfail);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_payfail";
			drawables.put(R.drawable.sp_ic_payfail, drawableAttr);
		}
		ImageAttr _sp_ic_payfail = new ImageAttr();
		_sp_ic_payfail.path = "res/drawable-xhdpi/sp_ic_payfail.png";
		drawableAttr.xhpath = _sp_ic_payfail;

		drawableAttr = drawables.get(R.drawable.sp_ic_payprocess);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_payprocess";
			drawables.put(R.drawable.sp_ic_payprocess, drawableAttr);
		}
		ImageAttr _sp_ic_payprocess = new ImageAttr();
		_sp_ic_payprocess.path = "res/drawable-xhdpi/sp_ic_payprocess.png";
		drawableAttr.xhpath = _sp_ic_payprocess;

		drawableAttr = drawables.get(R.drawable.sp_ic_paysuc);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_paysuc";
			drawables.put(R.drawable.sp_ic_paysuc, drawableAttr);
		}
		ImageAttr _sp_ic_paysuc = new ImageAttr();
		_sp_ic_paysuc.path = "res/drawable-xhdpi/sp_ic_paysuc.png";
		drawableAttr.xhpath = _sp_ic_paysuc;

		drawableAttr = drawables.get(R.drawable.sp_ic_plane);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_plane";
			drawables.put(R.drawable.sp_ic_plane, drawableAttr);
		}
		ImageAttr _sp_ic_plane = new ImageAttr();
		_sp_ic_plane.path = "res/drawable-xhdpi/sp_ic_plane.png";
		drawableAttr.xhpath = _sp_ic_plane;

		drawableAttr = drawables.get(R.drawable.sp_ic_police);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_police";
			drawables.put(R.drawable.sp_ic_police, drawableAttr);
		}
		ImageAttr _sp_ic_police = new ImageAttr();
		_sp_ic_police.path = "res/drawable-xhdpi/sp_ic_police.png";
		drawableAttr.xhpath = _sp_ic_police;

		drawableAttr = drawables.get(R.drawable.sp_ic_quali);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_quali";
			drawables.put(R.drawable.sp_ic_quali, drawableAttr);
		}
		ImageAttr _sp_ic_quali = new ImageAttr();
		_sp_ic_quali.path = "res/drawable-xhdpi/sp_ic_quali.png";
		drawableAttr.xhpath = _sp_ic_quali;

		drawableAttr = drawables.get(R.drawable.sp_ic_ques);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_ques";
			drawables.put(R.drawable.sp_ic_ques, drawableAttr);
		}
		ImageAttr _sp_ic_ques = new ImageAttr();
		_sp_ic_ques.path = "res/drawable-xhdpi/sp_ic_ques.png";
		drawableAttr.xhpath = _sp_ic_ques;

		drawableAttr = drawables.get(R.drawable.sp_ic_realname_apply_fail);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_realname_apply_fail";
			drawables.put(R.drawable.sp_ic_realname_apply_fail, drawableAttr);
		}
		ImageAttr _sp_ic_realname_apply_fail = new ImageAttr();
		_sp_ic_realname_apply_fail.path = "res/drawable-xhdpi/sp_ic_realname_apply_fail.png";
		drawableAttr.xhpath = _sp_ic_realname_apply_fail;

		drawableAttr = drawables.get(R.drawable.sp_ic_realname_apply_process);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_realname_apply_process";
			drawables.put(R.drawable.sp_ic_realname_apply_process, drawableAttr);
		}
		ImageAttr _sp_ic_realname_apply_process = new ImageAttr();
		_sp_ic_realname_apply_process.path = "res/drawable-xhdpi/sp_ic_realname_apply_process.png";
		drawableAttr.xhpath = _sp_ic_realname_apply_process;

		drawableAttr = drawables.get(R.drawable.sp_ic_realname_apply_suc);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_realname_apply_suc";
			drawables.put(R.drawable.sp_ic_realname_apply_suc, drawableAttr);
		}
		ImageAttr _sp_ic_realname_apply_suc = new ImageAttr();
		_sp_ic_realname_apply_suc.path = "res/drawable-xhdpi/sp_ic_realname_apply_suc.png";
		drawableAttr.xhpath = _sp_ic_realname_apply_suc;

		drawableAttr = drawables.get(R.drawable.sp_ic_reupload);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_reupload";
			drawables.put(R.drawable.sp_ic_reupload, drawableAttr);
		}
		ImageAttr _sp_ic_reupload = new ImageAttr();
		_sp_ic_reupload.path = "res/drawable-xhdpi/sp_ic_reupload.png";
		drawableAttr.xhpath = _sp_ic_reupload;

		drawableAttr = drawables.get(R.drawable.sp_ic_right_hubble1);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_right_hubble1";
			drawables.put(R.drawable.sp_ic_right_hubble1, drawableAttr);
		}
		ImageAttr _sp_ic_right_hubble1 = new ImageAttr();
		// The .9.png suffix is what getDrawable tests to choose its NinePatchDrawable branch, so
		// the suffix must stay if the file is renamed.
		_sp_ic_right_hubble1.path = "res/drawable-xhdpi/sp_ic_right_hubble1.9.png";
		drawableAttr.xhpath = _sp_ic_right_hubble1;

		drawableAttr = drawables.get(R.drawable.sp_ic_setting);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_setting";
			drawables.put(R.drawable.sp_ic_setting, drawableAttr);
		}
		ImageAttr _sp_ic_setting = new ImageAttr();
		_sp_ic_setting.path = "res/drawable-xhdpi/sp_ic_setting.png";
		drawableAttr.xhpath = _sp_ic_setting;

		drawableAttr = drawables.get(R.drawable.sp_ic_tip);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_tip";
			drawables.put(R.drawable.sp_ic_tip, drawableAttr);
		}
		ImageAttr _sp_ic_tip = new ImageAttr();
		_sp_ic_tip.path = "res/drawable-xhdpi/sp_ic_tip.png";
		drawableAttr.xhpath = _sp_ic_tip;

		drawableAttr = drawables.get(R.drawable.sp_ic_unionpay);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_unionpay";
			drawables.put(R.drawable.sp_ic_unionpay, drawableAttr);
		}
		ImageAttr _sp_ic_unionpay = new ImageAttr();
		_sp_ic_unionpay.path = "res/drawable-xhdpi/sp_ic_unionpay.png";
		drawableAttr.xhpath = _sp_ic_unionpay;

		drawableAttr = drawables.get(R.drawable.sp_ic_user);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_user";
			drawables.put(R.drawable.sp_ic_user, drawableAttr);
		}
		ImageAttr _sp_ic_user = new ImageAttr();
		_sp_ic_user.path = "res/drawable-xhdpi/sp_ic_user.png";
		drawableAttr.xhpath = _sp_ic_user;

		drawableAttr = drawables.get(R.drawable.sp_ic_wechatpay);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_wechatpay";
			drawables.put(R.drawable.sp_ic_wechatpay, drawableAttr);
		}
		ImageAttr _sp_ic_wechatpay = new ImageAttr();
		_sp_ic_wechatpay.path = "res/drawable-xhdpi/sp_ic_wechatpay.png";
		drawableAttr.xhpath = _sp_ic_wechatpay;

		drawableAttr = drawables.get(R.drawable.sp_ic_withdrawfail);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_ic_withdrawfail";
			drawables.put(R.drawable.sp_ic_withdrawfail, drawableAttr);
		}
		ImageAttr _sp_ic_withdrawfail = new ImageAttr();
		_sp_ic_withdrawfail.path = "res/drawable-xhdpi/sp_ic_withdrawfail.png";
		drawableAttr.xhpath = _sp_ic_withdrawfail;

		// Shape entries start here. Each builds a ShapeAttr at registration time, and
		// getFromShapeAttr turns it into a fresh GradientDrawable on every getDrawable call.
		drawableAttr = drawables.get(R.drawable.sp_customdialog_bg);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_customdialog_bg";
			drawables.put(R.drawable.sp_customdialog_bg, drawableAttr);
		}
		ShapeAttr _sp_customdialog_bg = new ShapeAttr();
		// All four corners get the same value one by one. getFromShapeAttr therefore builds an
		// eight-entry radius array with every corner at that value, instead of using
		// setCornerRadius.
		_sp_customdialog_bg.corners_topLeftRadius = ResDimens.getPx("15px");
		_sp_customdialog_bg.corners_topRightRadius = ResDimens.getPx("15px");
		_sp_customdialog_bg.corners_bottomLeftRadius = ResDimens.getPx("15px");
		_sp_customdialog_bg.corners_bottomRightRadius = ResDimens.getPx("15px");
		// solid_color is applied only when it is nonzero, so a fully transparent fill (value 0)
		// cannot be requested through this field.
		_sp_customdialog_bg.solid_color = Color.parseColor("#ffffff");
		drawableAttr.path = _sp_customdialog_bg;

		drawableAttr = drawables.get(R.drawable.sp_customdialog_checkleftbtn);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_customdialog_checkleftbtn";
			drawables.put(R.drawable.sp_customdialog_checkleftbtn, drawableAttr);
		}
		ShapeAttr _sp_customdialog_checkleftbtn = new ShapeAttr();
		// Only the bottom-left corner is set, so getFromShapeAttr builds {0,0,0,0,0,0,r,r} and
		// leaves the other three corners square. This gray shape is the pressed look of the left
		// dialog button selector.
		_sp_customdialog_checkleftbtn.corners_bottomLeftRadius = ResDimens.getPx("15px");
		_sp_customdialog_checkleftbtn.solid_color = Color.parseColor("#EAEAEA");
		drawableAttr.path = _sp_customdialog_checkleftbtn;

		drawableAttr = drawables.get(R.drawable.sp_customdialog_checkrightbtn);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_customdialog_checkrightbtn";
			drawables.put(R.drawable.sp_customdialog_checkrightbtn, drawableAttr);
		}
		ShapeAttr _sp_customdialog_checkrightbtn = new ShapeAttr();
		// The right-hand mirror of the left button: only bottom-right is set, giving the radius
		// array {0,0,0,0,r,r,0,0}.
		_sp_customdialog_checkrightbtn.corners_bottomRightRadius = ResDimens.getPx("15px");
		_sp_customdialog_checkrightbtn.solid_color = Color.parseColor("#EAEAEA");
		drawableAttr.path = _sp_customdialog_checkrightbtn;

		drawableAttr = drawables.get(R.drawable.sp_customdialog_checksinglebtn);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_customdialog_checksinglebtn";
			drawables.put(R.drawable.sp_customdialog_checksinglebtn, drawableAttr);
		}
		ShapeAttr _sp_customdialog_checksinglebtn = new ShapeAttr();
		// Both bottom corners are rounded and the top stays square, giving {0,0,0,0,r,r,r,r}, for
		// a dialog that has a single full-width button.
		_sp_customdialog_checksinglebtn.corners_bottomLeftRadius = ResDimens.getPx("15px");
		_sp_customdialog_checksinglebtn.corners_bottomRightRadius = ResDimens.getPx("15px");
		_sp_customdialog_checksinglebtn.solid_color = Color.parseColor("#EAEAEA");
		drawableAttr.path = _sp_customdialog_checksinglebtn;

		drawableAttr = drawables.get(R.drawable.sp_customdialog_leftbtn);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_customdialog_leftbtn";
			drawables.put(R.drawable.sp_customdialog_leftbtn, drawableAttr);
		}
		ShapeAttr _sp_customdialog_leftbtn = new ShapeAttr();
		// This is the white counterpart of the gray left-button shape. The two differ only in
		// fill, so the selector changes color without changing the outline.
		_sp_customdialog_leftbtn.corners_bottomLeftRadius = ResDimens.getPx("15px");
		_sp_customdialog_leftbtn.solid_color = Color.parseColor("#FFFFFF");
		drawableAttr.path = _sp_customdialog_leftbtn;

		drawableAttr = drawables.get(R.drawable.sp_customdialog_rightbtn);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_customdialog_rightbtn";
			drawables.put(R.drawable.sp_customdialog_rightbtn, drawableAttr);
		}
		ShapeAttr _sp_customdialog_rightbtn = new ShapeAttr();
		_sp_customdialog_rightbtn.corners_bottomRightRadius = ResDimens.getPx("15px");
		_sp_customdialog_rightbtn.solid_color = Color.parseColor("#FFFFFF");
		drawableAttr.path = _sp_customdialog_rightbtn;

		drawableAttr = drawables.get(R.drawable.sp_customdialog_singlebtn);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_customdialog_singlebtn";
			drawables.put(R.drawable.sp_customdialog_singlebtn, drawableAttr);
		}
		ShapeAttr _sp_customdialog_singlebtn = new ShapeAttr();
		_sp_customdialog_singlebtn.corners_bottomLeftRadius = ResDimens.getPx("15px");
		_sp_customdialog_singlebtn.corners_bottomRightRadius = ResDimens.getPx("15px");
		_sp_customdialog_singlebtn.solid_color = Color.parseColor("#FFFFFF");
		drawableAttr.path = _sp_customdialog_singlebtn;

		drawableAttr = drawables.get(R.drawable.sp_shape_bindcard);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_shape_bindcard";
			drawables.put(R.drawable.sp_shape_bindcard, drawableAttr);
		}
		ShapeAttr _sp_shape_bindcard = new ShapeAttr();
		// The uniform radius goes through setCornerRadius. No per-corner field is set, so no
		// radius array overrides it.
		_sp_shape_bindcard.corners_radius = ResDimens.getPx("20dp");
		// The color is resolved once, at registration. Every later getDrawable for this id reuses
		// the stored int.
		_sp_shape_bindcard.solid_color = ResColors.getColor(R.color.sp_secondPrimary);
		drawableAttr.path = _sp_shape_bindcard;

		drawableAttr = drawables.get(R.drawable.sp_shape_button);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_shape_button";
			drawables.put(R.drawable.sp_shape_button, drawableAttr);
		}
		ShapeAttr _sp_shape_button = new ShapeAttr();
		// Same 7dp corner radius as the white and gray button shapes below, which differ only in
		// fill.
		_sp_shape_button.corners_radius = ResDimens.getPx("7dp");
		_sp_shape_button.solid_color = ResColors.getColor(R.color.sp_secondPrimary);
		drawableAttr.path = _sp_shape_button;

		drawableAttr = drawables.get(R.drawable.sp_shape_button_white);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_shape_button_white";
			drawables.put(R.drawable.sp_shape_button_white, drawableAttr);
		}
		ShapeAttr _sp_shape_button_white = new ShapeAttr();
		_sp_shape_button_white.corners_radius = ResDimens.getPx("7dp");
		_sp_shape_button_white.solid_color = ResColors.getColor(R.color.white);
		drawableAttr.path = _sp_shape_button_white;

		drawableAttr = drawables.get(R.drawable.sp_shape_gray_button);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_shape_gray_button";
			drawables.put(R.drawable.sp_shape_gray_button, drawableAttr);
		}
		ShapeAttr _sp_shape_gray_button = new ShapeAttr();
		_sp_shape_gray_button.corners_radius = ResDimens.getPx("7dp");
		// Reads the platform gray through the plugin's application context, so getAppContext()
		// must return a context during class initialization.
		_sp_shape_gray_button.solid_color = SuperPaymentPlugin.getAppContext().getResources().getColor(android.R.color.darker_gray);
		drawableAttr.path = _sp_shape_gray_button;

		drawableAttr = drawables.get(R.drawable.sp_shape_paydialog);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_shape_paydialog";
			drawables.put(R.drawable.sp_shape_paydialog, drawableAttr);
		}
		ShapeAttr _sp_shape_paydialog = new ShapeAttr();
		// getFromShapeAttr applies the stroke only when both stroke_width and stroke_color are
		// nonzero. Here both are set, so setStroke runs before setColor.
		_sp_shape_paydialog.stroke_width = ResDimens.getPx("2dp");
		_sp_shape_paydialog.stroke_color = ResColors.getColor(R.color.background);
		_sp_shape_paydialog.corners_topLeftRadius = ResDimens.getPx("20dp");
		_sp_shape_paydialog.corners_topRightRadius = ResDimens.getPx("20dp");
		_sp_shape_paydialog.corners_bottomLeftRadius = ResDimens.getPx("20dp");
		_sp_shape_paydialog.corners_bottomRightRadius = ResDimens.getPx("20dp");
		_sp_shape_paydialog.solid_color = ResColors.getColor(R.color.background);
		drawableAttr.path = _sp_shape_paydialog;

		drawableAttr = drawables.get(R.drawable.sp_shape_payfinish_select);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_shape_payfinish_select";
			drawables.put(R.drawable.sp_shape_payfinish_select, drawableAttr);
		}
		ShapeAttr _sp_shape_payfinish_select = new ShapeAttr();
		// The filled state of sp_selector_payfinish, with a 10dp radius matching the outlined
		// unselected shape, so switching states keeps the corners the same.
		_sp_shape_payfinish_select.corners_radius = ResDimens.getPx("10dp");
		_sp_shape_payfinish_select.solid_color = ResColors.getColor(R.color.sp_secondPrimary);
		drawableAttr.path = _sp_shape_payfinish_select;

		drawableAttr = drawables.get(R.drawable.sp_shape_payfinish_unselect);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_shape_payfinish_unselect";
			drawables.put(R.drawable.sp_shape_payfinish_unselect, drawableAttr);
		}
		ShapeAttr _sp_shape_payfinish_unselect = new ShapeAttr();
		// No solid_color is set, so the shape is an outline only. getFromShapeAttr skips setColor
		// for a zero color, and the GradientDrawable's interior stays unfilled.
		_sp_shape_payfinish_unselect.stroke_width = ResDimens.getPx("1dp");
		_sp_shape_payfinish_unselect.stroke_color = ResColors.getColor(R.color.sp_lineColor);
		_sp_shape_payfinish_unselect.corners_radius = ResDimens.getPx("10dp");
		drawableAttr.path = _sp_shape_payfinish_unselect;

		drawableAttr = drawables.get(R.drawable.sp_shape_pwdet);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_shape_pwdet";
			drawables.put(R.drawable.sp_shape_pwdet, drawableAttr);
		}
		ShapeAttr _sp_shape_pwdet = new ShapeAttr();
		_sp_shape_pwdet.stroke_width = ResDimens.getPx("1dp");
		_sp_shape_pwdet.stroke_color = ResColors.getColor(R.color.sp_lineColor);
		// Outline plus a white fill. Both stroke fields are nonzero, so the border is drawn, and
		// the nonzero solid_color then fills the interior.
		_sp_shape_pwdet.corners_radius = ResDimens.getPx("6dp");
		_sp_shape_pwdet.solid_color = ResColors.getColor(R.color.white);
		drawableAttr.path = _sp_shape_pwdet;

		drawableAttr = drawables.get(R.drawable.sp_shape_unbindcard);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_shape_unbindcard";
			drawables.put(R.drawable.sp_shape_unbindcard, drawableAttr);
		}
		ShapeAttr _sp_shape_unbindcard = new ShapeAttr();
		_sp_shape_unbindcard.stroke_width = ResDimens.getPx("1dp");
		_sp_shape_unbindcard.stroke_color = ResColors.getColor(R.color.sp_lineColor);
		// The same 20dp radius as sp_shape_bindcard, so the two states of
		// sp_selector_defaultbindcard swap between filled and outlined without changing the
		// corners.
		_sp_shape_unbindcard.corners_radius = ResDimens.getPx("20dp");
		drawableAttr.path = _sp_shape_unbindcard;

		drawableAttr = drawables.get(R.drawable.sp_upload_id);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_upload_id";
			drawables.put(R.drawable.sp_upload_id, drawableAttr);
		}
		ShapeAttr _sp_upload_id = new ShapeAttr();
		_sp_upload_id.stroke_width = ResDimens.getPx("1dp");
		_sp_upload_id.stroke_color = Color.parseColor("#D5D5D5");
		// The units are mixed, a 1dp stroke with a 10px radius. Each string is handed to
		// ResDimens.getPx exactly as written.
		_sp_upload_id.corners_radius = ResDimens.getPx("10px");
		_sp_upload_id.solid_color = Color.parseColor("#FFFFFF");
		drawableAttr.path = _sp_upload_id;

		// State-list entries must follow the ids they reference. If one is moved above a child,
		// containsDrawables is still false for that child during registration, so getDrawable
		// returns null in its place.
		drawableAttr = drawables.get(R.drawable.sp_customdialog_leftbtn_select);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_customdialog_leftbtn_select";
			drawables.put(R.drawable.sp_customdialog_leftbtn_select, drawableAttr);
		}
		DrawableStateListAttr _sp_customdialog_leftbtn_select = new DrawableStateListAttr();
		// states and drawables are paired by index, so the two arrays must stay aligned.
		// getFromDrawableStateListAttr drops the tail of whichever array is longer.
		_sp_customdialog_leftbtn_select.states = new int[]{android.R.attr.state_pressed,android.R.attr.state_focused,android.R.attr.state_focused,android.R.attr.state_focused
		};
		// The children are created now by calling getDrawable on the shapes registered above.
		// Every StateListDrawable later built from this entry holds these same child instances.
		// Pressed shows the EAEAEA-filled variant, focused the white one.
		_sp_customdialog_leftbtn_select.drawables = new Drawable[]{getDrawable(R.drawable.sp_customdialog_checkleftbtn),getDrawable(R.drawable.sp_customdialog_leftbtn),getDrawable(R.drawable.sp_customdialog_checkleftbtn),getDrawable(R.drawable.sp_customdialog_leftbtn)
		};
		drawableAttr.path = _sp_customdialog_leftbtn_select;

		drawableAttr = drawables.get(R.drawable.sp_customdialog_rightbtn_select);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_customdialog_rightbtn_select";
			drawables.put(R.drawable.sp_customdialog_rightbtn_select, drawableAttr);
		}
		DrawableStateListAttr _sp_customdialog_rightbtn_select = new DrawableStateListAttr();
		_sp_customdialog_rightbtn_select.states = new int[]{android.R.attr.state_pressed,android.R.attr.state_focused,android.R.attr.state_focused,android.R.attr.state_focused
		};
		// Same layout as the left selector, with the right-hand shapes: pressed shows the gray
		// right button and focused the white one.
		_sp_customdialog_rightbtn_select.drawables = new Drawable[]{getDrawable(R.drawable.sp_customdialog_checkrightbtn),getDrawable(R.drawable.sp_customdialog_rightbtn),getDrawable(R.drawable.sp_customdialog_checkrightbtn),getDrawable(R.drawable.sp_customdialog_rightbtn)
		};
		drawableAttr.path = _sp_customdialog_rightbtn_select;

		drawableAttr = drawables.get(R.drawable.sp_customdialog_singlebtn_select);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_customdialog_singlebtn_select";
			drawables.put(R.drawable.sp_customdialog_singlebtn_select, drawableAttr);
		}
		DrawableStateListAttr _sp_customdialog_singlebtn_select = new DrawableStateListAttr();
		_sp_customdialog_singlebtn_select.states = new int[]{android.R.attr.state_pressed,android.R.attr.state_focused,android.R.attr.state_focused,android.R.attr.state_focused
		};
		// Same layout again, for the single button with both bottom corners rounded.
		_sp_customdialog_singlebtn_select.drawables = new Drawable[]{getDrawable(R.drawable.sp_customdialog_checksinglebtn),getDrawable(R.drawable.sp_customdialog_singlebtn),getDrawable(R.drawable.sp_customdialog_checksinglebtn),getDrawable(R.drawable.sp_customdialog_singlebtn)
		};
		drawableAttr.path = _sp_customdialog_singlebtn_select;

		drawableAttr = drawables.get(R.drawable.sp_selector_agreement_checkbox);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_selector_agreement_checkbox";
			drawables.put(R.drawable.sp_selector_agreement_checkbox, drawableAttr);
		}
		DrawableStateListAttr _sp_selector_agreement_checkbox = new DrawableStateListAttr();
		// The 0 entry is the catch-all. A state set of {0} matches any view state, so it must stay
		// last or it would hide the checked entry. A checked box shows sp_ic_btncheck, an
		// unchecked one sp_ic_btnchoose_n.
		_sp_selector_agreement_checkbox.states = new int[]{android.R.attr.state_checked,0
		};
		_sp_selector_agreement_checkbox.drawables = new Drawable[]{getDrawable(R.drawable.sp_ic_btncheck),getDrawable(R.drawable.sp_ic_btnchoose_n)
		};
		drawableAttr.path = _sp_selector_agreement_checkbox;

		drawableAttr = drawables.get(R.drawable.sp_selector_arrow_up_down);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_selector_arrow_up_down";
			drawables.put(R.drawable.sp_selector_arrow_up_down, drawableAttr);
		}
		DrawableStateListAttr _sp_selector_arrow_up_down = new DrawableStateListAttr();
		// Example: a selected or pressed view shows sp_ic_arrow_up. A view that is neither falls
		// through to the 0 entry and shows sp_ic_arrow_down.
		_sp_selector_arrow_up_down.states = new int[]{android.R.attr.state_selected,android.R.attr.state_pressed,0
		};
		_sp_selector_arrow_up_down.drawables = new Drawable[]{getDrawable(R.drawable.sp_ic_arrow_up),getDrawable(R.drawable.sp_ic_arrow_up),getDrawable(R.drawable.sp_ic_arrow_down)
		};
		drawableAttr.path = _sp_selector_arrow_up_down;

		drawableAttr = drawables.get(R.drawable.sp_selector_checkbox);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_selector_checkbox";
			drawables.put(R.drawable.sp_selector_checkbox, drawableAttr);
		}
		DrawableStateListAttr _sp_selector_checkbox = new DrawableStateListAttr();
		// Checked or selected both give sp_ic_btnchoose_s. Any other state reaches the 0 entry and
		// gives sp_ic_btnchoose_n.
		_sp_selector_checkbox.states = new int[]{android.R.attr.state_checked,android.R.attr.state_selected,0
		};
		_sp_selector_checkbox.drawables = new Drawable[]{getDrawable(R.drawable.sp_ic_btnchoose_s),getDrawable(R.drawable.sp_ic_btnchoose_s),getDrawable(R.drawable.sp_ic_btnchoose_n)
		};
		drawableAttr.path = _sp_selector_checkbox;

		drawableAttr = drawables.get(R.drawable.sp_selector_defaultbindcard);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_selector_defaultbindcard";
			drawables.put(R.drawable.sp_selector_defaultbindcard, drawableAttr);
		}
		DrawableStateListAttr _sp_selector_defaultbindcard = new DrawableStateListAttr();
		// Selected, checked or pressed all pick the filled bindcard shape. Only when none of these
		// holds does the 0 entry give the outlined unbindcard shape.
		_sp_selector_defaultbindcard.states = new int[]{android.R.attr.state_selected,android.R.attr.state_checked,android.R.attr.state_pressed,0
		};
		_sp_selector_defaultbindcard.drawables = new Drawable[]{getDrawable(R.drawable.sp_shape_bindcard),getDrawable(R.drawable.sp_shape_bindcard),getDrawable(R.drawable.sp_shape_bindcard),getDrawable(R.drawable.sp_shape_unbindcard)
		};
		drawableAttr.path = _sp_selector_defaultbindcard;

		drawableAttr = drawables.get(R.drawable.sp_selector_payfinish);
		if (drawableAttr == null) {
			drawableAttr = new DrawableAttr();
			drawableAttr.name = "sp_selector_payfinish";
			drawables.put(R.drawable.sp_selector_payfinish, drawableAttr);
		}
		DrawableStateListAttr _sp_selector_payfinish = new DrawableStateListAttr();
		// Pressed or checked picks the filled sp_shape_payfinish_select, because StateListDrawable
		// uses the first matching entry. With neither state, the 0 entry shows the outlined
		// unselect shape.
		_sp_selector_payfinish.states = new int[]{android.R.attr.state_pressed,android.R.attr.state_checked,android.R.attr.state_checked,0
		};
		_sp_selector_payfinish.drawables = new Drawable[]{getDrawable(R.drawable.sp_shape_payfinish_select),getDrawable(R.drawable.sp_shape_payfinish_select),getDrawable(R.drawable.sp_shape_payfinish_unselect),getDrawable(R.drawable.sp_shape_payfinish_unselect)
		};
		drawableAttr.path = _sp_selector_payfinish;

	}

	/**
	 * Returns null for an id that was never registered. Throws IllegalArgumentException when the
	 * entry has no name, and IllegalStateException when no slot holds a description or the asset
	 * cannot be read. Each call builds a new Drawable: images are decoded again from assets and
	 * shapes are rebuilt. State lists are reassembled around the child drawables created once
	 * during registration.
	 */
	public static Drawable getDrawable(int resId){
		if (!containsDrawables(resId))
			return null;
		DrawableAttr attr = drawables.get(resId);
		if(attr==null || attr.name == null || attr.name.length()==0)
			throw new IllegalArgumentException();
		
		// This check runs first so the exception names the drawable. With every slot empty,
		// getDrawableAttr would return null and lead to the same exception further down.
		if(attr.path == null && attr.mpath == null && attr.hpath == null && attr.xhpath==null && attr.xxhpath==null && attr.xxxhpath==null)
			throw new IllegalStateException("drawable '"+attr.name+"' not found.");

		// getDrawableAttr fills this TypedValue with the density of the slot it chose, and it is
		// then passed to the bitmap factory. The slot's density, not the raw device dpi, therefore
		// decides the image's source density.
		final TypedValue typedValue = new TypedValue();
		IAttr drawableAttr = getDrawableAttr(attr,typedValue);
		if (drawableAttr == null)
		    throw new IllegalStateException("drawable '"+attr.name+"' not found.");

		// Stays null when the description is none of the three handled kinds, and that null is
		// what the method returns.
		Drawable drawable = null;
		if(drawableAttr instanceof ImageAttr){
			try {
				String path = ((ImageAttr)drawableAttr).path;
			    // The path is resolved against the app's assets. A missing file raises
			    // IOException, which the outer catch rethrows as IllegalStateException.
			    InputStream in = SuperPaymentPlugin.getAppContext().getAssets().open(path);
			    try {
			    // Drawable.createFromResourceStream takes typedValue.density as the bitmap's
			    // source density, treating 0 as 160 dpi, and scales to the device's resources. For
			    // example, an image tagged 320 on a 480 dpi screen is decoded at 1.5 times its
			    // pixel size.
			    drawable = path.endsWith(".9.png")?NinePatchDrawable.createFromResourceStream(SuperPaymentPlugin.getAppContext().getResources(), 
				                    typedValue, 
				                    in, 
				                    path):Drawable.createFromResourceStream(SuperPaymentPlugin.getAppContext().getResources(), 
							                    typedValue, 
							                    in, 
							                    path);
			    } finally {
			        // Closing in finally releases the asset stream even when decoding throws. A
			        // failure while closing is swallowed so it cannot replace the decode result or
			        // its exception.
			        try {
			            in.close();
			        } catch (IOException ignored) {
			        }
			    }
			} catch (IOException e) {
				// Rewraps the checked IOException as an unchecked exception that names the
				// drawable and keeps the original cause.
				throw new IllegalStateException("get drawable '"+attr.name+"' fail. reason:"+e.getMessage(),e);
			}
		}else if(drawableAttr instanceof ShapeAttr){
			drawable = getFromShapeAttr((ShapeAttr)drawableAttr);
		}else if(drawableAttr instanceof DrawableStateListAttr){
			drawable = getFromDrawableStateListAttr((DrawableStateListAttr)drawableAttr);
		}
		return drawable;
	}

	/**
	 * Only a membership test: it does not check that the entry has a usable slot, which
	 * getDrawable verifies separately.
	 */
	public static boolean containsDrawables(int resId){
		return drawables.containsKey(resId);
	}

	/**
	 * Picks the slot for the device's density bucket and writes that bucket's dpi into td.density.
	 * If that slot is empty, it falls back to the highest-density filled slot. Example: at 420
	 * dpi, xhpath is chosen with density 320. At 560 dpi, xxhpath is tried first, is empty for the
	 * images here, and the fallback settles on xhpath, again with 320. Returns null only when
	 * every slot is empty.
	 */
	private static IAttr getDrawableAttr(DrawableAttr drawableAttr,TypedValue td){
		if(drawableAttr==null || td == null)
			throw new IllegalArgumentException();
		IAttr attr;
		// The bucket follows the display metrics of the plugin's application context on the
		// running device.
		int density = SuperPaymentPlugin.getAppContext().getResources().getDisplayMetrics().densityDpi;
		// The constants are 640, 480, 320, 240 and 160 dpi. Anything at or above 640 goes to
		// xxxhpath.
		if(density >= DisplayMetrics.DENSITY_XXXHIGH){
			attr = drawableAttr.xxxhpath;
			td.density = DisplayMetrics.DENSITY_XXXHIGH;
		}else if(density >= DisplayMetrics.DENSITY_XXHIGH && density < DisplayMetrics.DENSITY_XXXHIGH){
			attr = drawableAttr.xxhpath;
			td.density = DisplayMetrics.DENSITY_XXHIGH;
		}
		else if(density >= DisplayMetrics.DENSITY_XHIGH && density < DisplayMetrics.DENSITY_XXHIGH){
			attr = drawableAttr.xhpath;
			td.density = DisplayMetrics.DENSITY_XHIGH;
		}
		else if(density >= DisplayMetrics.DENSITY_HIGH && density < DisplayMetrics.DENSITY_XHIGH){
			attr = drawableAttr.hpath;
			td.density = DisplayMetrics.DENSITY_HIGH;
		}
		else if(density >= DisplayMetrics.DENSITY_MEDIUM && density < DisplayMetrics.DENSITY_HIGH){
			attr = drawableAttr.mpath;
			td.density = DisplayMetrics.DENSITY_MEDIUM;
		}else{
			// Below 160 dpi the density-less slot is taken and td.density is never set, so it
			// keeps TypedValue's initial 0.
			attr = drawableAttr.path;
		}
		// The fallback scans from the highest density down and sets td.density to match the slot
		// it takes, so the bitmap is scaled from that slot's density. Shapes and state lists,
		// stored only in path, always come through here unless the screen is below 160 dpi.
		if(attr == null){
			if(drawableAttr.xxxhpath != null){
				td.density = DisplayMetrics.DENSITY_XXXHIGH;
				attr = drawableAttr.xxxhpath;
			}else if(drawableAttr.xxhpath != null){
				td.density = DisplayMetrics.DENSITY_XXHIGH;
				attr = drawableAttr.xxhpath;
			}else if(drawableAttr.xhpath != null){
				td.density = DisplayMetrics.DENSITY_XHIGH;
				attr = drawableAttr.xhpath;
			}else if(drawableAttr.hpath != null){
				td.density = DisplayMetrics.DENSITY_HIGH;
				attr = drawableAttr.hpath;
			}else if(drawableAttr.mpath != null){
				td.density = DisplayMetrics.DENSITY_MEDIUM;
				attr = drawableAttr.mpath;
			}else if(drawableAttr.path != null){
				// Reaching path here does not reset td.density, so it keeps the bucket value from
				// the first branch chain. On a 420 dpi screen that is 320, so a density-less image
				// is scaled by 420/320.
				attr = drawableAttr.path;
			}
		}
		return attr;
	}

	/**
	 * Turns each states[i]/drawables[i] pair into one StateListDrawable entry with a one-state
	 * set, in array order. StateListDrawable uses the first entry that matches, so array order is
	 * precedence. Null arrays give an empty selector instead of an error.
	 */
	private static Drawable getFromDrawableStateListAttr(DrawableStateListAttr attr){
		StateListDrawable drawable = new StateListDrawable();
		if(attr.states != null && attr.drawables != null){
			for (int i = 0; i < attr.states.length && i < attr.drawables.length; i++) {
				// The children are the Drawable objects stored at registration, added as they are.
				// Every selector built from the same entry therefore shares them.
				drawable.addState(new int[]{attr.states[i]}, attr.drawables[i]);
			}
		}
		return drawable;
	}

	/**
	 * Maps a ShapeAttr onto a GradientDrawable: gradient direction and colors first, then corner
	 * radii, stroke and fill. Every color and size field treats 0 as unset, and gradient_angle
	 * treats -1 as no direction, so those values cannot be used as real settings.
	 */
	private static Drawable getFromShapeAttr(ShapeAttr attr){
		GradientDrawable.Orientation orientation = null;
		//解析渐变的方向
		if(-1 != attr.gradient_angle){
			// Normalizes the angle into 0–359. Java's % keeps the sign, so -45 % 360 is -45, and
			// adding 360 gives 315 (TL_BR). 405 becomes 45 (BL_TR).
			int angle = attr.gradient_angle % 360;
            if (angle < 0)
               angle += 360;
            // An angle such as 100 throws. Any multiple of 45 that survives normalization hits one
            // of the eight cases below.
            if (angle % 45 != 0) {
                throw new IllegalStateException("<gradient> tag requires 'angle' attribute to "+
                                      "be multiple of 45");
            }
            // Angles go counterclockwise from left-to-right: 90 runs bottom to top, 180 right to
            // left and 270 top to bottom.
            switch (angle) {
                 case 0:
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                    break;
                 case 45:
                    orientation = GradientDrawable.Orientation.BL_TR;
                    break;
                 case 90:
                    orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                    break;
                 case 135:
                    orientation = GradientDrawable.Orientation.BR_TL;
                    break;
                 case 180:
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                    break;
                 case 225:
                    orientation = GradientDrawable.Orientation.TR_BL;
                    break;
                 case 270:
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    break;
                 case 315:
                    orientation = GradientDrawable.Orientation.TL_BR;
                    break;
            }
		}

		//解析渐变的颜色
		int[] colors = null;
		// Both start and end colors are required. The center color is added only when nonzero,
		// giving three stops instead of two. With start red, end blue and center 0, the result is
		// {red, blue}.
		if(attr.gradient_startColor != 0 && attr.gradient_endColor !=0){
			boolean isUseCenter = attr.gradient_centerColor != 0;
			if(isUseCenter)
                colors = new int[] { attr.gradient_startColor, attr.gradient_centerColor,attr.gradient_endColor};
            else
               colors = new int[] { attr.gradient_startColor, attr.gradient_endColor};
		}

		GradientDrawable gradient = null;
		// A gradient needs both a direction and colors. Colors given with gradient_angle -1 are
		// dropped, and the shape becomes a plain GradientDrawable.
		if(orientation != null && colors != null)
			gradient = new GradientDrawable(orientation, colors);

		if(gradient == null) 
			gradient = new GradientDrawable();

		//设置半径
		if(attr.corners_radius != 0)
			gradient.setCornerRadius(attr.corners_radius);
		//设置分别定义半径数组
		if(attr.corners_topLeftRadius != 0 || attr.corners_topRightRadius != 0 || attr.corners_bottomRightRadius != 0 || attr.corners_bottomLeftRadius != 0){
			// The radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left.
			// Each corner uses the same value for x and y, so corners are circular arcs.
			float rad[] = {0,0,0,0,0,0,0,0};
			if(attr.corners_topLeftRadius != 0){
				rad[0] = attr.corners_topLeftRadius;
				rad[1] = attr.corners_topLeftRadius;
			}
			if(attr.corners_topRightRadius != 0){
				rad[2] = attr.corners_topRightRadius;
				rad[3] = attr.corners_topRightRadius;
			}
			if(attr.corners_bottomRightRadius != 0){
				rad[4] = attr.corners_bottomRightRadius;
				rad[5] = attr.corners_bottomRightRadius;
			}
			if(attr.corners_bottomLeftRadius != 0){
				rad[6] = attr.corners_bottomLeftRadius;
				rad[7] = attr.corners_bottomLeftRadius;
			}
			// setCornerRadii takes precedence over the earlier setCornerRadius. Any corner left at
			// 0 stays square even when corners_radius was set: corners_radius 10 with only topLeft
			// 5 gives {5,5,0,0,0,0,0,0}.
			gradient.setCornerRadii(rad);
		}
		//设置边框width和color
		if(attr.stroke_width != 0 && attr.stroke_color != 0)
			gradient.setStroke(attr.stroke_width, attr.stroke_color);
		//设置内部填充色
		if(attr.solid_color != 0)
			gradient.setColor(attr.solid_color);

		// When no field is set, the result is an empty GradientDrawable with no fill, stroke or
		// rounding.
		return gradient;
	}
}
