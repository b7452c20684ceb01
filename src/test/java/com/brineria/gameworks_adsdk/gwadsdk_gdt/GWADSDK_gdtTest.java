/*
 * Drives GWADSDK_gdt through the calls a game makes and checks the listener sequence and the state
 * left behind: availability flags, banner views in the content frame, and reload and retry timing.
 * StandIn.setFill decides whether loads succeed. Time moves only when idle() or pass() runs the
 * main looper, so the tests can pin exact delays such as a 75 s retry and a five-retry budget.
 * Several tests subclass the adapter and override BaseGameworksAdTemplate getters to change
 * settings without touching the properties file.
 */
package com.brineria.gameworks_adsdk.gwadsdk_gdt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brineria.gameworks_adsdk.Recorder;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.qq.e.comm.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GWADSDK_gdtTest {
    private Activity activity;
    private Recorder rec;

    @Before
    public void setUp() {
        // setFill is called statically, so it is set here for each test rather than left however
        // the previous test ended.
        StandIn.setFill(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        rec = new Recorder();
    }

    /** As a game starts an adapter: listeners, initComponents, preloadAd. */
    private IGameworksADTemplate start(IGameworksADTemplate gdt) {
        rec.attachTo(gdt);
        gdt.initComponents(activity);
        gdt.preloadAd(activity, rec);
        // idle() runs only tasks already due and does not move the clock, so delayed work such as
        // retries is still pending when start() returns.
        idle();
        return gdt;
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void pass(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due along the way.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private FrameLayout.LayoutParams lastBannerParams() {
        // Callers must have added a banner first: with no children, getChildAt(-1) returns null
        // and this throws NullPointerException.
        return (FrameLayout.LayoutParams) content().getChildAt(content().getChildCount() - 1).getLayoutParams();
    }

    @Test
    public void preloadFillsInterstitialAndRewardVideo() {
        IGameworksADTemplate gdt = start(new GWADSDK_gdt());
        // One success covers both kinds: the test expects no per-kind loaded callback from this
        // adapter.
        assertEquals(Arrays.asList("onPreloadSuccess:gdt"), rec.calls);
        assertTrue(gdt.isInstAdAvaliable());
        assertTrue(gdt.isVideoAdAvaliable());
    }

    @Test
    public void initStaysOffWithoutPrioritiesOrAppId() {
        // Full-screen priorities of 0 with banner priority 1, or an empty app id, each keep the
        // adapter fully off: no callbacks, no banner view.
        IGameworksADTemplate noPriority = new GWADSDK_gdt() {
            @Override
            public int getInstAdPriority(String p, int d) { return 0; }
            @Override
            public int getVideoAdPriority(String p, int d) { return 0; }
            @Override
            public int getBannerAdPriority(String p, int d) { return 1; }
        };
        IGameworksADTemplate noAppId = new GWADSDK_gdt() {
            @Override
            public String getAppid(String p) { return ""; }
        };
        // Both variants share one Recorder and activity, so the assertions after the loop cover
        // both at once.
        for (IGameworksADTemplate gdt : Arrays.asList(noPriority, noAppId)) {
            start(gdt).showBanner(activity);
            idle();
            assertFalse(gdt.isInstAdAvaliable());
            assertFalse(gdt.isVideoAdAvaliable());
        }
        assertTrue(rec.calls.isEmpty());
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void bannerOnlySettingsShowBanners() {
        // Unlike noPriority above, the banner priority comes from the settings instead of being
        // forced to 1, and here a banner does appear.
        IGameworksADTemplate gdt = start(new GWADSDK_gdt() {
            @Override
            public int getInstAdPriority(String p, int d) { return 0; }
            @Override
            public int getVideoAdPriority(String p, int d) { return 0; }
        });
        gdt.showBanner(activity);
        idle();
        assertEquals(1, content().getChildCount());
        // No preload success is expected because both full-screen kinds are off; only the banner's
        // load and show callbacks follow showBanner.
        assertEquals(Arrays.asList("onBannerLoaded:gdt", "onBannerShow:gdt"), rec.calls);
    }

    @Test
    public void failedLoadsRetryAfter75sAndRefill() {
        StandIn.setFill(false);
        IGameworksADTemplate gdt = start(new GWADSDK_gdt());
        // Fill was off at start, so both initial loads fail: one onPreloadFailed per kind, 2 in
        // total.
        assertEquals(2, rec.count("onPreloadFailed:gdt"));
        StandIn.setFill(true);
        // Fill is back on, but at 74 s no retry has run yet; the next second reaches 75 s, where
        // one retry refills both kinds with a single success.
        pass(74_000);
        assertFalse(gdt.isVideoAdAvaliable());
        pass(1_000);
        assertEquals(1, rec.count("onPreloadSuccess:gdt"));
        assertTrue(gdt.isInstAdAvaliable());
        assertTrue(gdt.isVideoAdAvaliable());
    }

    @Test
    public void bothKindsShareFiveRetries() {
        StandIn.setFill(false);
        start(new GWADSDK_gdt());
        // An hour is far past five 75 s retries (375 s), so the count has settled at 2 initial
        // failures plus 5 retries, one budget shared by both kinds rather than five each.
        pass(60 * 60_000);
        assertEquals(2 + 5, rec.count("onPreloadFailed:gdt"));
    }

    @Test
    public void interstitialShowsClosesAndReloads() {
        IGameworksADTemplate gdt = start(new GWADSDK_gdt());
        rec.calls.clear();
        gdt.showAd(activity, "inst");
        idle();
        // The order is show, close, then complete, and showing consumes the loaded interstitial.
        assertEquals(Arrays.asList("onShowSuccess:gdt", "onADClose:gdt", "onADComplete:gdt"), rec.calls);
        assertFalse(gdt.isInstAdAvaliable());
        // The reload after the show finishes within 5 s.
        pass(5_000);
        assertTrue(gdt.isInstAdAvaliable());
    }

    @Test
    public void showBeforeLoadFailsAndPreloads() {
        IGameworksADTemplate gdt = new GWADSDK_gdt();
        rec.attachTo(gdt);
        gdt.initComponents(activity);
        gdt.showAd(activity, "inst");
        gdt.showAd(activity, "video");
        // Both calls fail with the same wording, including the video one, which is why the count
        // for the "inst" message is 2.
        assertEquals(2, rec.count("onShowFailed:gdt,gdt inst ad not ready"));
        // Each failed show starts a load, and idle() lets both finish.
        idle();
        assertTrue(gdt.isInstAdAvaliable());
        assertTrue(gdt.isVideoAdAvaliable());
    }

    @Test
    public void rewardVideoRewardsClosesAndReloads() {
        IGameworksADTemplate gdt = start(new GWADSDK_gdt());
        rec.calls.clear();
        gdt.showAd(activity, "video");
        idle();
        // The reward comes first, and the show and close callbacks carry "ok" rather than the
        // plugin name.
        assertEquals(Arrays.asList("onADRewardSuccess:gdt", "onShowSuccess:ok", "onADClose:ok"), rec.calls);
        assertFalse(gdt.isVideoAdAvaliable());
        pass(5_000);
        assertTrue(gdt.isVideoAdAvaliable());
    }

    @Test
    public void rewardVideoIsNotOfferedInItsLastSecond() {
        IGameworksADTemplate gdt = start(new GWADSDK_gdt());
        // At 30 min − 1001 ms the video still counts as available; one more millisecond reaches 30
        // min − 1000 ms, the final second before the 30-minute mark, and from then on it is
        // refused.
        pass(30 * 60_000 - 1_001);
        assertTrue(gdt.isVideoAdAvaliable());
        pass(1);
        assertFalse(gdt.isVideoAdAvaliable());
        rec.calls.clear();
        gdt.showAd(activity, "video");
        // A refused video fails with the same "inst" wording as the interstitial.
        assertEquals(Arrays.asList("onShowFailed:gdt,gdt inst ad not ready"), rec.calls);
    }

    @Test
    public void bannerShowsAtBottomHidesAndReloadsHiddenAtTop() {
        IGameworksADTemplate gdt = start(new GWADSDK_gdt());
        assertTrue(gdt.isBannerAdAvaliable());
        gdt.showBanner(activity);
        idle();
        assertEquals(1, content().getChildCount());
        assertEquals(Arrays.asList("onPreloadSuccess:gdt", "onBannerLoaded:gdt", "onBannerShow:gdt"), rec.calls);
        FrameLayout.LayoutParams params = lastBannerParams();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Default placement is bottom centre, full screen width, with height in a 320:50 ratio;
        // for example, a width of 640 px gives a height of 100 px.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(metrics.widthPixels, params.width);
        assertEquals(metrics.widthPixels * 50 / 320, params.height);

        gdt.hideBanner(activity);
        // Hiding removes the view at once, before any idle().
        assertEquals(0, content().getChildCount());

        rec.calls.clear();
        // The gravity change affects only the banner built by the next reload.
        gdt.setBannerLayoutGravity(Gravity.TOP);
        gdt.reloadBanner(activity);
        idle();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, lastBannerParams().gravity);
        // The banner hidden before the reload comes back added but GONE, and no banner callback is
        // recorded.
        assertEquals(View.GONE, content().getChildAt(0).getVisibility());
        assertTrue(rec.calls.isEmpty());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeBannerKeepsItsAspect() {
        start(new GWADSDK_gdt()).showBanner(activity);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // In landscape the height is 50/1136 of the screen width and the banner's width follows
        // from 320:50; for example, a width of 1920 gives (int) 84.5 = 84 px high and 84 * 320 /
        // 50 = 537 px wide.
        int height = (int) (50f / 1136 * width);
        assertEquals(height, lastBannerParams().height);
        assertEquals(height * 320 / 50, lastBannerParams().width);
    }

    @Test
    public void bannerIdZeroNullOrEmptyDisablesBanners() {
        // Each of "0", the text "null" and an empty id switches banners off, so none of the three
        // adds a view.
        for (final String id : Arrays.asList("0", "null", "")) {
            IGameworksADTemplate gdt = start(new GWADSDK_gdt() {
                @Override
                public String getBannerSceneID(String p) { return id; }
            });
            assertFalse(gdt.isBannerAdAvaliable());
            gdt.showBanner(activity);
            idle();
        }
        assertEquals(0, content().getChildCount());
    }
}
