/*
 * Checks that TokenManager keeps a token both in the shared instance and in the app's storage, so
 * that a new instance reads it back, and that removeToken clears both.
 */
package com.dm.library.http;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TokenManagerTest {

    @Test
    public void tokenIsKeptInTheCacheAndRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        TokenManager.getInstance().setToken(context, "abc");
        assertEquals("abc", TokenManager.getInstance().getToken(context));
        // A fresh manager has nothing in memory and reads the stored token back.
        assertEquals("abc", new TokenManager().getToken(context));

        TokenManager.getInstance().removeToken(context);
        assertNull(TokenManager.getInstance().getToken(context));
        // A fresh instance also finds nothing, so removal reached the stored copy as well.
        assertNull(new TokenManager().getToken(context));
    }
}
