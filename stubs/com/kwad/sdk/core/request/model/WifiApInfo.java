// Stand-in for the Kuaishou ad SDK, which is not to be had.
package com.kwad.sdk.core.request.model;

/** One access point: its name, hardware address and signal level. */
public class WifiApInfo {
    public String ssid;
    public String bssid;
    public int level;
}
