// Stand-in for the Kuaishou ad SDK, which is not to be had: it keeps the config it was started
// with and answers loads later, on the main looper, with a list of one ad.
package com.kwad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.Collections;

public class KsAdSDK {
    private static SdkConfig config;
    private static boolean fill = true;

    private static final IAdRequestManager adManager = new IAdRequestManager() {
        @Override
        public void loadFullScreenVideoAd(AdScene scene, final FullScreenVideoAdListener listener) {
            final boolean fills = fill;
            post(new Runnable() {
                @Override
                public void run() {
                    if (fills) {
                        listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
                    } else {
                        listener.onError(NO_FILL_CODE, NO_FILL_MSG);
                    }
                }
            });
        }

        @Override
        public void loadRewardVideoAd(AdScene scene, final RewardVideoAdListener listener) {
            final boolean fills = fill;
            post(new Runnable() {
                @Override
                public void run() {
                    if (fills) {
                        listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
                    } else {
                        listener.onError(NO_FILL_CODE, NO_FILL_MSG);
                    }
                }
            });
        }
    };

    public static final int NO_FILL_CODE = 40003;
    public static final String NO_FILL_MSG = "no ad fill";

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    /** The config of the last init, or null before any. */
    public static SdkConfig getConfig() {
        return config;
    }

    public static IAdRequestManager getAdManager() {
        return adManager;
    }

    /** For tests only: with fill off, every load answers onError. */
    public static void setFill(boolean value) {
        fill = value;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
