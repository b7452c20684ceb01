/*
 * Checks WifiScanner.scanWifiNetworks against a shadow WifiManager holding three scan results, one
 * of them the connected network. With location permission the connected network comes first, then
 * the others in scan order, up to the requested maximum. Without the permission the list is empty.
 */
package com.kwad.sdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.kwad.sdk.core.request.model.WifiApInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiScannerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The connected "home" is last in scan order and strongest (-40), and "a" at -70 following
        // it shows the rest are not sorted by strength.
        shadowOf(wifi).setScanResults(Arrays.asList(scan("a", "00:00:00:00:00:01", -70),
                scan("b", "00:00:00:00:00:02", -60), scan("home", "00:00:00:00:00:03", -40)));
        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setSSID("home");
        shadowOf(connected).setBSSID("00:00:00:00:00:03");
        shadowOf(wifi).setConnectionInfo(connected);
    }

    private static ScanResult scan(String ssid, String bssid, int level) {
        return ShadowScanResult.newInstance(ssid, bssid, "", level, 2412);
    }

    @Test
    public void listsLastScanConnectedFirstUpToMax() {
        // Coarse location is the permission granted; the other test grants none.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        List<WifiApInfo> all = WifiScanner.scanWifiNetworks(app, 10);
        assertEquals(3, all.size());
        assertEquals("home", all.get(0).ssid);
        assertEquals("00:00:00:00:00:03", all.get(0).bssid);
        assertEquals(-40, all.get(0).level);
        assertEquals("a", all.get(1).ssid);
        // A maximum of 2 cuts the three networks to two.
        assertEquals(2, WifiScanner.scanWifiNetworks(app, 2).size());
    }

    @Test
    public void noLocationPermissionGivesNone() {
        assertTrue(WifiScanner.scanWifiNetworks(app, 10).isEmpty());
    }
}
