/*
 * Sets the status bar to the given color darkened by alpha. It first clears the translucent status
 * flag and sets the system-bar-background flag, which setStatusBarColor needs to take effect.
 */
package com.lorrerix.sxnlapp.widgets.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {

    /**
     * @param alpha 0 to 255: how far the color is darkened, 0 keeps it as given
     */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // keep scales each channel. For example, alpha 51 gives keep 0.8, so red 200 becomes
        // (int)(160 + 0.5) = 160, and alpha 255 gives black.
        float keep = 1 - alpha / 255f;
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * keep + 0.5),
                (int) (Color.green(color) * keep + 0.5), (int) (Color.blue(color) * keep + 0.5)));
    }
}
