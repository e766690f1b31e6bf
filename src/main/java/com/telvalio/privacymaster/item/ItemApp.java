/*
 * Holds one app's display name, package name and icon, plus a lock flag that starts false and
 * changes only through setLock.
 */
package com.telvalio.privacymaster.item;

import android.graphics.drawable.Drawable;

public class ItemApp {
	private String pkg,appName;
	private Drawable icon;

	private boolean isLock;

	/**
	 * Argument order is the name first, then the package.
	 */
	public ItemApp(String appName,String pkg,Drawable icon) {
		this.appName=appName;
		this.pkg = pkg;
		this.icon = icon;
		isLock=false;
	}

	public String getAppName() {
		return appName;
	}

	public String getPkg() {
		return pkg;
	}

	public Drawable getIcon() {
		return icon;
	}

	public boolean isLock() {
		return isLock;
	}

	public void setLock(boolean lock) {
		isLock = lock;
	}
}
