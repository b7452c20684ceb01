/*
 * Single callback telling the game a rewarded ad earned its reward.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksADRewardListener {
	void onADRewardSuccess(String pluginName);
}
