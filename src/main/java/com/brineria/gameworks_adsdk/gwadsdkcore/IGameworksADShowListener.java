/*
 * Callbacks for a full-screen ad: shown or failed, clicked, closed and completed, each naming a
 * plugin.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADShowListener {
	void onShowSuccess(String pluginName);

	void onShowFailed(String pluginName, String message);

	void onADClick(String pluginName);

	void onADClose(String pluginName);

	void onADComplete(String pluginName);
}
