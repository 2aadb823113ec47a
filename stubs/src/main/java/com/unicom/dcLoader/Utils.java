/* Stand-in for China Unicom's WoStore SDK loader (vendor jar, not served): billing is not rebuilt, so initSDK sets nothing up. */
package com.unicom.dcLoader;

import android.app.Activity;

public class Utils {
	private static final Utils instance = new Utils();

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Activity activity, int orientation) {
	}
}
