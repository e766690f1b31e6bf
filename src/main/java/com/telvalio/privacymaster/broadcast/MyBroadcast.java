/*
 * On any broadcast it receives, starts ServiceLockApp with the A_CLEAR action, which empties that
 * service's list of unlocked apps.
 */
package com.telvalio.privacymaster.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvalio.privacymaster.service.ServiceLockApp;

public class MyBroadcast extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent intent1=new Intent(context, ServiceLockApp.class);
		intent1.setAction(ServiceLockApp.A_CLEAR);
		context.startService(intent1);
	}
}
