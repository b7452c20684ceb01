/*
 * Banner callbacks: three carry the plugin name, the error only a message.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADBannerListener {
	void onBannerLoaded(String pluginName);

	void onBannerShow(String pluginName);

	void onBannerClose(String pluginName);

	void onBannerError(String message);
}
