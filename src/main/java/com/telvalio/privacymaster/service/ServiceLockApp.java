/*
 * An accessibility service that watches window-state changes. When the foreground package is in
 * the list saved through MyShare, it starts LockActivity with that package under the "data" extra.
 * Packages added by A_DONE are kept in memory and skipped until A_CLEAR empties the list, and the
 * screen-off receiver registered in onCreate sends A_CLEAR.
 */
package com.telvalio.privacymaster.service;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.accessibility.AccessibilityEvent;

import com.telvalio.privacymaster.LockActivity;
import com.telvalio.privacymaster.broadcast.MyBroadcast;
import com.telvalio.privacymaster.item.ItemSave;
import com.telvalio.privacymaster.until.MyShare;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class ServiceLockApp extends AccessibilityService {
	/**
	 * Start action that adds the package last sent to LockActivity to the skip list.
	 */
	public static final String A_DONE="done";
	public static final String A_CLEAR="clear";

	/**
	 * Package most recently passed to LockActivity; A_DONE adds this value, so A_DONE is
	 * meaningful only after such a launch.
	 */
	private String pack;
	private ArrayList<String> arrApp;
	private MyShare myShare;
	private MyBroadcast myBroadcast;
	@Override
	public void onCreate() {
		super.onCreate();
		myShare=new MyShare(this);
		arrApp=new ArrayList<>();
		myBroadcast=new MyBroadcast();
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the service.
		registerReceiver(myBroadcast,intentFilter);
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
		// Only window-state changes are checked, and other event types are ignored.
		if(accessibilityEvent.getEventType()==AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED){
			ComponentName componentName=new ComponentName(accessibilityEvent.getPackageName().toString(),accessibilityEvent.getClassName().toString());
			// apps already unlocked since the last screen-off are skipped
			if(arrApp.size()>0){
				for (String s : arrApp) {
					if (componentName.getPackageName().equals(s))
						return;
				}
			}
			// Reads the saved list from preferences on every window change, and the first matching
			// package wins.
			for (ItemSave i : myShare.getArr()) {
				if(componentName.getPackageName().equals(i.getPkg())){
					pack=componentName.getPackageName();
					Intent intent=new Intent(this,LockActivity.class);
					intent.putExtra("data",pack);
					// NEW_TASK is needed to start an activity from a service, and NO_HISTORY keeps
					// the lock screen out of the back stack.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(intent);
					return;
				}
			}
		}
	}

	@Override
	public void onInterrupt() { }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent!=null){
			String s=intent.getAction();
			if(s!=null){
				// Example: after a package is sent to LockActivity and then A_DONE arrives, later
				// windows of that package open without the lock until the screen turns off.
				if(s.equals(A_DONE)){
					arrApp.add(pack);
				}
				else if(s.equals(A_CLEAR))
					arrApp.clear();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(myBroadcast);
		super.onDestroy();
	}


}
