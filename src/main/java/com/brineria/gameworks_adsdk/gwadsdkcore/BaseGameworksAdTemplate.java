/*
 * Builds keys from the plugin name and reads them through the shared GWADLocalData. Ids default to
 * an empty string and priorities to the caller's value. The getters are public and overridable,
 * which the tests use to change settings per adapter.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import com.brineria.gameworks_adsdk.data.GWADLocalData;

/**
 * Per-plugin settings that the adapters read, keyed "&lt;plugin&gt;.appid", "&lt;plugin&gt;.inst.id",
 * "&lt;plugin&gt;.inst.priority" and so on.
 */
public abstract class BaseGameworksAdTemplate {

	private String read(String key, String defaultValue) {
		return GWADLocalData.GetInstance().readProperty(key, defaultValue);
	}

	private int readPriority(String key, int defaultValue) {
		String value = read(key, null);
		// Only an absent key gets the default; a present value is trimmed and parsed, so " 5 "
		// gives 5 and a non-number throws NumberFormatException.
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}

	public String getAppid(String pluginName) {
		return read(pluginName + ".appid", "");
	}

	public String getInstSceneID(String pluginName) {
		return read(pluginName + ".inst.id", "");
	}

	public String getVideoSceneID(String pluginName) {
		return read(pluginName + ".video.id", "");
	}

	public String getBannerSceneID(String pluginName) {
		return read(pluginName + ".banner.id", "");
	}

	public int getInstAdPriority(String pluginName, int defaultValue) {
		return readPriority(pluginName + ".inst.priority", defaultValue);
	}

	public int getVideoAdPriority(String pluginName, int defaultValue) {
		return readPriority(pluginName + ".video.priority", defaultValue);
	}

	public int getBannerAdPriority(String pluginName, int defaultValue) {
		return readPriority(pluginName + ".banner.priority", defaultValue);
	}
}
