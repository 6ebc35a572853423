/*
 * Tests the prepaid card screen in its two uses. Reached from the My tab it lists cards, binds new
 * ones and changes their passwords. Opened from the checkout web page it lets a card pay part of
 * the order. start() opens it from tab 3 and waits until the single seeded card is listed. list,
 * cardNo and changePassword read the adapter and the latest dialog, so they need cards to be set
 * first, by start or by the checkout test. Form and server refusals come back as toasts, which
 * toastAfter reads.
 */
package com.britevel.cre.crv.ewj.activity.myewj;

import static com.britevel.cre.crv.ewj.AppHarness.type;
import static com.britevel.cre.crv.ewj.AppHarness.toastAfter;
import static com.britevel.cre.crv.ewj.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.cart.CartPayActivity;
import com.britevel.cre.crv.ewj.activity.product.ProductFlow;
import com.britevel.cre.crv.ewj.application.EwjApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyPrepayCardActivityTest {

	/**
	 * Set by start(), or in the checkout test from the screen the web page opened.
	 */
	private MyPrepayCardActivity cards;

	private ListView list() {
		return (ListView) cards.findViewById(R.id.prepay_list);
	}

	private String cardNo(int position) {
		// Builds a fresh row view from the adapter instead of reading a laid-out child, so it also
		// works for rows that are off screen.
		return text(list().getAdapter().getView(position, null, list()), R.id.prepay_card_num);
	}

	private void start() throws Exception {
		MainActivity main = AppHarness.start(true);
		AppHarness.showTab(main, 3);
		main.findViewById(R.id.setting_my_prepay_card_layout).performClick();
		cards = (MyPrepayCardActivity) AppHarness.openNext(main);
		// The seeded account has one card. Waiting for it also means the first load has finished
		// before the tests read or add rows.
		assertTrue(AppHarness.waitFor(() -> list().getAdapter().getCount() == 1));
	}

	private Dialog changePassword(int position) {
		// Taps the change button on a freshly built row view, then takes the dialog shown last.
		// The caller must not raise another dialog between the two steps.
		list().getAdapter().getView(position, null, list()).findViewById(R.id.prepay_card_pwd_change).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void listsBindsAndChangesThePassword() throws Exception {
		start();
		assertEquals("8800000000000001", cardNo(0));

		// add_more reveals the inline add form.
		cards.findViewById(R.id.add_more).performClick();
		assertEquals(View.VISIBLE, cards.findViewById(R.id.prepay_add_layout).getVisibility());
		type(cards, R.id.et_prepay_card_num, "8800000000000002");
		type(cards, R.id.et_prepay_card_pwd, "654321");
		cards.findViewById(R.id.prepay_card_submit).performClick();
		// Binding 8800000000000002 with 654321 appends it as the second row, and the add form
		// hides again.
		assertTrue(AppHarness.waitFor(() -> list().getAdapter().getCount() == 2));
		assertEquals("8800000000000002", cardNo(1));
		assertEquals(View.GONE, cards.findViewById(R.id.prepay_add_layout).getVisibility());

		Dialog change = changePassword(1);
		// Dialog fields are reached through its decor view, because type and toastAfter take a
		// root view.
		View form = change.getWindow().getDecorView();
		// The dialog is prefilled with the number of the row it was opened from.
		assertEquals("8800000000000002", text(form, R.id.et_prepay_card_num));
		type(form, R.id.et_prepay_card_owl_pwd, "654321");
		type(form, R.id.et_prepay_card_new_pwd, "112233");
		type(form, R.id.et_prepay_card_new_pwd2, "112233");
		// The old password is the one just used to bind the card, and the two new entries match.
		assertEquals("修改成功", toastAfter(form, R.id.submit));
		// the old password is no longer the card's
		form = changePassword(1).getWindow().getDecorView();
		type(form, R.id.et_prepay_card_owl_pwd, "654321");
		type(form, R.id.et_prepay_card_new_pwd, "445566");
		type(form, R.id.et_prepay_card_new_pwd2, "445566");
		assertEquals("原密码错误", toastAfter(form, R.id.submit));
	}

	@Test
	public void refusesWhatTheFormsAndTheServerDoNotTake() throws Exception {
		start();
		View page = cards.getWindow().getDecorView();
		cards.findViewById(R.id.add_more).performClick();
		// An empty submit asks for the card number first, then for the password.
		assertEquals(cards.getString(R.string.prepay_card_num_hint), toastAfter(page, R.id.prepay_card_submit));
		type(page, R.id.et_prepay_card_num, "8800000000000002");
		assertEquals(cards.getString(R.string.prepay_card_pwd_hint), toastAfter(page, R.id.prepay_card_submit));
		type(page, R.id.et_prepay_card_pwd, "000000");
		// 000000 is not the server's password for 8800000000000002, so the bind is refused.
		assertEquals("卡号或密码错误", toastAfter(page, R.id.prepay_card_submit));
		type(page, R.id.et_prepay_card_num, "8800000000000001");
		type(page, R.id.et_prepay_card_pwd, "123456");
		// Re-binding the seeded card with its password 123456 is refused, and the list keeps one
		// row.
		assertEquals("该卡已绑定", toastAfter(page, R.id.prepay_card_submit));
		assertEquals(1, list().getAdapter().getCount());

		View form = changePassword(0).getWindow().getDecorView();
		// The dialog checks, in order: the old password, the new password, the repeat, then
		// whether the two match (112233 against 112234 fail on the last digit).
		assertEquals(cards.getString(R.string.prepay_card_old_pwd_hint), toastAfter(form, R.id.submit));
		type(form, R.id.et_prepay_card_owl_pwd, "123456");
		assertEquals(cards.getString(R.string.prepay_card_new_pwd_hint), toastAfter(form, R.id.submit));
		type(form, R.id.et_prepay_card_new_pwd, "112233");
		assertEquals(cards.getString(R.string.prepay_card_new_pwd_hint2), toastAfter(form, R.id.submit));
		type(form, R.id.et_prepay_card_new_pwd2, "112234");
		assertEquals(cards.getString(R.string.prepay_card_new_pwd_hint3), toastAfter(form, R.id.submit));
	}

	@Test
	public void paysPartOfAnOrderAtCheckout() throws Exception {
		AppHarness.start(true);
		// the order form page, and its script asking for the prepaid cards for a total of 150
		String form = EwjApplication.mConfigCaches.get("newOrderForm") + "EWJ_WJS/m_100001";
		CartPayActivity pay = Robolectric.buildActivity(CartPayActivity.class, new Intent().putExtra("cart_to_pay", form)).setup().get();
		WebView web = AppHarness.find(pay.getWindow().getDecorView(), WebView.class);
		// Calls the page's native bridge method directly, as the page script would. It passes
		// 150.00 as the total and "undefined" as the second argument, which opens the card screen
		// for payment.
		ProductFlow.bridge(web).nativeTogetAppPrePayCard("150.00", "undefined");
		cards = (MyPrepayCardActivity) AppHarness.openNext(pay);
		final LinearLayout rows = (LinearLayout) cards.findViewById(R.id.prepay_card_pay_layout);
		// In this mode the cards are rows of prepay_card_pay_layout rather than the list. The one
		// seeded card has a balance of 200.0.
		assertTrue(AppHarness.waitFor(() -> rows.getChildCount() == 1));
		View card = rows.getChildAt(0);
		assertEquals("余额:¥200.0", text(card, R.id.prepay_card_account));
		// The amount field stays disabled until the card's password has been validated.
		assertTrue(!card.findViewById(R.id.prepay_card_pay).isEnabled());

		// the card's password first: a wrong one is refused
		assertEquals(cards.getString(R.string.prepay_card_pwd_hint2), toastAfter(card, R.id.prepay_card_pwd_validate));
		type(card, R.id.prepay_card_pwd, "999999");
		assertEquals("支付密码错误", toastAfter(card, R.id.prepay_card_pwd_validate));
		type(card, R.id.prepay_card_pwd, "123456");
		card.findViewById(R.id.prepay_card_pwd_validate).performClick();
		// Re-reads the row from the layout on each poll and waits until validation enables the
		// amount field.
		assertTrue(AppHarness.waitFor(() -> rows.getChildAt(0).findViewById(R.id.prepay_card_pay).isEnabled()));
		// more than the order total is cut to it
		type(card, R.id.prepay_card_pay, "180");
		// 180 is more than the 150 total (and less than the 200 balance), so the field is reset to
		// 150.0, and the paid sum shows ¥ 150.0.
		assertEquals("150.0", text(card, R.id.prepay_card_pay));
		assertEquals("¥ 150.0", text(cards, R.id.prepay_has_pay));

		// The title bar's edit area confirms the choice and closes the screen.
		cards.findViewById(R.id.ewj_title_edit_layout).performClick();
		assertTrue(cards.isFinishing());
		AppHarness.settle();
		// After settle, the checkout activity has passed the choice to the web view as a
		// setPrepayCardFee call with a JSON array of cards.
		String script = shadowOf(web).getLastLoadedUrl();
		assertTrue(script, script.startsWith("javascript:setPrepayCardFee([{"));
		assertTrue(script, script.contains("\"cardNo\":\"8800000000000001\"") && script.contains("\"useAmount\":150.0"));
	}
}
