/*
 * Wraps the QuMi banner and offer-wall SDK for one activity as a lazily created singleton.
 * initQumi must run first: it stores the activity, creates a Handler on the calling thread,
 * connects both SDK entry points and asks for the point balance, which comes back through
 * getUpdatePoints. Public methods post small integer codes to that handler. handleMessage then
 * shows or hides the banner found by view id 3, opens the offer wall, or, for a positive code,
 * reports how many points were exchanged. The hide flag is shared between the banner builders and
 * the handler.
 */
package com.quarivan.matchstick;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.newqm.sdkoffer.AdView;
import com.newqm.sdkoffer.QuMiConnect;
import com.newqm.sdkoffer.QuMiNotifier;
import com.newqm.sdkoffer.QuMiOfConnect;

public class QuMiAd implements QuMiNotifier,Callback {
	private Activity activity;
	/**
	 * Last balance passed to getUpdatePoints; it is 0 until the first report.
	 */
	private int points;
	private static QuMiAd instance;
	/**
	 * Set true by HIDE_AD handling and false by SHOW_AD; while it is true, showQuMiAdBottom and
	 * showQuMiAdTop add nothing.
	 */
	boolean hide;
	private boolean multiPoints = true;
	private Handler handler;
	
	/**
	 * Negative so these codes cannot collide with the positive block counts that spendQumiJiFen
	 * sends through the same handler.
	 */
	static final int SHOW_AD = -1;
	static final int HIDE_AD = -2;
	static final int SHOW_IWALL = -3;
	
	/**
	 * Private so getInstance is the only way to obtain the object.
	 */
	private QuMiAd(){}
	
	public void showQuMiAdBottom(){
		
		if (!hide) {
			LinearLayout qumiView = new LinearLayout(activity);
			qumiView.setGravity(Gravity.CENTER);
			// Id 3 is how handleMessage finds the banner to hide or show it; with two banners
			// added, the lookup finds only one.
			qumiView.setId(3);// 设置Linearlayout的ID
			qumiView.setOrientation(LinearLayout.VERTICAL);
			// 获取广告条
			AdView adView = new AdView(activity);
			// 下面是根据屏幕大小设置显示广告条大小
			DisplayMetrics metric = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels; // 屏幕宽度（像素）
			int height = metric.heightPixels; // 屏幕高度（像素）     
			// The width takes the shorter screen side: a 1920x1080 screen gives 1080, so the
			// banner fits in either orientation.
			if (width > height) {
				width = height;
			}
			// 广告条宽度取屏幕较短的一边
			LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
			qumiView.addView(adView, adParams);
			FrameLayout.LayoutParams qumiParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			qumiParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			activity.addContentView(qumiView, qumiParams);
		}
	}
	
	/**
	 * Same as showQuMiAdBottom, except that the banner is anchored to the top edge.
	 */
	public void showQuMiAdTop(){
		
		if (!hide) {
			LinearLayout qumiView = new LinearLayout(activity);
			qumiView.setGravity(Gravity.CENTER);
			qumiView.setId(3);// 设置Linearlayout的ID
			qumiView.setOrientation(LinearLayout.VERTICAL);
			// 获取广告条
			AdView adView = new AdView(activity);
			// 下面是根据屏幕大小设置显示广告条大小
			DisplayMetrics metric = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels; // 屏幕宽度（像素）
			int height = metric.heightPixels; // 屏幕高度（像素）     
			if (width > height) {
				width = height;
			}
			// 广告条宽度取屏幕较短的一边
			LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
			qumiView.addView(adView, adParams);
			FrameLayout.LayoutParams qumiParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			qumiParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			activity.addContentView(qumiView, qumiParams);
		}
	}
	
	public void initQumi(Activity act){
		activity = act;
		// Handler(Callback) binds to the calling thread's looper, so handleMessage runs on the
		// thread that called initQumi, here the UI thread from onCreate.
		handler = new Handler(this);
		// 将QuMi SDK 应用到项目中
		// 注册QuMi SDK ,初始化
		QuMiConnect.ConnectQuMi(act, "YOUR_QUMI_APP_ID", "YOUR_QUMI_APP_SECRET");  
		QuMiOfConnect.ConnectQuMi(act, "YOUR_QUMI_APP_ID", "YOUR_QUMI_APP_SECRET", "100022");
		// 判断是否多积分
		multiPoints = QuMiOfConnect.queryflg();
		QuMiOfConnect mOfcon = QuMiOfConnect.getQumiConnectInstance();
		// Guarded because getQumiConnectInstance can return null; showpoints reports back through
		// the QuMiNotifier callbacks on this object.
		if(mOfcon != null)
			mOfcon.showpoints(this);
	}
	
