// Stand-in for the GDT ad SDK, which is not to be had: a load fills (unless a test switched fill
// off) with an ad that expires 30 minutes later, and a show plays it through once.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    public static final long EXPIRE_AFTER_MS = 30 * 60 * 1000L;

    private final RewardVideoADListener listener;
    private long expireTimestamp = 0;
    private boolean shown = false;

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        final boolean fills = StandIn.fills();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (!fills) {
                    listener.onError(AdError.noFill());
                    return;
                }
                expireTimestamp = SystemClock.elapsedRealtime() + EXPIRE_AFTER_MS;
                shown = false;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /** On the elapsedRealtime clock; 0 before the first fill. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD(Activity activity) {
        if (shown || expireTimestamp == 0) {
            return;
        }
        shown = true;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                listener.onReward();
                listener.onADClose();
            }
        });
    }
}
