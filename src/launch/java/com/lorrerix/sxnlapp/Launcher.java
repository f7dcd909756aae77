package com.lorrerix.sxnlapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the Android host's part of starting the app, under Robolectric: launches one activity by
 * intent, with string extras, lets it run until its server replies are in, then prints the texts
 * the screen shows and writes it to target/screens/NAME.png.
 * Arguments (system property launch): [ActivityName] [key=value ...]; the default is the
 * manifest's launcher, IdentifyCenterActivity. Without sxnl.base.url the backend stand-in is
 * started here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        String[] args = System.getProperty("launch", "").trim().split("\\s+");
        String name = args[0].isEmpty() || args[0].contains("=") ? "IdentifyCenterActivity" : args[0];
        String baseUrl = System.getProperty("sxnl.base.url", "");
        BackendServer backend = null;
        if (baseUrl.isEmpty()) {
            backend = BackendServer.start(0);
            System.setProperty("sxnl.base.url", backend.getBaseUrl());
        }
        Intent intent = new Intent().setClassName("com.lorrerix.sxnlapp", "com.lorrerix.sxnlapp.activity." + name);
        for (String arg : args) {
            if (arg.contains("=")) {
                intent.putExtra(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Replies arrive on okhttp's threads and are handed to the main looper: run it until no
        // loading dialog has shown for half a second, or ten seconds have passed.
        for (int i = 0, quiet = 0; i < 100 && quiet < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            quiet = dialog != null && dialog.isShowing() ? 0 : quiet + 1;
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " ==");
        printTexts(root, "");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        if (backend != null) {
            backend.stop();
        }
    }

    private static void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null) {
            System.out.println(indent + "[" + ((Spinner) view).getSelectedItem() + "]");
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
