/*
 * Holds an app's display name and package name, fixed at construction.
 */
package com.telvalio.privacymaster.item;

public class ItemSave {
	private String appName,pkg;

	public ItemSave(String appName,String pkg) {
		this.appName=appName;
		this.pkg=pkg;
	}

	public String getAppName() {
		return appName;
	}

	public String getPkg() {
		return pkg;
	}
}
