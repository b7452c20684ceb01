/*
 * Preload callbacks: overall success or failure, plus notices when interstitial or video ads load.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADPreloadListener {
	void onPreloadSuccess(String pluginName);

	void onPreloadFailed(String pluginName, String message);

	void onInstADLoaded(String pluginName);

	void onVideoADLoaded(String pluginName);
}
