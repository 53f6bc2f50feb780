/*
 * Checks the activity's start-up state, its exit confirmation on Back and the recommend-to-friend
 * dialog under Robolectric. Each test builds a fresh activity. One helper opens a dialog with a
 * Back key-down. The other clicks a button and then idles the main looper, so posted dismiss and
 * finish work runs before the asserts.
 */
package com.quarivan.matchstick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MatchStickTest {

	private MatchStick activity;

	@Before
	public void start() {
		// QuMiAd is a singleton, so a hidden flag left by an earlier test is cleared before the
		// activity starts and adds its banners.
		QuMiAd.getInstance().hide = false;
		activity = Robolectric.buildActivity(MatchStick.class).setup().get();
	}

	private AlertDialog pressBack() {
		// The key-down must be consumed, and the dialog it opens is read back as the latest one
		// shown.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startKeepsActivityAndLetsVolumeKeysDriveMusic() {
		assertSame(activity, MatchStick.ctx);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
	}

	@Test
	public void backDownAsksBeforeExitAndOkFinishes() {
		AlertDialog dialog = pressBack();
		assertEquals(activity.getString(R.string.notice), shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.exit), shadowOf(dialog).getMessage());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backCancelKeepsRunningAndKeyUpOpensNothingAndVolumeGoesOn() {
		// Key-up on Back is consumed yet opens no dialog, and volume keys are not consumed, so the
		// system still changes the volume.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		AlertDialog dialog = pressBack();
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void kakaoDialogRecommendsToFriendAndClosesOnEitherButton() {
		MatchStick.openKakao();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("친구에게 추천하기", shadowOf(dialog).getTitle());
		// The title is fixed text, while the OK label comes from resources.
		assertEquals(activity.getString(R.string.ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());

		MatchStick.openKakao();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
	}
}
