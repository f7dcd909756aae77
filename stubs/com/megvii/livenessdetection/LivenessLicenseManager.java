/*
 * Stand-in for the liveness SDK's licence store: it never holds a licence, so its check always
 * refuses.
 */
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    /**
     * Time left on the cached licence; there never is one.
     */
    public long checkCachedLicense() {
        return 0;
    }
}
