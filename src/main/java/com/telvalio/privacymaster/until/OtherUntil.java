/*
 * Static helpers that read the PackageManager and secure settings through a caller's Context,
 * keeping no state between calls. getAll builds one ItemApp per activity that answers a MAIN
 * intent in the LAUNCHER category. getApp builds one ItemApp for a single installed package.
 * isAccessibilitySettingsOn checks whether ServiceLockApp appears in the enabled accessibility
 * services setting.
 */
package com.telvalio.privacymaster.until;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.telvalio.privacymaster.item.ItemApp;
import com.telvalio.privacymaster.service.ServiceLockApp;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class OtherUntil {
	// every launcher entry of the installed apps
	public static ArrayList<ItemApp> getAll(Context context){
		PackageManager pm=context.getPackageManager();
		Intent intent=new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ArrayList<ItemApp> arr=new ArrayList<>();
		// An app with several launcher activities gives several entries that share one package
		// name.
		for (ResolveInfo r : pm.queryIntentActivities(intent,0)) {
			arr.add(new ItemApp(r.loadLabel(pm).toString(),r.activityInfo.packageName,r.loadIcon(pm)));
		}
		return arr;
	}

	// null when no such app is installed
	public static ItemApp getApp(Context context,String pkg){
		PackageManager pm=context.getPackageManager();
		try {
			ApplicationInfo info=pm.getApplicationInfo(pkg,0);
			return new ItemApp(pm.getApplicationLabel(info).toString(),pkg,pm.getApplicationIcon(info));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	// whether ServiceLockApp is switched on in the system's accessibility settings
	public static boolean isAccessibilitySettingsOn(Context context){
		ComponentName service=new ComponentName(context,ServiceLockApp.class);
		// The setting holds flattened component names joined by colons, and a null value is
		// treated as off.
		String s=Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		if(s!=null){
			for (String name : s.split(":")) {
				// Comparing parsed ComponentNames rather than raw strings matches both the short
				// and the full class form of a flattened name.
				if(service.equals(ComponentName.unflattenFromString(name)))
					return true;
			}
		}
		return false;
	}
}
