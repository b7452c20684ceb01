// Stand-in for the GDT ad SDK, which is not to be had: shared state of the stand-in classes.
package com.qq.e.comm;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in only. Callbacks are posted to the main looper, never made inside a call. Every load
 * fills unless a test has switched fill off.
 */
public final class StandIn {
    private static boolean fill = true;

    private StandIn() {
    }

    /** For tests only: with fill off, every load answers with the network's error callback. */
    public static void setFill(boolean value) {
        fill = value;
    }

    public static boolean fills() {
        return fill;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
