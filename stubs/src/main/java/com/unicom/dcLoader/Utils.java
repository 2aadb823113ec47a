// Stand-in for the China Unicom WoStore SDK (vendor jar, not served; billing is not rebuilt):
// initialising it does nothing.
package com.unicom.dcLoader;

import android.app.Activity;

public class Utils {
    private static final Utils instance = new Utils();

    public static Utils getInstances() {
        return instance;
    }

    public void initSDK(Activity activity, int mode) {
    }
}
