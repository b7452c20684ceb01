/*
 * Sets out what a game calls on each ad adapter. The game first sets the listeners, then calls
 * initComponents, then preloadAd. After that it can query availability and priority, show ads by
 * type or show and hide the banner, and pass on the activity's lifecycle events.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;

/**
 * What a game calls on every ad adapter.
 */
public interface IGameworksADTemplate {
	void initComponents(Activity pActivity);

	String getPluginName();

	String getVersionCode();

	boolean isInstAdAvaliable();

	boolean isVideoAdAvaliable();

	boolean isBannerAdAvaliable();

	int getPriority(String adtype);

	void enableTestMode();

	void preloadAd(Activity pActivity, IGameworksADPreloadListener pListener);

	void reloadAd(Activity pActivity);

	/**
	 * The example game and tests pass "inst" for an interstitial and "video" for a rewarded video.
	 */
	void showAd(Activity pActivity, String adtype);

	/**
	 * Takes Gravity flags; the gdt tests show TOP becoming TOP|CENTER_HORIZONTAL once the banner
	 * is reloaded.
	 */
	void setBannerLayoutGravity(int pViewGravity);

	void showBanner(Activity pActivity);

	void hideBanner(Activity pActivity);

	void reloadBanner(Activity pActivity);

	void showInstAd(Activity pActivity);

	void showVideoAd(Activity pActivity);

	void setBannerListener(IGameworksADBannerListener plistener);

	void setAdListener(IGameworksADShowListener plistener);

	void setAdRewardListener(IGameworksADRewardListener plistener);

	void setAdEventTrackListener(IGameworksAdEventTrackListener pListener);

	void onActivityStart(Activity pActivity);

	void onActivityStop(Activity pActivity);

	void onActivityPause(Activity pActivity);

	void onActivityResume(Activity pActivity);

	void onActivityDestroy(Activity pActivity);
}
