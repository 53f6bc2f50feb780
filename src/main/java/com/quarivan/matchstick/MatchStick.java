/*
 * Hosts the game as a Cocos2d-x activity. Loading the class loads the native game library.
 * onCreate stores the activity in the static ctx and, through the QuMiAd singleton, connects the
 * ad service and adds a bottom banner and a points button. Pressing back opens a confirmation
 * dialog whose OK finishes the activity. The static openKakao reaches the UI only through ctx and
 * posts its dialog to the UI thread, so it needs onCreate to have run.
 */
package com.quarivan.matchstick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tjeannin.apprate.AppRate;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MatchStick extends Cocos2dxActivity implements AppRate.AppRateListener {

	/**
	 * Set in onCreate and read by the static openKakao; it stays null until onCreate runs, and
	 * openKakao would fail on it before then.
	 */
	static Context ctx;

	static {
		// Runs once when the class loads, before any activity instance exists.
		System.loadLibrary("game");
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Only the press opens the dialog; checking ACTION_DOWN keeps the key release from opening
		// a second one.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			close(this);
		}

		// Back is consumed, so the default back handling never finishes the activity; only the
		// dialog's OK button does. Other keys, such as volume, go on to the game and the window.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be set before any static helper runs, since openKakao casts it to Activity.
		ctx = this;

		setVolumeControlStream(AudioManager.STREAM_MUSIC); // 안드로이드 StreamMusic음량 조절 단축키
		// initQumi must come first: it stores the activity and creates the handler that the two
		// following calls and later messages use.
		QuMiAd.getInstance().initQumi(this);
		QuMiAd.getInstance().showQuMiAdBottom();
		QuMiAd.getInstance().addJiFenButton();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * OK finishes this activity; Cancel has an empty listener, so it only dismisses the dialog.
	 */
	public void close(Context c) {

		AlertDialog.Builder ad = new AlertDialog.Builder(c);
		ad.setTitle(R.string.notice);
		ad.setMessage(R.string.exit);
		ad.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {
						finish();
					}
				});
		ad.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {
					}
				});
		ad.create().show();
	}

	public static void executeKakao() {
		try {

			List<Hashtable<String, String>> urlInfoList = new ArrayList<Hashtable<String, String>>();

			// 안드로이드용
			Hashtable<String, String> aInfo = new Hashtable<String, String>(1);
			aInfo.put("os", "android");
			aInfo.put("devicetype", "phone");
			aInfo.put("installurl",
					"market://details?id=com.quarivan.matchstick");
			aInfo.put("executeurl", "ddmatchstick://starActivity");

			// iphone 용 추가
			Hashtable<String, String> iInfo = new Hashtable<String, String>(1);
			iInfo.put("os", "ios");
			iInfo.put("devicetype", "phone");
			iInfo.put("installurl",
					"https://itunes.apple.com/app/id525197895?mt=8");
			iInfo.put("executeurl", "ddmatchstick://");

			urlInfoList.add(aInfo);
			urlInfoList.add(iInfo);
		} catch (Exception e) {

		}
	}

	public static void openKakao() {

		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Uses the static ctx as the dialog context because a static method has no this.
				AlertDialog.Builder ad = new AlertDialog.Builder(ctx);
				ad.setTitle("친구에게 추천하기");
				ad.setMessage("카카오톡 친구에게 성냥개비 미니퍼즐을 추천하시겠습니까?");
				ad.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int i) {

								executeKakao();

							}
						});
				ad.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int i) {
							}
						});
				ad.create().show();
			}
		});
	}

	public static void openURL() {
	}

	public static void sendEmail() {
	}

	@Override
	public void onAppRated(AppRate appRate) {
	}

	public void ratePopup() {
	}

	public void showKuPush() {
	}
}
