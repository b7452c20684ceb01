// Stand-in for the GDT ad SDK, which is not to be had: a plain solid placeholder view whose load
// fills (unless a test switched fill off) and is shown at once.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends View {
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setBackgroundColor(Color.rgb(255, 193, 7));
    }

    /** The placeholder neither refreshes nor downloads, so these change nothing. */
    public void setRefresh(int seconds) {
    }

    public void setDownConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void loadAD() {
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
                listener.onADReceive();
                listener.onADExposure();
            }
        });
    }

    /** A destroyed banner tells its listener nothing more. */
    public void destroy() {
        listener = null;
    }
}
