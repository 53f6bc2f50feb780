// Stand-in for the QuMi ad SDK's points callback, which QuMiAd implements.
package com.newqm.sdkoffer;

public interface QuMiNotifier {

	void getUpdatePoints(int currentPoints);

	void getUpdatePointsFailed(String error);
}
