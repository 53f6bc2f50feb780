// Stand-in for the QuMi ad SDK's points wall. Like a billing stand-in it never pays: the balance starts at 0
// and no offer grants points.
package com.newqm.sdkoffer;

import android.app.Activity;

public class QuMiOfConnect {

	private static QuMiOfConnect instance;
	private int points;

	public static void ConnectQuMi(Activity act, String appId, String appSecret, String channel) {
		instance = new QuMiOfConnect();
	}

	public static QuMiOfConnect getQumiConnectInstance() {
		return instance;
	}

	public static boolean queryflg() {
		return false;
	}

	public void showpoints(QuMiNotifier notifier) {
		notifier.getUpdatePoints(points);
	}

	public void spendPoints(QuMiNotifier notifier, int amount) {
		if (points >= amount) {
			points -= amount;
			notifier.getUpdatePoints(points);
		} else {
			notifier.getUpdatePointsFailed("not enough points: " + points + " < " + amount);
		}
	}

	public void showOffers(QuMiNotifier notifier) {
		// No ad service here, so the wall grants nothing.
	}
}