	/**
	 * Creates the instance on the first call; every later call returns that same object, which
	 * keeps the activity from initQumi.
	 */
	public static QuMiAd getInstance(){
		if (instance == null) {
			instance = new QuMiAd();
		}
		return instance;
	}
	
	/**
	 * 广告墙按钮
	 */
	public void addJiFenButton(){
		LinearLayout layout = new LinearLayout(activity);
		QuMiOfConnect mOfcon = QuMiOfConnect.getQumiConnectInstance();
		if(mOfcon != null)
			mOfcon.showpoints(this);
		final TextView tv = new TextView(activity);
		TextView endTv = new TextView(activity);
		// The blank TextView takes space in the centered row, which pushes the button to the
		// right.
		endTv.setText("                                ");
		layout.addView(endTv);
		layout.addView(tv);
		layout.setGravity(Gravity.CENTER);
		tv.setText("获取金币");
		tv.setTextSize(18);
		tv.setTextColor(Color.GREEN);
		tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text turns red on tap and never returns to green.
				tv.setTextColor(Color.RED);
				showQumiAppOffer();
				
			}
		});
		
		activity.addContentView(layout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
	}
	
	public void showQumiAppOffer(){
		// Posted rather than called directly, so the wall opens on the handler's thread whatever
		// thread the caller is on.
		handler.sendEmptyMessage(SHOW_IWALL);
	}
	
	public int spendQumiJiFen(){
		QuMiOfConnect mOfcon = QuMiOfConnect.getQumiConnectInstance();
		if(mOfcon != null){
			
			mOfcon.showpoints(this);
			// Points convert in whole blocks of 50: 130 points gives 2 blocks, spends 100, leaves
			// 30 and returns 400 coins; a balance under 50 spends nothing and returns 0.
			int jifenTimes = points / 50;
			if(jifenTimes > 0){
				mOfcon.spendPoints(this, jifenTimes * 50);
				// The block count becomes the message code and reaches the default branch, which
				// toasts the points spent and the coins gained.
				handler.sendEmptyMessage(jifenTimes);
				return jifenTimes * 200;
			}
			
		}
		return 0;
	}
	
	public void removeQuMi(){
		// The handler is null until initQumi runs, so calls before that do nothing.
		if (handler != null)
			handler.sendEmptyMessage(HIDE_AD);
	}
	
	public void showQuMi(){
		if (handler != null)
			handler.sendEmptyMessage(SHOW_AD);
	}
	
	@Override
	public void getUpdatePoints(int currentPoints) {
		points = currentPoints;
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		
	}
	

	@Override
	public boolean handleMessage(Message msg) {
		// Looked up before the switch; if no banner was added it is null, and showing or hiding
		// then does nothing.
		View qumiView = activity.findViewById(3);
		switch(msg.what){
		case SHOW_IWALL:
			QuMiOfConnect mOfcon = QuMiOfConnect.getQumiConnectInstance();
			if (mOfcon != null) {
				mOfcon.showOffers(this);
				Toast.makeText(activity, "50积分可以兑换200个金币,兑换时请保持网络畅通！",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, "无法连接到积分墙！", Toast.LENGTH_LONG).show();
			}
			break;
			
		case HIDE_AD:
			if (qumiView != null) {
				qumiView.setVisibility(View.GONE);
				hide = true;
			}
			break;
		case SHOW_AD:
			if (qumiView != null) {
				qumiView.setVisibility(View.VISIBLE);
				hide = false;
			}
			break;
		default:
			// Any other code is a block count: 2 shows 100 points and 400 coins.
			Toast.makeText(activity, "已经消耗"+msg.what*50+"积分，换取了"+msg.what*200+"金币", Toast.LENGTH_LONG).show();
			break;
		}
		return true;
	}
}
