// Stand-in for the QuMi ad SDK's banner: a solid bar with a word on it, whose height comes from the text.
package com.newqm.sdkoffer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context) {
		super(context);
		setText("广告");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.BLUE);
	}
}
