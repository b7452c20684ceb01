/*
 * Adapts an ad SDK's interstitial, rewarded-video and banner ads to the host framework's template
 * contract. initComponents decides from the configured app ID and scene IDs whether the adapter is
 * usable. Until it sets isInitialized, the preload and banner paths do nothing. Preloading creates
 * the interstitial and rewarded objects once and loads them. SDK listener callbacks then flip the
 * availability flags, notify the stored preload, show and reward listeners, and schedule reloads
 * after a close or a failed load. Banners are built into a FrameLayout added to the activity root
 * and are removed by hideBanner or onActivityDestroy.
 */
package com.brineria.gameworks_adsdk.gwadsdk_gdt;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdkcore.BaseGameworksAdTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.GWADBannerManager;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksAdEventTrackListener;
import com.brineria.gameworks_adsdk.utils.GLog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Date;
import java.util.Locale;

public class GWADSDK_gdt extends BaseGameworksAdTemplate implements IGameworksADTemplate {
	/**
	 * Stores the activity that every later SDK object and banner container is created with.
	 * isInitialized becomes true only when an app ID exists and at least one of the banner, inst
	 * or video scene IDs is non-empty.
	 */
	public synchronized void initComponents(Activity pActivity) {
		this.currentActivity = pActivity;
		String tAppID = this.getAppid(this.getPluginName());
		GLog.Log(String.format("GWADSDK_gdt::initComponents: Init gdt using appid:%s", tAppID));
    	// Returns without touching isInitialized when neither inst, video nor banner is enabled. It
    	// then stays false on a first call, so the preload and banner paths do nothing.
    	if(this.getPriority("inst") < 1 && this.getPriority("video") < 1 && this.getPriority("banner") <= 1){
    		return;
    	}
    	try {
			String appId = this.getAppid(getPluginName());
			String bannerId = this.getBannerSceneID(getPluginName());
			String instId = this.getInstSceneID(getPluginName());
			String videoId = this.getVideoSceneID(getPluginName());
			// An empty app ID, or no scene ID at all, sets the flag back to false even if an
			// earlier call had set it to true.
			if(TextUtils.isEmpty(appId)){
				isInitialized = false;return;
			}
			if(TextUtils.isEmpty(bannerId) && TextUtils.isEmpty(instId) && TextUtils.isEmpty(videoId)){
				isInitialized = false;return;
			}
			isInitialized = true;

		} catch (Exception e) {
			e.printStackTrace();
			isInitialized = false;
		}
	}

	/**
	 * Plugin name used as the key for every app ID, scene ID and priority lookup, and as the
	 * source tag passed to most listener callbacks.
	 */
	public static final String ADSRV_MARK = "gdt";
	public static final String ADSRV_VERSION = "4.170.1040";

	private Activity currentActivity;

	private IGameworksADShowListener videoListener;
	private IGameworksADRewardListener rewardListener;
	private IGameworksADPreloadListener preloadListener;
	private IGameworksADBannerListener bannerlistener;

	/**
	 * Gate read by preload_internal, showBanner, hideBanner and loadBannerAdSlot, and written only
	 * inside initComponents.
	 */
	private boolean isInitialized = false;
	private boolean isDebug = false;

	/**
	 * Set by the interstitial's onADReceive or onVideoReady callbacks. Cleared before each load,
	 * on load failure and on close. showInstAd shows only while it is true.
	 */
	private boolean instAdAvaliable = false;
	/**
	 * Raw load flag for the rewarded video; isVideoAdAvaliable also checks the ad's shown and
	 * expiry state before trusting it.
	 */
	private boolean videoAdAvaliable = false;

