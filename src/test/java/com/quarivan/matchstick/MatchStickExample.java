/*
 * Walks one scripted session through the activity under Robolectric and prints what the screen
 * shows, with no asserts. play starts the activity and finds the points button and the banner by
 * their place in the view tree. It then alternates game-side calls with player clicks. Every step
 * that posts work to the main looper is followed by idle(), so each print shows the state after
 * that work ran. showDialog reads whichever dialog was shown last, so each call must come right
 * after the step that opened a dialog.
 */
package com.quarivan.matchstick;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric launches MatchStick as the launcher would, then this does what the native game
 * and the player would, printing what the screen shows after each step. Not a test: it asserts nothing.
 * Run it with: mvn -q test -Dtest=MatchStickExample
 */
@RunWith(RobolectricTestRunner.class)
public class MatchStickExample {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Needs a dialog with both a positive and a negative button: getButton gives null for a
	 * missing one, and the print would then throw.
	 */
	private static AlertDialog showDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
				+ " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
				+ dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
		return dialog;
	}

	private static String visibility(View banner) {
		return banner.getVisibility() == View.VISIBLE ? "visible" : "hidden";
	}

	@Test
	public void play() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MatchStick activity = Robolectric.buildActivity(MatchStick.class, launch).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Relies on the points row being the last child of the content view, with the button as
		// its second child; a view added to content before this line would shift the index.
		TextView button = (TextView) ((LinearLayout) content.getChildAt(content.getChildCount() - 1)).getChildAt(1);
		View banner = activity.findViewById(3);
		System.out.println("MatchStick started: banner " + visibility(banner) + " (\""
				+ ((TextView) ((ViewGroup) banner).getChildAt(0)).getText() + "\"), points button \""
				+ button.getText() + "\"");

		System.out.println("game: MatchStick.openKakao()");
		MatchStick.openKakao();
		AlertDialog dialog = showDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		System.out.println("player: OK; dialog showing: " + dialog.isShowing());

		System.out.println("player: clicks \"" + button.getText() + "\"");
		button.performClick();
		idle();
		System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());

		// Nothing has granted points in this run, so the balance is under fifty and, as QuMiAdTest
		// checks, the call yields 0.
		System.out.println("game: QuMiAd.getInstance().spendQumiJiFen() returns "
				+ QuMiAd.getInstance().spendQumiJiFen() + " coins");

		QuMiAd.getInstance().removeQuMi();
		idle();
		System.out.println("game: removeQuMi(); banner " + visibility(banner));
		QuMiAd.getInstance().showQuMi();
		idle();
		System.out.println("game: showQuMi(); banner " + visibility(banner));

		System.out.println("player: Back key");
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = showDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		System.out.println("player: OK; activity finishing: " + activity.isFinishing());
	}
}
