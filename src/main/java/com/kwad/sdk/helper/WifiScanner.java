/*
 * Collects the device's cached Wi-Fi scan results as WifiApInfo records, up to maxCount, and moves
 * the currently connected access point to the front. It returns an empty list when the context is
 * null, when location permission is missing on Android M and later, when the Wi-Fi service is
 * unavailable, or when the scan list is null. Any exception ends the loop and returns what was
 * gathered so far.
 */
package com.kwad.sdk.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.kwad.sdk.core.request.model.WifiApInfo;

import java.util.ArrayList;
import java.util.List;

public class WifiScanner {

    public static List<WifiApInfo> scanWifiNetworks(Context context, int maxCount) {
        List<WifiApInfo> wifiApInfoList = new ArrayList<>();
        if (context == null) {
            return wifiApInfoList;
        }
        try {
            // From Android M, reading scan results needs a location permission; either fine or
            // coarse location being granted is enough.
            final boolean needsLocationPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            if (needsLocationPermission) {
                final boolean permissionGranted = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_DENIED;
                if (!permissionGranted) {
                    return wifiApInfoList;
                }
            }

            final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (wifiManager == null) {
                return wifiApInfoList;
            }
            // A null connection info throws on the first comparison below; the exception is
            // caught, so the result is an empty list.
            final WifiInfo connectedWifi = wifiManager.getConnectionInfo();

            final List<ScanResult> resultList = wifiManager.getScanResults();
            if (resultList == null) {
                return wifiApInfoList;
            }
            for (ScanResult result : resultList) {
                final WifiApInfo wifiApInfo = new WifiApInfo();
                wifiApInfo.ssid = result.SSID;
                wifiApInfo.bssid = result.BSSID;
                wifiApInfo.level = result.level;

                // An entry counts as the connected AP only when both BSSID and SSID match after
                // double quotes are removed, because the SSID of the connection is often reported
                // wrapped in quotes.
                final boolean originWifi = (connectedWifi.getBSSID() != null && result.BSSID != null && TextUtils.equals(connectedWifi.getBSSID().replace("\"", ""), result.BSSID.replace("\"", "")));
                if (originWifi && connectedWifi.getSSID() != null && result.SSID != null && TextUtils.equals(connectedWifi.getSSID().replace("\"", ""), result.SSID.replace("\"", ""))) {
                    // Inserting at index 0 puts the connected entry first even if it is found late
                    // in the scan.
                    wifiApInfoList.add(0, wifiApInfo);
                } else {
                    wifiApInfoList.add(wifiApInfo);
                }
                // The cap is checked after each add: maxCount 3 stops after the third entry kept,
                // and a maxCount of 0 or less still keeps one entry before stopping.
                if (wifiApInfoList.size() >= maxCount) {
                    break;
                }
            }
        } catch (Exception e) {

        }
        return wifiApInfoList;
    }
}
