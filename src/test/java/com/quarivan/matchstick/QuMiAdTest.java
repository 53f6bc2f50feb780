/*
 * Checks the ad banners, the points button and the points-to-coins exchange that QuMiAd builds on
 * the activity. Each test starts a fresh activity with QuMiAd's hidden flag cleared and keeps its
 * content view. Banners and the points row are found by id 3 or by their place among the content
 * view's children. The points wall's private static instance and points fields are set through
 * reflection, so a test can give the wall a balance or take the wall away before calling QuMiAd.
 */
package com.quarivan.matchstick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.newqm.sdkoffer.QuMiOfConnect;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuMiAdTest {

	private MatchStick activity;
	private ViewGroup content;

	@Before
	public void start() {
		QuMiAd.getInstance().hide = false;
		activity = Robolectric.buildActivity(MatchStick.class).setup().get();
		content = activity.findViewById(android.R.id.content);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The stand-in never pays, so the tests give it points themselves.
	private static Field standIn(String name) throws Exception {
		Field field = QuMiOfConnect.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	@Test
	public void bannerIsCentredAtBottomAsWideAsShorterSideAndTopOneIsNotAddedWhileHidden() {
		ViewGroup banner = activity.findViewById(3);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		DisplayMetrics metric = activity.getResources().getDisplayMetrics();
		// The ad inside spans the shorter screen side, so on a 480x800 screen it is 480 pixels
		// wide in either orientation.
		assertEquals(Math.min(metric.widthPixels, metric.heightPixels), banner.getChildAt(0).getLayoutParams().width);

		QuMiAd.getInstance().showQuMiAdTop();
		// The top banner is appended last to the content view and carries the same id 3 as the
		// bottom one.
		View top = content.getChildAt(content.getChildCount() - 1);
		assertEquals(3, top.getId());
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) top.getLayoutParams()).gravity);

		QuMiAd.getInstance().removeQuMi();
		idle();
		int views = content.getChildCount();
		QuMiAd.getInstance().showQuMiAdTop();
		QuMiAd.getInstance().showQuMiAdBottom();
		assertEquals(views, content.getChildCount());
	}

	@Test
	public void gameHidesAndShowsBanner() {
		View banner = activity.findViewById(3);
		QuMiAd.getInstance().removeQuMi();
		idle();
		assertEquals(View.GONE, banner.getVisibility());
		QuMiAd.getInstance().showQuMi();
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void hideAndShowBeforeInitQumiAreIgnored() throws Exception {
		Field instance = QuMiAd.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the static field keeps the calls below from using what the activity's setup
		// stored there. With no assert, the test passes as long as neither call throws.
		instance.set(null, null);
		QuMiAd.getInstance().removeQuMi();
		QuMiAd.getInstance().showQuMi();
	}

	@Test
	public void pointsButtonTurnsRedAndOpensWallOrSaysItCannotConnect() throws Exception {
		LinearLayout row = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
		TextView button = (TextView) row.getChildAt(1);
		assertEquals("获取金币", button.getText().toString());
		assertEquals(Color.GREEN, button.getCurrentTextColor());
		button.performClick();
		idle();
		assertEquals(Color.RED, button.getCurrentTextColor());
		assertEquals("50积分可以兑换200个金币,兑换时请保持网络畅通！", ShadowToast.getTextOfLatestToast());

		// With the wall's instance cleared, getQumiConnectInstance returns null, and the offer
		// call is expected to toast that it cannot connect.
		standIn("instance").set(null, null);
		QuMiAd.getInstance().showQumiAppOffer();
		idle();
		assertEquals("无法连接到积分墙！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyFullFiftyPointsBecome200Coins() throws Exception {
		QuMiOfConnect wall = QuMiOfConnect.getQumiConnectInstance();
		assertNotNull(wall);
		standIn("points").setInt(wall, 130);
		// 130 points hold two full fifties, so 100 are spent, 30 stay, and 2 × 200 = 400 coins are
		// returned and toasted.
		assertEquals(400, QuMiAd.getInstance().spendQumiJiFen());
		assertEquals(30, standIn("points").getInt(wall));
		idle();
		assertEquals("已经消耗100积分，换取了400金币", ShadowToast.getTextOfLatestToast());

		standIn("points").setInt(wall, 49);
		// 49 is short of one fifty, so nothing is spent and no coins come back.
		assertEquals(0, QuMiAd.getInstance().spendQumiJiFen());
		assertEquals(49, standIn("points").getInt(wall));
	}
}
