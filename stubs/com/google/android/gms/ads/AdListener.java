package com.google.android.gms.ads;

/** Stand-in for the mobile ads SDK's listener (see AdView): only the callback the app uses. */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
