// Stand-in for the GDT ad SDK, which is not to be had: a load fills (unless a test switched fill
// off) and a show plays the loaded ad through.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private int maxVideoDuration;
    private boolean loaded = false;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /** The stand-in plays no real video, so play options change nothing. */
    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(final boolean fullScreen) {
        final boolean fills = StandIn.fills();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!fills) {
                    listener.onNoAD(AdError.noFill());
                    return;
                }
                loaded = true;
                listener.onADReceive();
                if (fullScreen && mediaListener != null) {
                    mediaListener.onVideoInit();
                    mediaListener.onVideoReady(maxVideoDuration * 1000L);
                }
            }
        });
    }

    public void show() {
        play();
    }

    public void showFullScreenAD(Activity activity) {
        play();
    }

    private void play() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onADOpened();
                listener.onADExposure();
                listener.onADClosed();
            }
        });
    }

    /** A destroyed ad neither loads nor tells its listener anything more. */
    public void destroy() {
        loaded = false;
        listener = null;
    }
}
