/*
 * Loads one properties resource into a lazily created singleton and answers string lookups with a
 * caller's default. A missing or unreadable resource leaves the set empty, so every lookup then
 * returns its default.
 */
package com.brineria.gameworks_adsdk.data;

import com.brineria.gameworks_adsdk.utils.GLog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The SDK's settings, read once from gwadsdk.properties on the class path.
 */
public class GWADLocalData {
	public static final String PROPERTIES_FILE = "/gwadsdk.properties";

	private static GWADLocalData instance;

	private final Properties properties = new Properties();

	public static synchronized GWADLocalData GetInstance() {
		if (instance == null) {
			instance = new GWADLocalData();
		}
		return instance;
	}

	private GWADLocalData() {
		try (InputStream in = GWADLocalData.class.getResourceAsStream(PROPERTIES_FILE)) {
			if (in != null) {
				// An explicit UTF-8 reader is used because Properties.load on a raw stream reads
				// ISO-8859-1.
				properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			GLog.LogError("GWADLocalData: cannot read " + PROPERTIES_FILE + ": " + e.getMessage());
		}
	}

	public String readProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
}
