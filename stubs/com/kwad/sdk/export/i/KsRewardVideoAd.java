// Stand-in for the Kuaishou ad SDK, which is not to be had: a loaded reward ad that plays through
// once when shown.
package com.kwad.sdk.export.i;

import android.app.Activity;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.video.VideoPlayConfig;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown = false;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    /**
     * Activity and config are ignored and nothing is displayed, unlike the real SDK, which plays
     * the ad in the given activity.
     */
    public void showRewardVideoAd(Activity activity, VideoPlayConfig config) {
        shown = true;
        KsAdSDK.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoPlayStart();
                    listener.onRewardVerify();
                    listener.onVideoPlayEnd();
                    listener.onPageDismiss();
                }
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