	/**
	 * Budget shared by the interstitial and rewarded-video failure retries. Each delayed retry
	 * decrements it and reloads only while it stays above zero, so starting from 6 at most five
	 * retries run across both ad types together.
	 */
	private int retryTimes = 6;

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
		// Requires a loaded, not yet shown ad whose expiry, compared against elapsedRealtime, is
		// more than one second away. For example, with an expiry of 100000 ms the ad counts as
		// available only while elapsedRealtime is below 99000.
		if (videoAdAvaliable && mRewardVideoAd != null) {
			if (!mRewardVideoAd.hasShown() && SystemClock.elapsedRealtime() < (mRewardVideoAd.getExpireTimestamp() - 1000)) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	@Override
	public boolean isBannerAdAvaliable() {
		// Banners need a priority above 1, not just at least 1 as inst and video do, plus a
		// non-empty banner scene ID.
		return this.getPriority("banner") > 1 && !TextUtils.isEmpty(this.getBannerSceneID(this.getPluginName()));
	}

	@Override
	public int getPriority(String adtype) {
		// Each branch reads the configured priority for this plugin, passing 10 to the lookup. Any
		// ad type other than inst, video or banner yields 0.
		if(adtype.equals("inst")) {
			return this.getInstAdPriority(this.getPluginName(), 10);
		}else if(adtype.equals("video")) {
			return this.getVideoAdPriority(this.getPluginName(), 10);
		}else if(adtype.equals("banner")) {
			// A banner scene ID of "0", the text "null" or an empty value forces priority 0 before
			// the configured value is read, so such banners fail every banner check.
			if (TextUtils.equals(getBannerSceneID(getPluginName()), "0") || TextUtils.equals(getBannerSceneID(getPluginName()), "null") || TextUtils.isEmpty(getBannerSceneID(getPluginName()))) {
				return 0;
			}
			return this.getBannerAdPriority(this.getPluginName(), 10);
		}
		return 0;
	}

    @Override
	public void enableTestMode() {

	}

	private static final String INST_ISVIDEO_TAG = "gdt.inst.is_inst_ad_video";

	/**
	 * Interstitials use the full-screen load and show calls unless the stored property equals
	 * "false", ignoring case. A missing property reads as "true".
	 */
	private boolean isInstAdVideo(){
		return !GWADLocalData.GetInstance().readProperty(INST_ISVIDEO_TAG, "true").equalsIgnoreCase("false");
	}

	@Override
	public void preloadAd(Activity pActivity, IGameworksADPreloadListener pListener) {
		// The listener is kept in a field because load callbacks and delayed reloads report to
		// preloadListener, not to the argument passed here.
		this.preloadListener = pListener;
		this.preload_internal(pActivity, preloadListener);
	}
	private void preload_internal(Activity pActivity, IGameworksADPreloadListener pListener) {
		//判断是否初始化
        if(!this.isInitialized){
        	return;
        }
    	GLog.LogWarning("GWADSDK_gdt::preloadAd，广告加载中");
    	//创建广告
		String instId = this.getInstSceneID(this.getPluginName());

		// Each slot is loaded only with a non-empty scene ID and a priority of at least 1. A
		// skipped interstitial only logs an error, and the video slot below is still tried
		// independently.
		if(TextUtils.isEmpty(instId) || getPriority("inst") < 1) {
			GLog.LogError(String.format(Locale.getDefault(), "GWADSDK_gdt::preloadAd，loadFullScreenAdSlot fail , inst id: %s  priority: %d", this.getInstSceneID(this.getPluginName()), this.getPriority("inst")));
		} else {
			this.loadFullScreenAdSlot(pListener);
		}
		// 配置广告的场景 ID
		String videoId = this.getVideoSceneID(this.getPluginName());

		if (TextUtils.isEmpty(videoId) || getPriority("video") < 1) {
			GLog.LogError(String.format(Locale.getDefault(), "GWADSDK_gdt::preloadAd，loadRewardVideoAdSlot fail , video id: %s  priority: %d", this.getVideoSceneID(this.getPluginName()), this.getPriority("video")));
		} else {
			this.loadRewardVideoAdSlot(pListener);
		}
	}
	/**
	 * Reset on each rewarded load and show, and set when the SDK grants the reward.
	 */
	private boolean isRewardGot = false;

	private UnifiedInterstitialAD mInstAd;
	private RewardVideoAD mRewardVideoAd;

	private void loadFullScreenAdSlot(IGameworksADPreloadListener pListener) {
		// The interstitial object is created once and reused for later loads, until a close or
		// activity destruction destroys it and nulls the field.
		if (mInstAd == null) {
			mInstAd = new UnifiedInterstitialAD(currentActivity, getAppid(getPluginName()), getInstSceneID(getPluginName()), interstitialADListener);
			VideoOption option = new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build();
			mInstAd.setVideoOption(option);
			mInstAd.setVideoPlayPolicy(1);
			mInstAd.setMaxVideoDuration(30);
		}
		// An interstitial that is already available is not reloaded, so repeated preloads do not
		// discard a ready ad.
		if (isInstAdAvaliable()) {
			GLog.LogError("GWADSDK_gdt::loadFullScreenAdSlot inst ad is available, skip loading");
			return;
		}
		// A new media listener is attached on every load call; its onVideoReady also marks the
		// interstitial available.
		mInstAd.setMediaListener(new UnifiedInterstitialMediaListener() {

			@Override
			public void onVideoReady(long l) {
				GLog.Log("GWADSDK_gdt::loadFullScreenAdSlot video onVideoReady");
				instAdAvaliable = true;
			}

			@Override
			public void onVideoStart() {
			}

			@Override
			public void onVideoPause() {
			}

			@Override
			public void onVideoComplete() {

			}

			@Override
			public void onVideoError(AdError adError) {
				GLog.LogError("GWADSDK_gdt::loadFullScreenAdSlot video onVideoError onVideoError, code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
			}

			@Override
			public void onVideoPageOpen() {

			}

			@Override
			public void onVideoPageClose() {

			}

			@Override
			public void onVideoInit() {
				GLog.Log("GWADSDK_gdt::loadFullScreenAdSlot video onVideoInit");
			}

			@Override
			public void onVideoLoading() {

			}
		});

		// Cleared right before loading, so a show cannot use the previous ad while the new load is
		// pending; the load callbacks set it again.
		instAdAvaliable = false;
		try {
			if (isInstAdVideo()) {
				mInstAd.loadFullScreenAD();
			} else {
				mInstAd.loadAD();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void loadRewardVideoAdSlot(IGameworksADPreloadListener pListener) {
		// Created once with the activity from initComponents and the listener below, then reused
		// for every reload.
		if (mRewardVideoAd == null) {
			mRewardVideoAd = new RewardVideoAD(currentActivity, getAppid(getPluginName()), getVideoSceneID(getPluginName()), rewardVideoADListener);
		}
		// skip loading while the loaded ad is still unshown and not expired
		if (!mRewardVideoAd.hasShown() && SystemClock.elapsedRealtime() < (mRewardVideoAd.getExpireTimestamp() - 1000)) {
			return;
		}
		// Reached when the ad was shown or is within one second of expiring; the flag stays false
		// until onADLoad fires.
		videoAdAvaliable = false;
		try {
			mRewardVideoAd.loadAD();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Interstitial callbacks. Load results go to preloadListener and display events go to
	 * videoListener. Both fields are read at callback time, so later setter calls take effect.
	 */
	private UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {

		public void onADReceive() {
			GLog.Log("GWADSDK_gdt::loadFullScreenAdSlot inst onAdLoaded");
			if (preloadListener != null) {
				preloadListener.onPreloadSuccess("gdt");
			}
			instAdAvaliable = true;
		}

		@Override
		public void onVideoCached() {

		}

		public void onNoAD(AdError error) {
			GLog.LogError("GWADSDK_gdt::loadFullScreenAdSlot inst onAdFailed, ERROR :" + error.getErrorMsg() );
			instAdAvaliable = false;

			if (preloadListener != null) {
				preloadListener.onPreloadFailed("gdt", error.getErrorMsg());
			}

			// Retries after 75 seconds (15000 * 5 ms), drawing on the same retryTimes budget as
			// rewarded-video retries.
			new Handler().postDelayed(new Runnable() {
	            @Override
	            public void run() {
	            	retryTimes--;
	        		if(retryTimes > 0 ){
	        			loadFullScreenAdSlot(preloadListener);
	        		}
	            }
	        }, 15000 * 5);
		}

		public void onADClosed() {
			// A close is reported to the show listener as both a close and a completion; the media
			// listener's onVideoComplete does nothing.
			if (videoListener != null) {
				videoListener.onADClose("gdt");
			}
			if (videoListener != null) {
				videoListener.onADComplete("gdt");
			}
			instAdAvaliable = false;

			// The used interstitial is destroyed and nulled, so the reload five seconds later
			// builds a fresh object in loadFullScreenAdSlot.
			if (mInstAd != null) {
				mInstAd.destroy();
				mInstAd = null;
			}

			new Handler().postDelayed(new Runnable() {
	            @Override
	            public void run() {
	        		loadFullScreenAdSlot(preloadListener);
	            }
	        }, 5000);
		}

		public void onADExposure() {
			if (videoListener != null) {
				videoListener.onShowSuccess("gdt");
			}
		}

		public void onADClicked() {
			if (videoListener != null) {
				videoListener.onADClick("gdt");
			}
		}

		@Override
		public void onADOpened() {

		}

		@Override
		public void onADLeftApplication() {

		}
	};

	private RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {

		public void onADLoad() {
			GLog.Log("GWADSDK_gdt::loadRewardVideoAd video onAdLoaded");

			// Converts the expiry from the elapsedRealtime clock to wall-clock time for the log.
			// For example, wall time 1700000 ms, expiry 90000 and elapsed 30000 give 1760000, one
			// minute ahead.
			long expireTime = System.currentTimeMillis() + mRewardVideoAd.getExpireTimestamp() - SystemClock.elapsedRealtime();
			Date expireDate = new Date(expireTime);
			GLog.Log("load ad success ! expireTime = " + expireDate);
			videoAdAvaliable = true;
			isRewardGot = false;
		}


		@Override
		public void onVideoCached() {
			GLog.Log("GWADSDK_gdt::loadRewardVideoAd video onVideoCached");
		}

		public void onADShow() {
			isRewardGot = false;
		}

		public void onADExpose() {

		}

		// A granted reward clears the availability flag, so isVideoAdAvaliable reports false even
		// before the close arrives.
		public void onReward() {
			isRewardGot = true;
			if (rewardListener != null) {
				rewardListener.onADRewardSuccess("gdt");
			}
			videoAdAvaliable = false;
			GLog.LogError("GWADSDK_gdt:onVideoComplete");
		}

		public void onADClick() {

		}

		@Override
		public void onVideoComplete() {

		}

		public void onADClose() {
			videoAdAvaliable = false;

			// On close, the show listener receives onShowSuccess and onADClose tagged "ok" rather
			// than the plugin name used by the other callbacks.
			if (videoListener != null) {
				videoListener.onShowSuccess("ok");
			}

			if (videoListener != null) {
				videoListener.onADClose("ok");
			}

			// The reload reuses the same RewardVideoAD; because it has now been shown, the
			// hasShown check in loadRewardVideoAdSlot lets the load proceed.
			new Handler().postDelayed(new Runnable() {
	            @Override
	            public void run() {
	        		loadRewardVideoAdSlot(preloadListener);
	            }
	        }, 5000);
		}



		@Override
		public void onError(AdError adError) {
			GLog.LogError("[GWADSDK_gdt]loadRewardVideoAd-> onAdFailed, " + adError.getErrorMsg() );
			videoAdAvaliable = false;

			if (preloadListener != null) {
				preloadListener.onPreloadFailed("gdt", adError.getErrorMsg());
			}

			// Same 75-second retry as the interstitial, decrementing the shared retryTimes budget.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					retryTimes--;
					if(retryTimes > 0 ){
						loadRewardVideoAdSlot(preloadListener);
					}
				}
			}, 15000 * 5);
		}
	};

	/**
	 * Only logs a warning when the app ID is empty or the text "null"; nothing is loaded here.
	 */
	public void reloadAd(Activity pActivity) {
    	String tAppID = this.getAppid(this.getPluginName());
    	if(TextUtils.isEmpty(tAppID) || TextUtils.equals(tAppID, "null")){
			GLog.LogWarning("GWADSDK_dyd::preloadAd: gdt appid is null.Exit");
    	}
	}
	public void showAd(Activity pActivity,String adtype) {
		// Any type other than "inst" is treated as a rewarded video.
		if(adtype.equals("inst")) {
			this.showInstAd(pActivity);
		}else{
			this.showVideoAd(pActivity);
		}
	}

	private int view_gravity = Gravity.BOTTOM;
	@Override
	public void setBannerLayoutGravity(int pViewGravity){
		// Only TOP and BOTTOM are accepted; other values keep the previous gravity, which starts
		// as BOTTOM.
		if(pViewGravity == Gravity.BOTTOM || pViewGravity == Gravity.TOP){
			view_gravity = pViewGravity;
		}
	}
	private FrameLayout mBannerContainer;
	private UnifiedBannerView mBannerAd;
	public void showBanner(final Activity pActivity) {
		// Reuses an existing banner by making its container visible and requesting a new ad.
		// Otherwise it builds one through loadBannerAdSlot with showDefault true. The work runs on
		// the activity's UI thread because it touches views.
		if (this.currentActivity == null || !this.isInitialized) {
			return;
		}
		pActivity.runOnUiThread(new Runnable() {
			public void run(){
				try {
					if (mBannerContainer != null && mBannerAd != null) {
						GLog.Log("GWADSDK_gdt::BannerView SetVisible");
						mBannerContainer.setForegroundGravity(view_gravity);
						mBannerContainer.setVisibility(View.VISIBLE);
						mBannerContainer.bringToFront();
						mBannerAd.loadAD();
					}else{
						GLog.Log("GWADSDK_gdt::BannerView Reload and show");
						loadBannerAdSlot(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	public void hideBanner(final Activity pActivity) {
		if (this.currentActivity == null || !this.isInitialized) {
			return;
		}
		pActivity.runOnUiThread(new Runnable() {
			public void run(){
				try {
					if (mBannerAd != null) {

						mBannerAd.destroy();
					}
					// Nulled even when no banner existed, so the next showBanner takes the rebuild
					// path.
					mBannerAd = null;

					if (mBannerContainer != null) {
						mBannerContainer.removeAllViews();
					}

					if (mBannerContainer != null) {
						GWADBannerManager.GetInstance().removeViewFromRoot(pActivity, mBannerContainer);
						mBannerContainer = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	public void reloadBanner(Activity pActivity) {
		try {
			// Builds a hidden banner without requesting an ad; a later showBanner finds both
			// fields set, reveals the container and loads.
			this.loadBannerAdSlot(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void showInstAd(final Activity pActivity) {
		pActivity.runOnUiThread(new Runnable() {
			public void run() {
				// When no ad is ready, the show listener gets onShowFailed and a preload of both
				// slots starts, so a later call may succeed.
				if (isInstAdAvaliable()) {
					if (mInstAd != null) {
						try {
							if (isInstAdVideo()) {
								mInstAd.showFullScreenAD(pActivity);
							} else {
								mInstAd.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							videoListener.onShowFailed("gdt", "gdt show failed");
						}
					} else {
						videoListener.onShowFailed("gdt", "gdt inst ad not ready");
						preload_internal(pActivity, preloadListener);
					}

				} else {
					videoListener.onShowFailed("gdt", "gdt inst ad not ready");
					preload_internal(pActivity, preloadListener);
				}
			}
		});
	}
	
	public void showVideoAd(final Activity pActivity) {
		pActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Availability comes from isVideoAdAvaliable, so a shown or nearly expired ad
				// leads to onShowFailed and a fresh preload instead of a show.
				if (isVideoAdAvaliable()) {
					if (mRewardVideoAd != null) {
						try {
							mRewardVideoAd.showAD(pActivity);
						} catch (Exception e) {
							e.printStackTrace();
							videoListener.onShowFailed("gdt", "gdt reward ad not ready");
						}
					} else {
						videoListener.onShowFailed("gdt", "gdt inst ad not ready");
						preload_internal(pActivity, preloadListener);
					}
				} else {
					videoListener.onShowFailed("gdt", "gdt inst ad not ready");
					preload_internal(pActivity, preloadListener);
				}
			}
		});
	}
	
	private UnifiedBannerADListener bannerADListener = new UnifiedBannerADListener() {

		@Override
		public void onNoAD(AdError adError) {
			GLog.LogError("[GWADSDK_gdt]BANNER广告加载错误" + adError.getErrorMsg());
			if (bannerlistener != null) {
				bannerlistener.onBannerError(adError.getErrorMsg());
			}

			// A failed banner load hides the container so its empty area is not left on screen.
			if (mBannerContainer != null) {
				mBannerContainer.setVisibility(View.GONE);
			}
		}

		@Override
		public void onADReceive() {
			GLog.LogWarning("[GWADSDK_gdt]BANNER广告加载成功");
			if (bannerlistener != null) {
				bannerlistener.onBannerLoaded("gdt");
			}
		}

		@Override
		public void onADExposure() {
			GLog.LogWarning("[GWADSDK_gdt]BANNER广告曝光");
			if (bannerlistener != null) {
				bannerlistener.onBannerShow("gdt");
			}
		}

		@Override
		public void onADClosed() {
			GLog.LogWarning("[GWADSDK_gdt]BANNER广告关闭");
			if (bannerlistener != null) {
				bannerlistener.onBannerClose("gdt");
			}
		}

		@Override
		public void onADClicked() {
			GLog.LogWarning("[GWADSDK_gdt]BANNER广告点击");

		}

		@Override
		public void onADLeftApplication() {

		}

		@Override
		public void onADOpenOverlay() {

		}

		@Override
		public void onADCloseOverlay() {

		}
	};

	private void loadBannerAdSlot(boolean showDefault) {
		if (!this.isInitialized) { return; }
		String bannerId = this.getBannerSceneID(this.getPluginName());
		// Same priority-above-1 rule as isBannerAdAvaliable.
		if (TextUtils.isEmpty(bannerId) || this.getPriority("banner") <= 1) {
			return;
		}
		// An existing banner is destroyed and its container detached from the root before a new
		// container is created, so repeated calls do not stack containers.
		if(mBannerContainer != null)
		{
			if(mBannerAd!=null)
			{
				try
				{
					mBannerAd.destroy();
				}
				catch(Exception e)
				{
				}
			}
			mBannerContainer.removeAllViews();
			GWADBannerManager.GetInstance().removeViewFromRoot(this.currentActivity, mBannerContainer);
		}


		int kGravity = Gravity.BOTTOM;
		if(this.view_gravity == Gravity.TOP) {
			kGravity = Gravity.TOP;
		}
		
		int mainWidth = 320;
        int mainHeight = 50;
        int vituralWidth = 320;
        int vituralHeight = 50;
		DisplayMetrics metrics = this.currentActivity.getResources().getDisplayMetrics();
		int systemWidth = metrics.widthPixels;
		int systemHeight = metrics.heightPixels;
		// Portrait or square screens use the full width at a 320:50 ratio; 1080 px wide gives 1080
		// x 168. Landscape screens set the height to 50/1136 of the screen width, then keep the
		// ratio; 2340 px wide gives height 102 and width 652.
		if(systemWidth <= systemHeight){
			mainWidth = systemWidth;
			mainHeight = (int) ((float)mainWidth * vituralHeight / vituralWidth);
		}else{
			mainHeight = (int) ((1f * vituralHeight / 1136) * systemWidth);
			mainWidth = (int) ((float)mainHeight * vituralWidth / vituralHeight);
		}

		mBannerContainer = new FrameLayout(this.currentActivity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mainWidth,mainHeight);
		// The container is centered horizontally at the top or bottom chosen through
		// setBannerLayoutGravity.
		params.gravity = kGravity | Gravity.CENTER_HORIZONTAL;
		GWADBannerManager.GetInstance().addViewToRoot(this.currentActivity, mBannerContainer, params);

		mBannerAd = new UnifiedBannerView(currentActivity, getAppid(getPluginName()), getBannerSceneID(getPluginName()), bannerADListener);
		mBannerAd.setRefresh(20);
		mBannerAd.setDownConfirmPolicy(DownAPPConfirmPolicy.Default);

		/* 发起广告请求，收到广告数据后会展示数据   */

		mBannerContainer.addView(mBannerAd);
		// With showDefault false, the banner view is attached but hidden, and no ad is requested
		// until showBanner runs.
		if (showDefault) {
			mBannerContainer.setVisibility(View.VISIBLE);
			mBannerContainer.bringToFront();
			mBannerAd.loadAD();
		} else {
			mBannerContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void setBannerListener(IGameworksADBannerListener plistener){
		this.bannerlistener = plistener;
	}
    /**
     * The setters only store listeners; the callbacks above read them when events arrive, so a
     * listener set after preloading still receives later events.
     */
    @Override
    public void setAdListener(IGameworksADShowListener plistener) {
        this.videoListener = plistener;
    }
	@Override
	public void setAdRewardListener(IGameworksADRewardListener plistener) {
		this.rewardListener = plistener;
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
		// The interstitial and the banner are released here.
		if (mInstAd != null) {
			mInstAd.destroy();
			mInstAd = null;
		}
		// hideBanner posts its teardown to the UI thread, so banner release may finish after this
		// method returns.
		hideBanner(pActivity);
	}
}
