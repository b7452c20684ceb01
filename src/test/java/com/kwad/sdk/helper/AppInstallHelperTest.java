/*
 * Checks AppInstallHelper against Robolectric's package manager. installApk must open the
 * registered APK viewer on a content URI from the SDK's file provider and grant that viewer read
 * access only. A missing path or context must start nothing. isPackageInstalled and launchApp are
 * checked against a registered launcher activity, including the flags launchApp sets.
 */
package com.kwad.sdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInstallHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    @Test
    public void installApkStartsInstallerOnFileProviderUri() throws Exception {
        // Registers a single activity that accepts ACTION_VIEW for the APK MIME type, so exactly
        // one package can resolve and receive the grant.
        ComponentName installer = new ComponentName("com.example.installer", "com.example.installer.Install");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter apks = new IntentFilter(Intent.ACTION_VIEW);
        apks.addCategory(Intent.CATEGORY_DEFAULT);
        apks.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apks);
        final List<String> grants = new ArrayList<>();
        // Wrapping the application captures grantUriPermission calls as "package:flags" strings.
        Context context = new ContextWrapper(app) {
            @Override
            public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
                grants.add(toPackage + ":" + modeFlags);
            }
        };

        // The APK file is never created, so installApk is expected to build the URI from the path
        // alone.
        File apk = new File(app.getFilesDir(), "downloads/game.apk");
        AppInstallHelper.installApk(context, apk.getPath());
        Intent intent = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        Uri uri = intent.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.brineria.gameworks_adsdk.adFileProvider", uri.getAuthority());
        // Only the end of the path is compared; the part before it depends on the provider's path
        // mapping.
        assertTrue(uri.getPath().endsWith("/downloads/game.apk"));
        // Installers only read the file: none of them may write it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags());
        // Exactly one grant, to the resolved installer, with the read flag alone.
        assertEquals(Arrays.asList("com.example.installer:" + Intent.FLAG_GRANT_READ_URI_PERMISSION), grants);
    }

    @Test
    public void installApkWithoutPathOrContextStartsNothing() {
        // An empty path and then a null context; neither may start an activity or throw.
        AppInstallHelper.installApk(app, "");
        AppInstallHelper.installApk(null, new File(app.getCacheDir(), "game.apk").getPath());
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void installedPackagesAreFoundAndLaunched() {
        ComponentName main = new ComponentName("com.example.game", "com.example.game.MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        assertTrue(AppInstallHelper.isPackageInstalled(app, "com.example.game"));
        assertFalse(AppInstallHelper.isPackageInstalled(app, "com.example.absent"));

        // No launcher activity is registered for the test app's own package, and nothing is
        // expected to start for it.
        AppInstallHelper.launchApp(app, app.getPackageName());
        assertNull(shadowApp.getNextStartedActivity());
        AppInstallHelper.launchApp(app, "com.example.game");
        Intent intent = shadowApp.getNextStartedActivity();
        assertEquals(main, intent.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, intent.getFlags());
    }
}
