package com.hn.home_lib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the maker's own library service that SplashActivity starts; that library is not
 * to be had, so this service starts and does nothing more.
 */
public class ServiceLove extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
