/*
 * Stand-in for the liveness SDK's camera screen (a device): a plain screen that detects nothing
 * and closes when the user leaves it.
 */
package com.megvii.livenesslib;

import android.app.Activity;

public class LivenessActivity extends Activity {
}
