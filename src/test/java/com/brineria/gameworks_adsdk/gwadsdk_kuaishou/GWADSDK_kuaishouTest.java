/*
 * Drives GWADSDK_kuaishou through a game's start sequence, including enableTestMode, and checks
 * both the KsAdSDK config it starts with and the callbacks it reports. setUp calls
 * KsAdSDK.init(null, null) and turns fill on, so getConfig() stays null unless the adapter starts
 * the SDK. The tests pin that low priorities or a missing app id leave the SDK unstarted. They
 * also check that failed loads retry every 10 s from a budget of three shared by both kinds, and
 * that dismissing an ad reloads its own kind.
 */
package com.brineria.gameworks_adsdk.gwadsdk_kuaishou;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brineria.gameworks_adsdk.Recorder;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GWADSDK_kuaishouTest {
    private static final String INST_LOADED = "onInstADLoaded:kuaishou";
    /**
     * The video loaded callback names "kuaishou-video", not the plugin name.
     */
    private static final String VIDEO_LOADED = "onVideoADLoaded:kuaishou-video";

    private Activity activity;
    private Recorder rec;

    @Before
    public void setUp() {
        KsAdSDK.init(null, null);
        KsAdSDK.setFill(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        rec = new Recorder();
    }

    /** As a game starts an adapter: listeners, test mode, initComponents, preloadAd. */
    private IGameworksADTemplate start(IGameworksADTemplate ks) {
        rec.attachTo(ks);
        ks.enableTestMode();
        ks.initComponents(activity);
        ks.preloadAd(activity, rec);
        idle();
        return ks;
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void initStartsSdkWithAppIdNameAndDebug() {
        start(new GWADSDK_kuaishou());
        SdkConfig config = KsAdSDK.getConfig();
        assertEquals("500000001", config.appId);
        assertEquals(activity.getPackageName(), config.appName);
        // start() calls enableTestMode before initComponents, and the test expects that to show up
        // as config.debug.
        assertTrue(config.debug);
    }

    @Test
    public void initStaysOffWithLowPrioritiesOrNoAppId() {
        // Priority 1 on both kinds counts as too low; with this variant or the missing app id, the
        // SDK is not configured and a show call reports nothing, not even a failure.
        IGameworksADTemplate lowPriority = new GWADSDK_kuaishou() {
            @Override
            public int getInstAdPriority(String p, int d) { return 1; }
            @Override
            public int getVideoAdPriority(String p, int d) { return 1; }
        };
        IGameworksADTemplate noAppId = new GWADSDK_kuaishou() {
            @Override
            public String getAppid(String p) { return ""; }
        };
        for (IGameworksADTemplate ks : Arrays.asList(lowPriority, noAppId)) {
            start(ks).showAd(activity, "inst");
            idle();
        }
        assertNull(KsAdSDK.getConfig());
        assertTrue(rec.calls.isEmpty());
    }

    @Test
    public void preloadLoadsFullScreenAndRewardAds() {
        IGameworksADTemplate ks = start(new GWADSDK_kuaishou());
        // The order is one overall success, then interstitial loaded, then video loaded.
        assertEquals(Arrays.asList("onPreloadSuccess:kuaishou", INST_LOADED, VIDEO_LOADED), rec.calls);
        assertTrue(ks.isInstAdAvaliable());
        assertTrue(ks.isVideoAdAvaliable());
    }

    @Test
    public void failedLoadsRetryEvery10sOnASharedBudget() {
        KsAdSDK.setFill(false);
        start(new GWADSDK_kuaishou());
        assertEquals(2, rec.count("onPreloadFailed:kuaishou"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After 10 s each kind has retried once: 2 + 2 = 4 failures.
        assertEquals(4, rec.count("onPreloadFailed:kuaishou"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(10));
        // Ten more minutes add only one failure, 5 in total, so three retries are shared between
        // the two kinds.
        assertEquals(2 + 3, rec.count("onPreloadFailed:kuaishou"));
    }

    @Test
    public void sceneIdThatIsNotANumberIsSkipped() {
        IGameworksADTemplate ks = start(new GWADSDK_kuaishou() {
            @Override
            public String getInstSceneID(String p) { return "inst-scene"; }
        });
        // A non-numeric interstitial scene id skips only that load, without a failure callback;
        // the video still loads.
        assertEquals(Arrays.asList(VIDEO_LOADED), rec.calls);
        assertFalse(ks.isInstAdAvaliable());
    }

    @Test
    public void fullScreenAdPlaysAndReloadsOnDismiss() {
        IGameworksADTemplate ks = start(new GWADSDK_kuaishou());
        rec.calls.clear();
        ks.showAd(activity, "inst");
        idle();
        // Dismissal reloads the interstitial, so a fresh success and an interstitial loaded
        // callback follow the close.
        assertEquals(Arrays.asList("onShowSuccess:kuaishou", "onADComplete:kuaishou", "onADClose:kuaishou",
                "onPreloadSuccess:kuaishou", INST_LOADED), rec.calls);
    }

    @Test
    public void fullScreenAdNotLoadedFailsToShow() {
        IGameworksADTemplate ks = new GWADSDK_kuaishou();
        rec.attachTo(ks);
        ks.initComponents(activity);
        ks.showAd(activity, "inst");
        // Without a preload, the show fails at once with "fail" as name and "null id" as message,
        // before any idle().
        assertEquals(Arrays.asList("onShowFailed:fail,null id"), rec.calls);
    }

    @Test
    public void rewardAdPlaysRewardsAndReloadsOnDismiss() {
        IGameworksADTemplate ks = start(new GWADSDK_kuaishou());
        rec.calls.clear();
        ks.showAd(activity, "video");
        idle();
        // Here the reward follows close, unlike gdt where it comes first, and the reload reports
        // only the video loaded callback, with no new overall success.
        assertEquals(Arrays.asList("onShowSuccess:kuaishou", "onADComplete:kuaishou", "onADClose:kuaishou",
                "onADRewardSuccess:kuaishou", VIDEO_LOADED), rec.calls);
    }
}
