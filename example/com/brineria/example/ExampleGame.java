/*
 * Runs the two adapters the way a shipped game would, but under Robolectric's runner instead of on
 * a device. Building GameActivity wires one printing proxy into each adapter as its show, reward,
 * banner and preload listener, then initializes and preloads the adapter. play() walks the same
 * adapter list and shows each kind of ad in turn, advancing the main looper after every step so
 * delayed callbacks fire, and destroys each adapter after its own steps. main() runs the class
 * through JUnit and turns the outcome into the process exit status.
 */
package com.brineria.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.brineria.gameworks_adsdk.gwadsdk_gdt.GWADSDK_gdt;
import com.brineria.gameworks_adsdk.gwadsdk_kuaishou.GWADSDK_kuaishou;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * An example game doing the host's part: it creates both adapters, gives them listeners that print
 * every callback, preloads, then shows each kind of ad. Robolectric is the Android host here, so
 * the game runs inside its runner; main() starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    public static class GameActivity extends Activity {
        /**
         * The list order, gdt and then kuaishou, is also the order play() drives them in, because
         * it iterates this same field.
         */
        final List<IGameworksADTemplate> adapters = Arrays.<IGameworksADTemplate>asList(new GWADSDK_gdt(), new GWADSDK_kuaishou());

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
            // Listeners are set before initComponents and preloadAd, the same order the tests'
            // start() helpers use, so a callback raised during init or preload already has
            // somewhere to go.
            for (IGameworksADTemplate adapter : adapters) {
                // A single proxy implements all four listener interfaces, so the casts below
                // succeed only because printer lists every one of them.
                Object listener = printer(adapter.getPluginName());
                adapter.setAdListener((IGameworksADShowListener) listener);
                adapter.setAdRewardListener((IGameworksADRewardListener) listener);
                adapter.setBannerListener((IGameworksADBannerListener) listener);
                adapter.initComponents(this);
                // The preload listener is passed as an argument here rather than through a setter,
                // so it is the same proxy by a second route.
                adapter.preloadAd(this, (IGameworksADPreloadListener) listener);
            }
        }
    }

    /** One object for every listener of an adapter, printing each callback with the adapter's name. */
    static Object printer(final String name) {
        return Proxy.newProxyInstance(ExampleGame.class.getClassLoader(),
                new Class<?>[] {IGameworksADShowListener.class, IGameworksADRewardListener.class,
                        IGameworksADPreloadListener.class, IGameworksADBannerListener.class},
                (proxy, method, args) -> {
                    // Every listener method takes at least one argument, so Arrays.toString here
                    // prints the real values rather than "null".
                    System.out.println("[game] " + name + " listener: " + method.getName() + Arrays.toString(args));
                    // Returning null is only correct because each listener method is void; a
                    // listener method with a primitive return type would make the proxy throw
                    // NullPointerException.
                    return null;
                });
    }

    /** Says what the game does, does it, then lets the main looper run for a while. */
    static void step(String what, Runnable action, int seconds) {
        System.out.println("[game] " + what);
        action.run();
        // The main looper runs a task only when its clock is advanced, so idleFor is what lets
        // posted and delayed ad callbacks fire within the given seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void play() {
        // Routes android.util.Log output, including the SDK's GWADSDK-tagged lines, to standard
        // out so it appears between the [game] lines.
        ShadowLog.stream = System.out;
        System.out.println("[game] starting: initComponents and preloadAd for each adapter");
        // setup() takes the activity through create, start and resume, so both adapters are
        // already initialized and preloading when the loop starts.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        for (IGameworksADTemplate adapter : game.adapters) {
            String name = adapter.getPluginName();
            // Full-screen steps get 6 seconds and banner steps 1; for example, the gdt tests see
            // an interstitial reloaded 5 seconds after it was shown, which fits inside the 6.
            step(name + ": show the interstitial", () -> adapter.showAd(game, "inst"), 6);
            step(name + ": show the reward video", () -> adapter.showAd(game, "video"), 6);
            step(name + ": show the banner", () -> adapter.showBanner(game), 1);
            step(name + ": hide the banner", () -> adapter.hideBanner(game), 1);
            // Each adapter is destroyed right after its own steps, so the first one is torn down
            // before the second is driven.
            adapter.onActivityDestroy(game);
        }
        System.out.println("[game] done");
    }

    public static void main(String[] args) {
        // Lets the example run as a plain program: failures print their stack traces and the exit
        // status is 0 on success, 1 otherwise.
        Result result = JUnitCore.runClasses(ExampleGame.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
