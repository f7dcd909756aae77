/*
 * Stand-in for the liveness SDK's licence client: it reaches no licence server and takes no
 * licence, so the licence check that uses it always fails.
 */
package com.megvii.licensemanager;

import android.content.Context;

import com.megvii.livenessdetection.LivenessLicenseManager;

public class Manager {

    public Manager(Context context) {
    }

    public void registerLicenseManager(LivenessLicenseManager licenseManager) {
    }

    /**
     * There is no licence server to ask: nothing is fetched.
     */
    public void takeLicenseFromNetwork(String uuid) {
    }
}
