package com.kwad.sdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppInstallHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    @Test
    public void installApkStartsInstallerOnFileProviderUri() {
        File apk = new File(app.getFilesDir(), "downloads/game.apk");
        AppInstallHelper.installApk(app, apk.getPath());
        Intent intent = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        Uri uri = intent.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.brineria.gameworks_adsdk.adFileProvider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/downloads/game.apk"));
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals(flags, intent.getFlags() & flags);
    }

    @Test
    public void installApkWithoutPathOrContextStartsNothing() {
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

        AppInstallHelper.launchApp(app, app.getPackageName());
        assertNull(shadowApp.getNextStartedActivity());
        AppInstallHelper.launchApp(app, "com.example.game");
        Intent intent = shadowApp.getNextStartedActivity();
        assertEquals(main, intent.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, intent.getFlags());
    }
}
