/*
 * Static helpers shared by the app's screens. They cover display conversions and the row font;
 * share, feedback and ad intents; the app version and raw-resource property lookups; and mapping
 * requested permissions to readable group labels, whose icons come from PermissionIconMap.
 * detectOpenSslVersion also scans the system libssl.so for an OpenSSL version string. It records
 * two results in the static sslFlags array, and because sslFlags[0] is only ever set to true, it
 * stays true for the rest of the process once any call finds a listed version.
 */
package com.lorlebex.heartpulse;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class AppUtils {

    /**
     * Maps each group label produced by getPermissionGroups to a drawable id.
     */
    static final Map permissionIcons = new PermissionIconMap();
    /**
     * Index 0 records whether the system libssl.so version is one of the listed versions; index 1
     * records whether the library contains the name tls1_heartbeat. Only detectOpenSslVersion
     * writes these.
     */
    static boolean sslFlags[] = {
            false, false
    };


    /**
     * Multiplies by the system display density and truncates the result. For example, 300 dp at
     * density 1.5 gives 450 px, and 10 dp at 0.75 gives 7.
     */
    public static int dpToPx(final int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Unboxes the Integer stored for a group label, so the argument must be one of the keys in
     * permissionIcons.
     */
    public static int getPermissionIcon(final String permission) {
        return (Integer) permissionIcons.get(permission);
    }

    public static Intent createShareIntent(final String subject, final String text) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", text);
        return intent;
    }

    /**
     * Reads the whole library file into memory, decodes it as UTF-8 and looks for the marker text
     * that comes before the version. It returns "" when neither marker is found and null when the
     * file cannot be read.
     */
    static String detectOpenSslVersion() {
        String version = "";
        String s = "";
        List<String> vList = new ArrayList<String>();
        vList.add("1.0.1a");
        vList.add("1.0.1b");
        vList.add("1.0.1c");
        vList.add("1.0.1d");
        vList.add("1.0.1e");
        vList.add("1.0.1f");
        vList.add("1.0.2-beta1");

        File libFile = new File("/system/lib/libssl.so");
        // The array is sized from the file length before the read, and readFully then fills it
        // completely.
        byte[] bFile = new byte[(int) libFile.length()];
        try {
            DataInputStream fis = new DataInputStream(new FileInputStream(
                    libFile));
            fis.readFully(bFile);
            fis.close();
            s = new String(bFile, "UTF-8");

            String subString = "SSLv2 part of OpenSSL";
            int index = s.indexOf(subString);
            if (index > 0) {
                // Skips the marker and the one character after it, takes a 19-character window and
                // cuts it at the first space. For example, a window starting "1.0.1e fips" yields
                // "1.0.1e". The test index > 0 means a marker at offset 0 is ignored.
                version = s.substring("SSLv2 part of OpenSSL".length() + index + 1,
                        "SSLv2 part of OpenSSL".length() + index + 20);
                version = version
                        .substring(0, version.indexOf(" "));
            }
            // The SSLv3 marker is tried only when the SSLv2 one produced nothing, and it uses the
            // same window and cut.
            if (version.equals("")) {
                String subString2 = "SSLv3 part of OpenSSL";
                int index2 = s.indexOf(subString2);
                if (index2 > 0) {
                    version = s
                            .substring(
                                    "SSLv3 part of OpenSSL".length() + index2 + 1,
                                    subString2.length() + index2 + 20);
                    version = version.substring(0, version.indexOf(" "));
                }
            }
            // This is an exact string match, so "1.0.1g" or a bare "1.0.1" leaves the flag as it
            // was.
            if (vList.contains(version)) {
                sslFlags[0] = true;
            }
            // Unlike flag 0, this flag is rewritten on every successful read.
            if (s.indexOf("tls1_heartbeat") == -1) {
                sslFlags[1] = false;
            } else {
                sslFlags[1] = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return version;

    }

    /**
     * Returns this package's versionName, or "0.0.0" if the lookup throws.
     */
    public static String getAppVersion(final android.content.Context context) {
        String version = "0.0.0";
        try {
            version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (final Exception e) {
        }
        return version;
    }

    /**
     * Returns "" when the resource cannot be loaded, and null when it loads but does not contain
     * the key.
     */
    public static String getAppProperty(final android.content.Context context, final int file, final String key) {
        String value = "";

        Properties p = loadProperties(context, file);
        if (p != null) {
            value = (String) p.get(key);
        }
        return value;
    }

    /**
     * First sets one flag per category when any of its listed permission names is present. It then
     * adds the labels in a fixed order: account, contacts, SMS, browser, tools, media, location,
     * storage, bluetooth. Each label appears at most once, and a null input gives an empty list.
     * For example, {"android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION"} gives
     * ["Record Audio/Video", "Track device location"].
     */
    public static List getPermissionGroups(final String permissions[]) {
        boolean locationFlag = false;
        boolean accountFlag = false;
        boolean contactFlag = false;
        boolean smsFlag = false;
        boolean browserFlag = false;
        boolean mediaFlag = false;
        boolean storeFlag = false;
        boolean btFlag = false;
        boolean toolsFlag = false;

        final List permGroups = new ArrayList();
        if (permissions != null) {
            // Matches are exact full names, which suits AppInfo.setPermissions because it keeps
            // only "android.permission." names.
            List permList = Arrays.asList(permissions);
            locationFlag = permList.contains("android.permission.ACCESS_COARSE_LOCATION")
                    || permList.contains("android.permission.ACCESS_FINE_LOCATION")
                    || permList.contains("android.permission.ACCESS_LOCATION_HARDWARE");

            accountFlag = permList.contains("android.permission.GET_ACCOUNTS")
                    || permList.contains("android.permission.ACCOUNT_NOTICE")
                    || permList.contains("android.permission.READ_PROFILE")
                    || permList.contains("android.permission.WRITE_PROFILE");

            contactFlag = permList.contains("android.permission.READ_CONTACTS")
                    || permList.contains("android.permission.WRITE_CONTACTS")
                    || permList.contains("android.permission.READ_CALL_LOG")
                    || permList.contains("android.permission.WRITE_CALL_LOG");

            smsFlag = permList.contains("android.permission.READ_SMS")
                    || permList.contains("android.permission.WRITE_SMS")
                    || permList.contains("android.permission.SEND_SMS")
                    || permList.contains("android.permission.RECEIVE_MMS")
                    || permList.contains("android.permission.RECEIVE_SMS")
                    || permList.contains("android.permission.RECEIVE_WAP_PUSH");

            mediaFlag = permList.contains("android.permission.CAMERA")
                    || permList.contains("android.permission.RECORD_AUDIO");

            browserFlag = permList.contains("android.permission.READ_HISTORY_BOOKMARKS")
                    || permList.contains("android.permission.WRITE_HISTORY_BOOKMARKS");

            storeFlag = permList.contains("android.permission.READ_EXTERNAL_STORAGE")
                    || permList.contains("android.permission.WRITE_EXTERNAL_STORAGE")
                    || permList.contains("android.permission.DELETE_CACHE_FILES")
                    || permList.contains("android.permission.MOUNT_FORMAT_FILESYSTEMS")
                    || permList.contains("android.permission.MOUNT_UNMOUNT_FILESYSTEMS");

            btFlag = permList.contains("android.permission.BLUETOOTH_ADMIN")
                    || permList.contains("android.permission.BLUETOOTH");

            toolsFlag = permList.contains("android.permission.INSTALL_PACKAGES")
                    || permList.contains("android.permission.KILL_BACKGROUND_PROCESSES")
                    || permList.contains("android.permission.REBOOT")
                    || permList.contains("android.permission.RECEIVE_BOOT_COMPLETED")
                    || permList.contains("android.permission.RESTART_PACKAGES")
                    || permList.contains("android.permission.READ_SYNC_SETTINGS")
                    || permList.contains("android.permission.NFC")
                    || permList.contains("android.permission.INJECT_EVENTS");
        }

        // The order of these checks, not the order of the flags above, sets the order in which
        // groups are displayed.
        if (accountFlag) {
            permGroups.add("Access device account");
        }
        if (contactFlag) {
            permGroups.add("Access contacts");
        }
        if (smsFlag) {
            permGroups.add("Access SMS");
        }
        if (browserFlag) {
            permGroups.add("Access browser history");
        }
        if (toolsFlag) {
            permGroups.add("Invoke system tools");
        }
        if (mediaFlag) {
            permGroups.add("Record Audio/Video");
        }
        if (locationFlag) {
            permGroups.add("Track device location");
        }
        if (storeFlag) {
            permGroups.add("Access internal/external storage");
        }
        if (btFlag) {
            permGroups.add("Make bluetooth connection");
        }
        return permGroups;
    }

    /**
     * Try-with-resources closes the raw stream even when load throws. Any exception, including a
     * bad resource id, gives null.
     */
    private static Properties loadProperties(final android.content.Context context, final int file) {
        Properties properties = null;
        try (final InputStream rawResource = context.getResources()
                .openRawResource(file)) {
            properties = new Properties();
            properties.load(rawResource);
        } catch (final Exception e) {
            e.printStackTrace();
            properties = null;
        }
        return properties;
    }

    /**
     * Builds a plain-text send intent with a fixed subject and recipient; the message body comes
     * from buildDeviceInfo.
     */
    public static Intent createFeedbackIntent(final android.content.Context context) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT",
                "App Master feedback");
        intent.putExtra("android.intent.extra.EMAIL",
                new String[]{
                        "support@vendor.example"
                });
        intent.putExtra("android.intent.extra.TEXT",
                buildDeviceInfo(context));
        return intent;
    }

    public static Typeface loadRobotoLightFont(final android.content.Context context) {
        return Typeface.createFromAsset(context.getAssets(), "RobotoLight.ttf");
    }

    /**
     * Divides the app's pixel width by the system density. For example, 1080 px at density 3 gives
     * 360 dp.
     */
    public static int getScreenWidthDp(final android.content.Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels
                / Resources.getSystem().getDisplayMetrics().density;
        return (int) dpWidth;
    }

    /**
     * Opens the fixed ad URL through whatever app handles a VIEW intent for it.
     */
    public static void openAdPage(final android.content.Context context) {
        String market = "http://ad.apps.fm/YOUR_APP_LINK_ID";
        final Uri uri = Uri.parse(market);
        final Intent intent = new Intent("android.intent.action.VIEW", uri);
        context.startActivity(intent);
    }

    /**
     * The device block follows three newlines, so the body begins with empty lines. The result
     * reads, for example, "Model: <maker>  <model>", then "SDK Version: Android SDK<n>" with no
     * space before the number, then "App Version: <name or n/a>".
     */
    private static String buildDeviceInfo(final android.content.Context context) {
        String versionName = "n/a";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (final Exception e) {
        }
        String tmpStr1 = android.os.Build.MANUFACTURER + "  "
                + android.os.Build.MODEL;
        String tmpStr2 = "Android SDK" + android.os.Build.VERSION.SDK_INT;
        StringBuilder builder = new StringBuilder();
        builder.append("\n\n\n");
        builder.append("Device Info: ");
        builder.append("\n");
        builder.append("Model: ").append(tmpStr1);
        builder.append("\n");
        builder.append("SDK Version: ").append(tmpStr2);
        builder.append("\n");
        builder.append("App Version: ").append(versionName);
        return builder.toString();
    }

}
