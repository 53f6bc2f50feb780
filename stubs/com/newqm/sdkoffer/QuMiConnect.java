// Stand-in for the QuMi ad SDK's banner connection: there is no ad service here, so it connects nothing.
package com.newqm.sdkoffer;

import android.app.Activity;

public class QuMiConnect {

	public static void ConnectQuMi(Activity act, String appId, String appSecret) {
	}
}
