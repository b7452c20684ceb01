/*
 * Adapts the KsAdSDK ad library to the Gameworks plugin contract so the host can preload and play
 * full-screen ("inst") and rewarded ("video") ads. initComponents must run first. It initialises
 * the SDK only when an app id is configured and at least one of the two priorities is above 1, and
 * the preload and show entry points return early until isInitialized is set. preloadAd moves to
 * the UI thread and starts both loads. Each loader parses its configured scene id as a long,
 * caches the first returned ad, sets the matching availability flag, and on error schedules a
 * retry ten seconds later. Showing an ad attaches the shared interaction listener and plays the
 * ad, and that listener's dismiss callback reloads the same ad type.
 */
package com.brineria.gameworks_adsdk.gwadsdk_kuaishou;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.video.VideoPlayConfig;
import com.brineria.gameworks_adsdk.gwadsdkcore.BaseGameworksAdTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksAdEventTrackListener;
import com.brineria.gameworks_adsdk.utils.GLog;

import java.util.List;
import java.util.Locale;

/**
 * SDK具体实现类
 *
 */
public class GWADSDK_kuaishou extends BaseGameworksAdTemplate implements IGameworksADTemplate {

    /**
     * Plugin key passed to every base-class lookup (app id, priorities, scene ids) and reported to
     * the host listeners as the ad source.
     */
    public static final String ADSRV_MARK = "kuaishou";
    public static final String ADSRV_VERSION = "2.5.0";

    /**
     * Becomes true when a full-screen ad is cached and false on a load error; showInstAd needs it
     * together with a non-null mFullScreenVideoAd.
     */
    private boolean instAdAvaliable = false;

    /**
     * Becomes true when a rewarded ad is cached and false on a load error; showVideoAd checks it
     * together with mRewardVideoAd.
     */
    private boolean videoAdAvaliable = false;

    /**
     * Set only after KsAdSDK.init has been called, so until then preload and show calls do
     * nothing.
     */
    private boolean isInitialized = false;
    /**
     * Read only when the SDK is built in initComponents, so enableTestMode has an effect only if
     * it is called before that.
     */
    private boolean isTestMode = false;

    private boolean showDefault = false;
    /**
     * Last activity given to initComponents or showInstAd; showVideoAd posts its work to this
     * activity's UI thread, not to its argument's.
     */
    private Activity currentActivity;

    /**
     * Retry budget shared by both loaders. Each delayed retry decrements it before checking, so a
     * start value of 4 allows three retries in total across both ad types (4→3, 3→2 and 2→1 retry;
     * 1→0 stops). A rewarded success raises it to 6, while a full-screen success leaves it
     * unchanged.
     */
    private int retryTimes = 4;
    private IGameworksADBannerListener bannerListener;
    private IGameworksADShowListener videoListener;
    private IGameworksADRewardListener rewardListener;
    private IGameworksADPreloadListener preloadListener;

    // 全面版广告缓存变量
    private KsFullScreenVideoAd mFullScreenVideoAd;
    //激励广告缓存
    private KsRewardVideoAd mRewardVideoAd;

    @Override
    public void initComponents(Activity activity) {
        currentActivity = activity;

        // Values of 1 or less for both inst and video priority skip SDK setup entirely, which
        // leaves isInitialized false.
        if (getPriority("inst") <= 1 && getPriority("video") <= 1) {
            return;
        }

        // Without a configured app id the SDK is never initialised, so later preload and show
        // calls return immediately.
        String tAppID = getAppid(getPluginName());
        if(TextUtils.isEmpty(tAppID)){
            return;
        }

        // The app's launcher label is read from the package manager and passed to the SDK as the
        // app name; the debug flag copies isTestMode at this moment.
        KsAdSDK.init(currentActivity.getApplication(), new SdkConfig.Builder()
                .appId(tAppID)
                .appName(currentActivity.getApplication().getApplicationInfo().loadLabel(currentActivity.getPackageManager()).toString())
                .showNotification(true)
                .debug(isTestMode)
                .build()
        );

        isInitialized = true;
    }

    @Override
    public String getPluginName() {
        return ADSRV_MARK;
    }

    @Override
    public String getVersionCode() {
        return ADSRV_VERSION;
    }

    @Override
    public boolean isInstAdAvaliable() {
        return instAdAvaliable;
    }

    @Override
    public boolean isVideoAdAvaliable() {
        return videoAdAvaliable;
    }

    @Override
    public boolean isBannerAdAvaliable() {
        return false;
    }

