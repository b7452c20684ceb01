/*
 * Static helpers that hand a downloaded APK to the system installer, check whether a package is
 * installed, and launch an installed app. Each method catches every exception, so failures are
 * silent: installApk and launchApp do nothing, and isPackageInstalled returns false.
 */
package com.kwad.sdk.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

public class AppInstallHelper {

    public static void installApk(final Context context, final String filePath) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        try {

            final File file = new File(filePath);
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the context may not be an activity; the read-grant flag
            // lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //provider authorities
                String authority = context.getPackageName() + ".adFileProvider";
                uri = FileProvider.getUriForFile(context, authority, file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            final List<ResolveInfo> resInfoList = context.getPackageManager().
                    queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Each activity that can handle the install intent gets explicit read access to the
            // content URI.
            for (ResolveInfo resolveInfo : resInfoList) {
                context.grantUriPermission(resolveInfo.activityInfo.packageName,
                        uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Any lookup failure gives false, including NameNotFoundException for a missing package or the
     * exception raised by a null context.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            return (packageInfo != null);
        } catch (Exception e) {
        }
        return false;
    }

    public static void launchApp(Context context, String packageName) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            Intent launcherIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launcherIntent == null) {
                return;
            }
            // The launch opens in a new task, clears activities above the app's root, and resets
            // the task when the system marks it as needing a reset.
            int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
            launcherIntent.setFlags(flags);
            context.startActivity(launcherIntent);
        } catch (Exception e) {
        }
    }
}
