package testsupport;

import android.os.Looper;
import android.view.View;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Replies arrive on other threads and are handed to Robolectric's paused main looper: run it
 * until the condition holds.
 */
public final class Wait {

    /**
     * ButterKnife lets one click through until the main looper runs again, as it would on a
     * device; clicks made here run it at once.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
