/*
 * Runs the update path with the services and dialogs driven by hand. The login screen starts the
 * update service, whose check against the StubServer's update entry opens a download offer. The
 * offer's button starts the install service, which downloads the file and opens an install prompt.
 * That prompt hands the file to the system installer through a view intent. The services' work
 * completes asynchronously, so nextActivity and the toast loop poll while idling the main looper.
 * setUp mounts external storage before every test because the download is stored there.
 */
package com.brivebex.xindakuaifu.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.brivebex.stub.StubServer;
import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.activity.KFuPayApkDownloadConfirmDialog;
import com.brivebex.xindakuaifu.activity.KFuPayApkInstallConfirmDialog;
import com.brivebex.xindakuaifu.activity.account.KFuPayLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The update check, the download and the hand-over to the package installer. */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {

    private StubServer server;
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForTests();
        app = shadowOf(RuntimeEnvironment.getApplication());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Polls up to 200 times with 50 ms pauses, about ten seconds in all. Each pass idles the main
     * looper so that work posted to it can start the activity. A null result means nothing started
     * in that time.
     */
    private Intent nextActivity() throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 200 && (intent = app.getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return intent;
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // Setting the server's update version to 1.0.1 makes the check offer that release.
        server.data.getJSONObject("update").put("version", "1.0.1");
        // Creating the login screen is enough to start the update service. Robolectric only
        // records the start, so the test then builds and runs the service itself with that intent.
        Robolectric.buildActivity(KFuPayLoginActivity.class).create();
        Intent started = app.getNextStartedService();
        assertEquals(KFuPayApkUpdateService.class.getName(), started.getComponent().getClassName());
        ServiceController<KFuPayApkUpdateService> check =
                Robolectric.buildService(KFuPayApkUpdateService.class, started).create().startCommand(0, 1);
        Intent offer = nextActivity();
        check.destroy();
        assertEquals(KFuPayApkDownloadConfirmDialog.class.getName(), offer.getComponent().getClassName());
        assertEquals("1.0.1", offer.getStringExtra("version"));

        KFuPayApkDownloadConfirmDialog dialog = Robolectric.buildActivity(KFuPayApkDownloadConfirmDialog.class, offer).setup().get();
        assertTrue(((TextView) dialog.findViewById(R.id.apk_update_description)).getText().toString().contains("1.0.1"));
        // Pressing download finishes the dialog and starts the install service with the server's
        // update file URL.
        dialog.findViewById(R.id.apk_download).performClick();
        assertTrue(dialog.isFinishing());
        Intent download = app.getNextStartedService();
        assertEquals(KFuPayApkInstallService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.base + "/download/kfupay-update.apk", download.getStringExtra("url"));

        ServiceController<KFuPayApkInstallService> install =
                Robolectric.buildService(KFuPayApkInstallService.class, download).create().startCommand(0, 1);
        Intent ready = nextActivity();
        install.destroy();
        assertEquals(KFuPayApkInstallConfirmDialog.class.getName(), ready.getComponent().getClassName());
        // The filename extra is relative to external storage. The file begins with the two bytes
        // PK, the zip header that an APK starts with.
        File apk = new File(Environment.getExternalStorageDirectory(), ready.getStringExtra("filename"));
        byte[] bytes = Files.readAllBytes(apk.toPath());
        assertEquals("PK", new String(bytes, 0, 2, "US-ASCII"));

        KFuPayApkInstallConfirmDialog confirm = Robolectric.buildActivity(KFuPayApkInstallConfirmDialog.class, ready).setup().get();
        confirm.findViewById(R.id.apk_install_confirm).performClick();
        Intent view = shadowOf(confirm).getNextStartedActivity();
        // The installer is reached through ACTION_VIEW with the package-archive MIME type and the
        // file's path as the data.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
        assertEquals(apk.getAbsolutePath(), view.getData().getPath());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void withoutStorageTheStartReturnsAtOnce() throws Exception {
        // Storage is unmounted here and mounted again 1.5 s later by another thread. startCommand
        // must return in under 1 s, which shows the service does not wait for storage on the
        // calling thread.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Thread mount = new Thread(() -> {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException ignored) {
            }
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        });
        mount.start();
        long start = System.currentTimeMillis();
        ServiceController<KFuPayApkUpdateService> check =
                Robolectric.buildService(KFuPayApkUpdateService.class).create().startCommand(0, 1);
        long took = System.currentTimeMillis() - start;
        check.destroy();
        // Joining lets the mounting thread finish before the test ends, so it cannot change the
        // storage state in a later test.
        mount.join();
        assertTrue(took < 1000);
    }

    @Test
    public void failedDownloadToastsAndCancelClosesEachDialog() throws Exception {
        // A URL with no file behind it makes the download fail. The loop polls, idling the main
        // looper, until the failure toast shows or about ten seconds pass.
        ServiceController<KFuPayApkInstallService> install = Robolectric.buildService(KFuPayApkInstallService.class,
                new Intent().putExtra("url", server.base + "/download/missing.apk")).create().startCommand(0, 1);
        String failed = "安装包下载失败，稍候我们将重新为您下载！";
        for (int i = 0; i < 200 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        install.destroy();

        KFuPayApkDownloadConfirmDialog offer = Robolectric.buildActivity(KFuPayApkDownloadConfirmDialog.class,
                new Intent().putExtra("version", "1.0.1").putExtra("url", server.base + "/download/kfupay-update.apk")).setup().get();
        // Cancel finishes the offer without starting any service.
        offer.findViewById(R.id.apk_download_cancel).performClick();
        assertTrue(offer.isFinishing());
        assertNull(app.getNextStartedService());

        KFuPayApkInstallConfirmDialog ask = Robolectric.buildActivity(KFuPayApkInstallConfirmDialog.class,
                new Intent().putExtra("filename", "1.apk")).setup().get();
        // Cancel on the install prompt finishes it without handing anything to the installer.
        ask.findViewById(R.id.apk_install_cancel).performClick();
        assertTrue(ask.isFinishing());
        assertNull(shadowOf(ask).getNextStartedActivity());
    }

    @Test
    public void onlyANewerVersionCountsAsAnUpdate() {
        // parseVersion turns a dotted string into bytes that compareVersion orders. A missing part
        // counts as zero, so 1.0 equals 1.0.0. Parts compare as numbers, so 1.0.10 is above 1.0.9.
        byte[] installed = KFuPayApkUpdateService.parseVersion("1.0.0");
        assertTrue(KFuPayApkUpdateService.compareVersion(KFuPayApkUpdateService.parseVersion("1.0.1"), installed) > 0);
        assertTrue(KFuPayApkUpdateService.compareVersion(KFuPayApkUpdateService.parseVersion("1.1"), installed) > 0);
        assertEquals(0, KFuPayApkUpdateService.compareVersion(KFuPayApkUpdateService.parseVersion("1.0.0"), installed));
        assertEquals(0, KFuPayApkUpdateService.compareVersion(KFuPayApkUpdateService.parseVersion("1.0"), installed));
        assertTrue(KFuPayApkUpdateService.compareVersion(KFuPayApkUpdateService.parseVersion("0.9.9"), installed) < 0);
        assertTrue(KFuPayApkUpdateService.compareVersion(KFuPayApkUpdateService.parseVersion("1.0.10"),
                KFuPayApkUpdateService.parseVersion("1.0.9")) > 0);
    }
}
