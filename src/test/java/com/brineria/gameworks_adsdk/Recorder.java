/*
 * Implements all four listener interfaces and appends one string per callback to a public list in
 * arrival order. Tests use it to compare exact sequences or count repeats. attachTo registers it
 * for show, reward and banner events; the preload listener has to be passed to preloadAd
 * separately.
 */
package com.brineria.gameworks_adsdk;

import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Every listener a game gives an adapter, writing each callback down as "name:args". */
public class Recorder implements IGameworksADShowListener, IGameworksADRewardListener,
        IGameworksADPreloadListener, IGameworksADBannerListener {
    /**
     * Public and mutable so a test can clear it between phases and assert only on what came after.
     */
    public final List<String> calls = new ArrayList<>();

    public Recorder attachTo(IGameworksADTemplate adapter) {
        adapter.setAdListener(this);
        adapter.setAdRewardListener(this);
        adapter.setBannerListener(this);
        return this;
    }

    /**
     * Counts whole-entry matches only, so "onPreloadFailed:gdt" must equal the recorded string
     * exactly.
     */
    public int count(String call) {
        return Collections.frequency(calls, call);
    }

    public void onShowSuccess(String p) { calls.add("onShowSuccess:" + p); }
    public void onShowFailed(String p, String m) { calls.add("onShowFailed:" + p + "," + m); }
    public void onADClick(String p) { calls.add("onADClick:" + p); }
    public void onADClose(String p) { calls.add("onADClose:" + p); }
    public void onADComplete(String p) { calls.add("onADComplete:" + p); }
    public void onADRewardSuccess(String p) { calls.add("onADRewardSuccess:" + p); }
    public void onPreloadSuccess(String p) { calls.add("onPreloadSuccess:" + p); }
    /**
     * The message is dropped so that repeated failures from one plugin give identical entries that
     * count() can tally; onShowFailed keeps its message instead.
     */
    public void onPreloadFailed(String p, String m) { calls.add("onPreloadFailed:" + p); }
    public void onInstADLoaded(String p) { calls.add("onInstADLoaded:" + p); }
    public void onVideoADLoaded(String p) { calls.add("onVideoADLoaded:" + p); }
    public void onBannerLoaded(String p) { calls.add("onBannerLoaded:" + p); }
    public void onBannerShow(String p) { calls.add("onBannerShow:" + p); }
    public void onBannerClose(String p) { calls.add("onBannerClose:" + p); }
    /**
     * Recorded with no plugin name or message, since this callback carries only a message.
     */
    public void onBannerError(String m) { calls.add("onBannerError"); }
}