    /**
     * Maps the exact type strings to the base-class priority lookups for this plugin, passing 10
     * as the second argument for inst and video and 0 for banner; any other string gives 0.
     */
    @Override
    public int getPriority(String adtype) {
        if (adtype.equals("inst")) {
            return getInstAdPriority(getPluginName(), 10);
        } else if (adtype.equals("video")) {
            return getVideoAdPriority(getPluginName(), 10);
        } else if (adtype.equals("banner")) {
            return getBannerAdPriority(getPluginName(), 0);
        }
        return 0;
    }

    private String getCurrentVideoSceneID() {
        return getVideoSceneID(getPluginName());
    }

    private String getCurrentInstSceneID() {
        return getInstSceneID(getPluginName());
    }

    private String getCurrentBannerSceneID() {
        return getBannerSceneID(getPluginName());
    }

    @Override
    public void enableTestMode() {
        isTestMode = true;
    }

    @Override
    public void preloadAd(final Activity activity, final IGameworksADPreloadListener preloadListener) {
        if (!isInitialized) {
            return;
        }
        // Loading starts on the activity's UI thread. The isInitialized check above avoids posting
        // work that preload would drop anyway.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                preload(activity, preloadListener);
            }
        });
    }

    private void preload(Activity activity, IGameworksADPreloadListener pListener) {
        if (!isInitialized) {
            return;
        }

        //优先级都为0
        if (getPriority("inst") <= 1 &&
                getPriority("video") <= 1 && getPriority("banner") <= 1) {
            return;
        }

        // At this point at least one of the three priorities is above 1.
        GLog.LogWarning("GWADSDK_kuaishou::preloadAd");
        // Stored in the field, so this listener replaces the one from any earlier preload and
        // receives the callbacks of both loaders, including retries.
        preloadListener = pListener;//赋值
        // Both loads start no matter which priority passed the check above; each load skips itself
        // when its scene id is missing or cannot be parsed.
        loadFullscreenAd();
        loadRewardAd();
    }

    /**
     * Requests one full-screen ad for the configured interstitial scene. The id must parse as a
     * nonzero long: "12345" requests scene 12345, while null, empty or non-numeric text throws, is
     * logged, and leaves instId at 0, so no request is made.
     */
    private void loadFullscreenAd() {
        String instSceneId = getCurrentInstSceneID();

        long instId = 0;
        try {
            instId = Long.parseLong(instSceneId);
        } catch (Exception e) {
            GLog.LogError(String.format("GWADSDK_kuaishou::getInstSceneID not a valid id:%s,\n %s", instSceneId, e.getMessage()));
        }

        if (instId == 0) {
            return;
        }

        // Clearing the cached ad before the request means a show during loading finds null and
        // reports "null id" instead of replaying the old ad.
        mFullScreenVideoAd = null;
        AdScene instScene = new AdScene(instId);
        KsAdSDK.getAdManager().loadFullScreenVideoAd(instScene, new IAdRequestManager.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                GLog.LogWarning(String.format(Locale.getDefault(),"GWADSDK_kuaishou::preloadAd: onPreloadFailed %d, %s", code, msg));

                // Called again for every failed retry, so the host can receive several failures
                // from one preload.
                if (preloadListener != null) {
                    preloadListener.onPreloadFailed(ADSRV_MARK, msg);
                }

                instAdAvaliable = false;

                // Retries after 10 seconds. The shared counter is decremented before the check, so
                // this retry and the rewarded one draw on the same budget.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryTimes--;
                        if (retryTimes > 0) {
                            loadFullscreenAd();
                        }
                    }
                }, 10 * 1000);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                // A null or empty list is ignored: no flag changes and no listener callback is
                // made.
                if (list != null && list.size() > 0) {
                    // Only the first ad is kept; any others in the list are discarded.
                    mFullScreenVideoAd = list.get(0);
                    instAdAvaliable = true;
                    if (preloadListener != null) {
                        preloadListener.onPreloadSuccess(ADSRV_MARK);
                    }
                    if (preloadListener != null) {
                        preloadListener.onInstADLoaded(ADSRV_MARK);
                    }
                }
            }
        });
    }

    /**
     * Follows the same scene-id rule as loadFullscreenAd but uses the rewarded scene id; a zero or
     * unparsable id skips the request.
     */
    private void loadRewardAd() {

        String videoSceneId = getCurrentVideoSceneID();

        long rewardId = 0;
        try {
            rewardId = Long.parseLong(videoSceneId);
        } catch (Exception e) {
            GLog.LogError(String.format("GWADSDK_kuaishou::getInstSceneID not a valid id:%s \n %s", videoSceneId, e.getMessage()));
        }

        if (rewardId == 0) {
            return;
        }

        // Clears the previous rewarded ad so that a show during loading fails with "null id".
        mRewardVideoAd = null;

        AdScene adScene = new AdScene(rewardId);

        KsAdSDK.getAdManager().loadRewardVideoAd(adScene, new IAdRequestManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String msg) {

                GLog.LogWarning(String.format(Locale.getDefault(),"GWADSDK_kuaishou::preloadAd: onRewardedVideoAdFailedToLoad %d, %s", code, msg));

                videoAdAvaliable = false;
                if (preloadListener != null) {
                    preloadListener.onPreloadFailed(ADSRV_MARK, msg);
                }

                // Uses the same 10-second delay and shared counter as the full-screen retry.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryTimes--;
                        if (retryTimes > 0) {
                            loadRewardAd();
                        }
                    }
                }, 10 * 1000);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                if (list != null && list.size() > 0) {
                    mRewardVideoAd = list.get(0);
                    GLog.LogWarning(String.format("GWADSDK_kuaishou::preloadAd: onRewardedVideoAdLoaded %s", ADSRV_MARK + "video"));
                    if (preloadListener != null) {
                        // The rewarded path reports the source as the mark plus "-video" through
                        // onVideoADLoaded, while the full-screen path reports the bare mark
                        // through onPreloadSuccess and onInstADLoaded.
                        preloadListener.onVideoADLoaded(ADSRV_MARK + "-video");
                    }

                    videoAdAvaliable = true;
                    // Going from 6 down gives five more retries (6→5 through 2→1) before the
                    // budget is used up.
                    retryTimes = 6;// 重置预加载次数

                    //设置监听
                    mRewardVideoAd.setRewardAdInteractionListener(rewardAdListener);
                }
            }
        });
    }

    @Override
    public void reloadAd(Activity activity) {

    }

    /**
     * Only the exact strings "inst" and "video" do anything; other values, including "banner", are
     * ignored.
     */
    @Override
    public void showAd(Activity activity, String adType) {
        if (adType.equals("inst")) {
            showInstAd(activity);
        } else if (adType.equals("video")) {
            showVideoAd(activity);
        }
    }

    private int view_gravity = -1;

    //布局位置
    @Override
    public void setBannerLayoutGravity(int gravity) {
        view_gravity = gravity;
    }

    @Override
    public void showBanner(Activity activity) {
        if (!isInitialized) {
            return;
        }
        if (null == currentActivity) {
            return;
        }
    }

    @Override
    public void hideBanner(Activity activity) {
    }

    @Override
    public void reloadBanner(Activity activity) {
    }

    @Override
    public void showInstAd(final Activity activity) {
        if (!isInitialized) {
            return;
        }
        // The passed activity becomes currentActivity, which showVideoAd later uses for its
        // UI-thread post.
        currentActivity = activity;
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both the flag and the cached ad are needed. A reload clears the ad while the
                // flag can stay true, so this branch reports "null id" during a reload.
                if (isInstAdAvaliable() && mFullScreenVideoAd != null) {
                    // Attached on each show so that the dismiss callback starts the next
                    // full-screen load.
                    mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);
                    // isLandscape returns false, so whenever the ad is enabled the portrait branch
                    // below is taken.
                    if (mFullScreenVideoAd.isAdEnable() && isLandscape(activity)) {
                        //横屏展示
                        VideoPlayConfig videoPlayConfig = new VideoPlayConfig.Builder()
                                .showLandscape(true)
                                .build();

                        mFullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);

                    } else if (mFullScreenVideoAd.isAdEnable() && !isLandscape(activity)) {
                        // 竖屏展示
                        VideoPlayConfig videoPlayConfig = new VideoPlayConfig.Builder()
                                .showLandscape(false) //竖屏
                                .build();
                        mFullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
                    } else {
                        // A cached ad that is not enabled fails with "not ready" and stays cached;
                        // no reload starts from here.
                        GLog.LogWarning(String.format("GWADSDK_kuaishou::showInstAd: kuaishou ad %s not ready. Can't show ad.", getCurrentInstSceneID()));
                        if (videoListener != null) {
                            videoListener.onShowFailed("fail", "not ready");
                        }
                    }
                } else {
                    GLog.LogWarning(String.format("GWADSDK_kuaishou::showInstAd: kuaishou scene id is %s. Can't show ad.", getCurrentInstSceneID()));
                    if (videoListener != null) {
                        videoListener.onShowFailed("fail", "null id");
                    }
                }
            }
        });
    }

    @Override
    public void showVideoAd(final Activity activity) {
        if (!isInitialized) {
            return;
        }

        // currentActivity is non-null here because isInitialized is set only after initComponents
        // has stored it.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same two-part check as showInstAd: a reload in progress makes this report
                // "null id".
                if (isVideoAdAvaliable() && mRewardVideoAd != null) {

                    // The listener is attached again here, which makes showing safe even if the
                    // load callback's attachment was skipped.
                    mRewardVideoAd.setRewardAdInteractionListener(rewardAdListener);

                    // 视频展示，设置横屏展示
                    if (mRewardVideoAd.isAdEnable() && isLandscape(activity)) {
                        VideoPlayConfig videoPlayConfig = new VideoPlayConfig.Builder()
                                .showLandscape(true) // 横屏
                                .build();
                        mRewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
                    } else if (mRewardVideoAd.isAdEnable() && !isLandscape(activity)) {
                        VideoPlayConfig videoPlayConfig = new VideoPlayConfig.Builder()
                                .showLandscape(false) //竖屏
                                .build();
                        mRewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
                    } else {
                        // A disabled but cached rewarded ad is kept, and the failure goes to the
                        // same show listener that full-screen ads use.
                        GLog.LogWarning(String.format("GWADSDK_kuaishou::showVideoAd: kuaishou ad %s not ready. Can't show ad.", getCurrentVideoSceneID()));
                        if (videoListener != null) {
                            videoListener.onShowFailed("fail", "not ready");
                        }
                    }
                } else {
                    GLog.LogWarning(String.format("GWADSDK_kuaishou::showVideoAd: kuaishou scene id is %s. Can't show ad.", getCurrentVideoSceneID()));
                    if (videoListener != null) {
                        videoListener.onShowFailed("fail", "null id");
                    }
                }
            }
        });
    }

    /**
     * Shared by every full-screen show. It forwards playback events to videoListener and starts a
     * new load when the ad page closes.
     */
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdClicked() {
            if (videoListener != null) {
                videoListener.onADClick(ADSRV_MARK);
            }
        }

        @Override
        public void onPageDismiss() {
            // Each close requests a fresh ad, which clears mFullScreenVideoAd first, so the same
            // ad cannot be shown twice.
            loadFullscreenAd();
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
        }

        @Override
        public void onVideoPlayEnd() {
            // Complete and close are reported together only when playback reaches its end; a
            // skipped video reports neither, because onSkippedVideo does nothing.
            if (videoListener != null) {
                videoListener.onADComplete(ADSRV_MARK);
                videoListener.onADClose(ADSRV_MARK);
            }
        }

        @Override
        public void onVideoPlayStart() {
            if (videoListener != null) {
                videoListener.onShowSuccess(ADSRV_MARK);
            }
        }

        @Override
        public void onSkippedVideo() {
        }

    };

    /**
     * Shared by every rewarded show; the reward is granted when playback ends, not in
     * onRewardVerify.
     */
    private KsRewardVideoAd.RewardAdInteractionListener rewardAdListener = new KsRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdClicked() {
            if (videoListener != null) {
                videoListener.onADClick(ADSRV_MARK);
            }
        }

        @Override
        public void onPageDismiss() {
            // Closing the rewarded page starts a new rewarded load, which clears the cached ad.
            loadRewardAd();
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
        }

        @Override
        public void onVideoPlayEnd() {
            // The order is complete, then close, then reward, so the host sees the ad closed
            // before the reward arrives.
            if (videoListener != null) {
                videoListener.onADComplete(ADSRV_MARK);
            }

            //  关闭广告
            if (videoListener != null) {
                videoListener.onADClose(ADSRV_MARK);
            }

            if (rewardListener != null) {
                rewardListener.onADRewardSuccess(ADSRV_MARK);
            }
        }

        @Override
        public void onVideoPlayStart() {
            if (videoListener != null) {
                videoListener.onShowSuccess(ADSRV_MARK);
            }
        }

        @Override
        public void onRewardVerify() {
        }
    };

    @Override
    public void setBannerListener(IGameworksADBannerListener plistener) {
        bannerListener = plistener;
    }

    /**
     * This one listener receives show, click, complete, close and show-failure events for both
     * full-screen and rewarded ads.
     */
    @Override
    public void setAdListener(IGameworksADShowListener plistener) {
        videoListener = plistener;
    }

    @Override
    public void setAdRewardListener(IGameworksADRewardListener plistener) {
        rewardListener = plistener;
    }

    @Override
    public void setAdEventTrackListener(IGameworksAdEventTrackListener pListener) {
    }

    @Override
    public void onActivityStart(Activity pActivity) {

    }

    @Override
    public void onActivityStop(Activity pActivity) {
    }

    @Override
    public void onActivityPause(Activity pActivity) {
    }

    @Override
    public void onActivityResume(Activity pActivity) {
    }

    @Override
    public void onActivityDestroy(Activity pActivity) {
    }

    // 读取屏幕方向，但始终按竖屏处理
    private boolean isLandscape(Activity activity) {
        activity.getRequestedOrientation();
        return false;
    }
}
