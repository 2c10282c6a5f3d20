/*
 * Robolectric tests for the app scan. Helpers write a one-entry APK holding chosen text and
 * register it as an installed package. The tests drive CheckActivity's scan button, read the
 * result dialog and the back-key exit dialog, and call HeartbleedScanner's buildAppInfo and
 * formatSize directly. Every test runs with AppUtils.sslFlags set to two trues and ends by setting
 * them back to two falses, because the flags are static.
 */
package com.lorlebex.heartpulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppScanTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A device whose libssl.so was read as a listed version with the heartbeat: the exit dialog's case. */
    @Before
    public void dangerousDevice() {
        AppUtils.sslFlags = new boolean[]{true, true};
    }

    @After
    public void safeDevice() {
        // Resets the static flags so later tests in the same JVM do not inherit the dangerous
        // state.
        AppUtils.sslFlags = new boolean[]{false, false};
    }

    /** An APK whose one stored lib/armeabi/libssl.so entry holds padding bytes, then the text. */
    static File apk(File file, int padding, String text) throws Exception {
        // text.length() serves as the byte count, which matches because every text passed in is
        // ASCII; padding 100 plus the 55-character vulnerable text gives 155 bytes.
        byte[] data = new byte[padding + text.length()];
        java.util.Arrays.fill(data, 0, padding, (byte) 'x');
        System.arraycopy(text.getBytes(StandardCharsets.UTF_8), 0, data, padding, text.length());
        ZipEntry entry = new ZipEntry("lib/armeabi/libssl.so");
        // A STORED entry needs its size and CRC-32 set before putNextEntry, or ZipOutputStream
        // throws a ZipException; storing also keeps the text uncompressed, so its bytes sit as-is
        // in the entry.
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(data.length);
        CRC32 crc = new CRC32();
        crc.update(data);
        entry.setCrc(crc.getValue());
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(entry);
            zip.write(data);
        }
        return file;
    }

    static PackageInfo install(String label, File apk) {
        PackageInfo info = new PackageInfo();
        // The label, without spaces and lower-cased, becomes the package name: "Vulnerable App"
        // gives com.example.vulnerableapp.
        info.packageName = "com.example." + label.replace(" ", "").toLowerCase();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Points the app at the written APK file, which buildAppInfo reads to find the libssl.so
        // text.
        info.applicationInfo.publicSourceDir = apk.getPath();
        // Registering with Robolectric's package manager makes getInstalledPackages, and so the
        // scan, see this package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    private static String exitDialogStatus(CheckActivity activity) {
        // A back press on CheckActivity shows the exit dialog, and its appStatus text is read from
        // the latest dialog's window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return ((TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.appStatus)).getText().toString();
    }

    @Test
    public void scanListsEachAppAndTheExitDialogThenSaysDangerous() throws Exception {
        install("Vulnerable App", apk(folder.newFile("v.apk"), 100, "SSLv3 part of OpenSSL 1.0.1e 11 Feb 2013 tls1_heartbeat"));
        install("Plain App", apk(folder.newFile("p.apk"), 100, "no library here"));
        CheckActivity activity = Robolectric.buildActivity(CheckActivity.class).setup().get();
        // Lets half a second of posted main-thread work run before the button's text colour is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0xFF00FF00, activity.views.scanButton.getCurrentTextColor());

        // The click shows the scan progress bar at once, before any background work is pumped.
        activity.views.scanButton.performClick();
        assertEquals(android.view.View.VISIBLE, activity.views.scanProgressView.getVisibility());
        // The result fragment is added only after the task ends, so the wait needs both
        // conditions.
        Pump.until(() -> activity.appScanTask.getStatus() == AsyncTask.Status.FINISHED
                && activity.getSupportFragmentManager().findFragmentByTag("app_scan_result") != null);

        assertEquals(activity.getString(R.string.app_scan), activity.views.scanButton.getText().toString());
        ScanResultDialog dialog = (ScanResultDialog) activity.getSupportFragmentManager().findFragmentByTag("app_scan_result");
        String message = ((TextView) dialog.getView().findViewById(R.id.resultMessage)).getText().toString();
        // Each app block is its label followed by two-space indented key:value lines; libssl.so
        // text with a listed version and the heartbeat marker reads Vulnerable:true and
        // Safe:false.
        assertTrue(message, message.contains("Vulnerable App\n  OpenSSL Version:1.0.1e\n  Vulnerable:true\n  Safe:false\n"));
        // An entry without the version text gives a No OpenSSL:true line under the label.
        assertTrue(message, message.contains("Plain App\n  No OpenSSL:true\n"));
        ListView apps = (ListView) dialog.getView().findViewById(R.id.resultApps);
        String rows = "";
        // Builds each row through the adapter's getView and joins the labels with ";", so both
        // apps are found in any order.
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            rows += ((TextView) apps.getAdapter().getView(i, null, apps).findViewById(R.id.appLabel)).getText() + ";";
        }
        assertTrue(rows, rows.contains("Vulnerable App;") && rows.contains("Plain App;"));

        // After a scan that found a vulnerable app, the exit dialog reports the apps as dangerous.
        assertEquals("Your apps are dangerous.", exitDialogStatus(activity));
    }

    @Test
    public void exitDialogButtons() {
        CheckActivity activity = Robolectric.buildActivity(CheckActivity.class).setup().get();
        // Before any scan the status says the apps are not scanned.
        assertEquals("Your apps are not scanned!", exitDialogStatus(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button2 only dismisses the dialog; the activity keeps running.
        dialog.getWindow().findViewById(R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        exitDialogStatus(activity);
        // button3 starts the store's rating page for this package and then finishes the activity.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.button3).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.lorlebex.heartpulse", rate.getDataString());
        assertTrue(activity.isFinishing());

        // The first activity is already finishing, so button1 is tried on a new one, where it
        // finishes the activity.
        CheckActivity other = Robolectric.buildActivity(CheckActivity.class).setup().get();
        exitDialogStatus(other);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.button1).performClick();
        assertTrue(other.isFinishing());

        CheckActivity noStore = Robolectric.buildActivity(CheckActivity.class).setup().get();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // app resolves, so button3's rate intent fails here, yet the activity must still finish.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        exitDialogStatus(noStore);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.button3).performClick();
        assertTrue(noStore.isFinishing());
    }

    @Test
    public void buildAppInfoNeedsTheHeartbeatAndFindsAMarkerAcrossChunks() throws Exception {
        // Version text without tls1_heartbeat: the version is read and flagged vulnerable, yet the
        // app still counts as secure, so the heartbeat marker decides isSecure.
        PackageInfo listedOnly = install("Listed Only", apk(folder.newFile("l.apk"), 10, "part of OpenSSL 1.0.1f x"));
        AppInfo app = HeartbleedScanner.buildAppInfo(RuntimeEnvironment.getApplication(), listedOnly);
        assertEquals("1.0.1f", app.getOpenSslVersion());
        assertTrue(app.isOpenSslVulnerable());
        assertTrue(app.isSecure());

        // Padding of 64 * 1024 - 8 = 65528 bytes starts the text 8 bytes before offset 65536, so
        // the version marker crosses that offset and must still be found.
        PackageInfo split = install("Split", apk(folder.newFile("s.apk"), 64 * 1024 - 8, "part of OpenSSL 1.0.1e x tls1_heartbeat"));
        app = HeartbleedScanner.buildAppInfo(RuntimeEnvironment.getApplication(), split);
        assertEquals("1.0.1e", app.getOpenSslVersion());
        assertFalse(app.isSecure());
    }

    @Test
    public void formatSizeTakesTheLargestUnitStrictlyExceeded() {
        // 1024 is not above 1024, so it stays in bytes; 1536 / 1024 gives 1.50 KB; 1024 * 1024
        // prints as 1024.00 KB and twice that as 2.00 MB, always with two decimals.
        assertEquals("1024.00 Bytes", HeartbleedScanner.formatSize(1024));
        assertEquals("1.50 KB", HeartbleedScanner.formatSize(1536));
        assertEquals("1024.00 KB", HeartbleedScanner.formatSize(1024 * 1024));
        assertEquals("2.00 MB", HeartbleedScanner.formatSize(2 * 1024 * 1024));
        // The 3L keeps the product a long: 3 * 1024 * 1024 * 1024 is 3221225472, past the int
        // maximum of 2147483647.
        assertEquals("3.00 GB", HeartbleedScanner.formatSize(3L * 1024 * 1024 * 1024));
    }
}
