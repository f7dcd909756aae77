package com.lorrerix.sxnlapp.activity;

import android.graphics.Bitmap;

import org.junit.rules.ExternalResource;

import backend.BackendServer;

/**
 * Starts the backend stand-in on a free port of 127.0.0.1 and points the app at it.
 */
public class BackendRule extends ExternalResource {

    BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(0);
        System.setProperty("sxnl.base.url", server.getBaseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("sxnl.base.url");
        server.stop();
    }

    /** A picture such as the album or the camera gives. */
    static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
