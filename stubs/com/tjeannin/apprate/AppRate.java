// Stand-in for the AppRate library, which no registry here serves: only the listener that MatchStick implements.
package com.tjeannin.apprate;

public class AppRate {

	public interface AppRateListener {
		void onAppRated(AppRate appRate);
	}
}
