/*
 * Exercises the product detail screen opened from the local-life channel page. It covers prices
 * per chosen SKU, the detail-image page and its zoom, delivery checks per region, adding to the
 * cart, refused adds, and a favourite kept in step with the review screen. @Before starts the app
 * and keeps its server, so a test can change stock before a screen opens and read the cart or
 * favourites pages afterwards.
 */
package com.britevel.cre.crv.ewj.activity.product;

import static com.britevel.cre.crv.ewj.AppHarness.text;
import static com.britevel.cre.crv.ewj.activity.product.ProductFlow.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.britevel.cre.crv.ewj.AppHarness;
import com.britevel.cre.crv.ewj.R;
import com.britevel.cre.crv.ewj.activity.MainActivity;
import com.britevel.cre.crv.ewj.activity.login.LoginActivity;
import com.britevel.cre.crv.ewj.application.EwjApplication;
import com.britevel.cre.crv.ewj.selectAddress.SelectAddressActivity;
import com.britevel.cre.crv.lib.common.Enums;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

	private BackendServer server;
	private MainActivity main;

	@Before
	public void start() throws Exception {
		// The favourites test relies on this start leaving no user signed in, so that tapping
		// favourite opens the login screen.
		main = AppHarness.start(false);
		server = AppHarness.server();
	}

	@Test
	public void showsProductAndPricesTheChosenSku() throws Exception {
		ProductDetailActivity detail = detail(channel(main), "全麦苏打饼干 400g");
		// The default SKU sells at 12.80 against a market price of 15.00.
		assertEquals("12.80", text(detail, R.id.productPrice));
		assertEquals("¥: 15.00", text(detail, R.id.productMarketPrice));
		assertEquals(3, ((ViewGroup) detail.findViewById(R.id.wheel_point)).getChildCount());
		assertEquals("共1个优惠套餐", text(detail, R.id.tvCombTotal));
		// 33% is one good review out of the three seeded ones, rounded down.
		assertEquals("好评率(33%)", text(detail, R.id.tvRatio));
		assertEquals(3, ((RecyclerView) detail.findViewById(R.id.recyclerAppraise)).getAdapter().getItemCount());

		// Choosing the 海苔 SKU asks the server again, and the price moves from 12.80 to 13.80.
		tap(withText(detail, "海苔"));
		assertTrue(AppHarness.waitFor(() -> "13.80".equals(text(detail, R.id.productPrice))));

		((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(1);
		// The second pager page loads the two detail images asynchronously.
		assertTrue(AppHarness.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.detailLayout)).getChildCount() == 2));
	}

	@Test
	public void doubleTapZoomsTheLoadedDetailImagesInProportion() throws Exception {
		ProductDetailActivity detail = detail(channel(main), "全麦苏打饼干 400g");
		((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(1);
		ViewGroup images = (ViewGroup) detail.findViewById(R.id.detailLayout);
		// A loaded detail image is sized to the device width.
		int width = EwjApplication.getDeviceWidth();
		// The wait also checks the second image's width, so both images have loaded and been sized
		// before the zoom.
		assertTrue(AppHarness.waitFor(() -> images.getChildCount() == 2
				&& images.getChildAt(1).findViewById(R.id.image).getLayoutParams().width == width));
		// Two clicks in a row count as a double tap. The width then doubles for each image, for
		// example 480 to 960, while the height stays WRAP_CONTENT so the proportion is kept.
		images.performClick();
		images.performClick();
		for (int i = 0; i < 2; i++) {
			ViewGroup.LayoutParams size = images.getChildAt(i).findViewById(R.id.image).getLayoutParams();
			assertEquals(2 * width, size.width);
			assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, size.height);
		}
	}

	@Test
	public void checksDeliveryToTheChosenRegion() throws Exception {
		ProductDetailActivity detail = detail(channel(main), "浓缩洗衣液 2kg");
		View addToCart = detail.findViewById(R.id.addToCartLayout);

		// The detergent cannot be delivered to this district, so the add-to-cart button is
		// disabled.
		chooseRegion(detail, "北京市", "北京市", "朝阳区");
		assertTrue(AppHarness.waitFor(() -> "该区域暂不支持配送".equals(text(detail, R.id.tv_has_goods))));
		// The send-to line joins the three names with no separator.
		assertEquals("北京市北京市朝阳区", text(detail, R.id.tv_send_to));
		assertFalse(addToCart.isEnabled());

		// A region with stock enables adding again.
		chooseRegion(detail, "广东省", "深圳市", "南山区");
		assertTrue(AppHarness.waitFor(() -> "有货".equals(text(detail, R.id.tv_has_goods))));
		assertTrue(addToCart.isEnabled());
	}

	/**
	 * Picks the province, city and district in that order. Each level's list loads asynchronously,
	 * so each name is waited for before it is tapped. The select screen finishes after the last
	 * pick.
	 */
	private void chooseRegion(Activity detail, String... names) throws Exception {
		tap(detail.findViewById(R.id.tv_send_to));
		Activity select = AppHarness.openNext(detail);
		assertTrue(select instanceof SelectAddressActivity);
		for (String name : names) {
			AppHarness.waitFor(() -> withText(select.findViewById(R.id.listView), name) != null);
			tap(withText(select.findViewById(R.id.listView), name));
		}
		assertTrue(select.isFinishing());
	}

	@Test
	public void addsTheChosenQuantityOfTheChosenSkuToTheCart() throws Exception {
		ProductDetailActivity detail = detail(channel(main), "全麦苏打饼干 400g");
		View quantity = detail.findViewById(R.id.arithmeticView);
		// Two taps on + raise the default quantity of 1 to 3.
		tap(withText(quantity, "+"));
		tap(withText(quantity, "+"));
		tap(detail.findViewById(R.id.addToCartLayout));
		assertTrue(AppHarness.waitFor(() -> "3".equals(badge(detail.findViewById(R.id.ewj_cart)))));
		assertEquals(detail.getString(R.string.add_product_to_cart_succ), AppHarness.lastToast());
		// cartUrl prefixes the cart address from the app's config cache. The cart page row must
		// show the original flavour at 12.80 with quantity 3.
		assertTrue(page(cartUrl("EWJ_BDSH/EWJ_BDSH/")).contains("全麦苏打饼干 400g 原味</td><td>¥12.80</td><td>3<"));
	}

	@Test
	public void refusesAnEmptyQuantityAndWhatIsSoldOut() throws Exception {
		// Stock is zeroed before the screen opens. In this test the add after choosing 海苔 is the
		// one that reports no stock.
		server.setStock("s_1002_1", 0);
		ProductDetailActivity detail = detail(channel(main), "全麦苏打饼干 400g");

		((EditText) withText(detail.findViewById(R.id.arithmeticView), "1")).setText("");
		tap(detail.findViewById(R.id.addToCartLayout));
		assertEquals(detail.getString(R.string.product_num_format_error), AppHarness.lastToast());

		((EditText) withText(detail.findViewById(R.id.arithmeticView), "")).setText("1");
		tap(withText(detail, "海苔"));
		AppHarness.waitFor(() -> "13.80".equals(text(detail, R.id.productPrice)));
		tap(detail.findViewById(R.id.addToCartLayout));
		assertTrue(AppHarness.waitFor(() -> detail.getString(R.string.product_out_of_stock).equals(AppHarness.lastToast())));
		// The failed add leaves the cart badge at 0.
		assertEquals("0", badge(detail.findViewById(R.id.ewj_cart)));

		// For this product the seed data has no stock: the button shows sold out, cannot be
		// tapped, and the quantity field is hidden.
		ProductDetailActivity soldOut = detail(channel(main), "每日混合坚果 500g");
		assertEquals("已售罄", text(soldOut, R.id.content));
		assertFalse(soldOut.findViewById(R.id.addToCartLayout).isClickable());
		assertEquals(View.GONE, soldOut.findViewById(R.id.arithmeticView).getVisibility());
	}

	@Test
	public void favouritesAfterLoginAndStaysInStepWithTheReviews() throws Exception {
		ProductDetailActivity detail = detail(channel(main), "全麦苏打饼干 400g");
		tap(detail.findViewById(R.id.productBottomCollection));
		assertTrue(AppHarness.openNext(detail) instanceof LoginActivity);

		// After signing in, the second tap on favourite reaches the server.
		AppHarness.logIn(AppHarness.ACCOUNT, AppHarness.PASSWORD);
		tap(detail.findViewById(R.id.productBottomCollection));
		assertTrue(AppHarness.waitFor(() -> star(detail) == R.drawable.comments_fivestar_bright));
		assertTrue(page(server.baseUrl() + "favorPage").contains("全麦苏打饼干 400g"));

		// The review screen shows the same favourite state, and un-favouriting there also updates
		// the detail screen without a wait.
		tap(detail.findViewById(R.id.tvMore));
		ProductAppraiseActivity reviews = (ProductAppraiseActivity) AppHarness.openNext(detail);
		assertEquals(R.drawable.comments_fivestar_bright, star(reviews));
		tap(reviews.findViewById(R.id.productBottomCollection));
		assertTrue(AppHarness.waitFor(() -> star(reviews) == R.drawable.comments_fivestar));
		assertEquals(R.drawable.comments_fivestar, star(detail));
		assertFalse(page(server.baseUrl() + "favorPage").contains("全麦苏打饼干 400g"));
	}

	/**
	 * Reads the resource id the favourite icon's drawable was created from, so the two star images
	 * can be told apart.
	 */
	private static int star(Activity a) {
		return shadowOf(((ImageView) a.findViewById(R.id.productBottomCollection_iv)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * The cart address is read from the config cache under CART_URL; rest gives the channel path
	 * after it.
	 */
	static String cartUrl(String rest) {
		return EwjApplication.mConfigCaches.get(Enums.RequestMethod.CART_URL.value) + rest;
	}
}
