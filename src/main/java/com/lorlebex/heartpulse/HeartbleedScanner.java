/*
 * Has two jobs. First, it makes HTTP GET requests to a remote link-report service for lists of
 * secure and unsecure links, or for a check of one URL, and parses the JSON into ScanSummary and
 * ProbeResult objects. Second, it inspects an installed app's APK for bundled native libraries
 * that carry an OpenSSL version string and the name tls1_heartbeat, and records the verdict in an
 * AppInfo. When downloadText fails it returns "", so JSON parsing then fails: checkLink returns
 * null, while the list reports return a summary whose items were never set. formatSize produces
 * the readable size shown in the app list.
 */
package com.lorlebex.heartpulse;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.lorlebex.heartpulse.model.ScanSummary;
import com.lorlebex.heartpulse.model.ProbeResult;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public final class HeartbleedScanner {
    /**
     * Fetches the service base address plus "secure/" and parses the reply as a link report.
     */
    public static ScanSummary fetchSecureLinks() {
        String s = downloadText(serviceAddress() + "secure/");
        return parseLinkReport(s);
    }

    public static ScanSummary checkLink(final String linkUrl) {
        // The URL is appended to the check path exactly as the caller passes it.
        String checkUrl = serviceAddress() + "check/" + linkUrl;
        ScanSummary summary = new ScanSummary();
        List<ProbeResult> linkItems = new ArrayList<ProbeResult>();

        try {
            String s = downloadText(checkUrl);
            JSONObject output = new JSONObject(s);
            // Here ProbeResult's first argument is the negation of the service's "secure" flag,
            // and no icon is passed.
            ProbeResult probeResult = new ProbeResult(!output.getBoolean("secure"), output.getString("url"), null);
            probeResult.setDump(output.getString("dump"));

            linkItems.add(probeResult);
            summary.setItems(linkItems);
        } catch (final Exception e) {
            e.printStackTrace();
            // Any failure, including an empty download or a missing key, makes the result null.
            summary = null;
        }

        return summary;
    }

    /**
     * Fills the package name from applicationInfo.processName. The defaults are secure = true, not
     * vulnerable and an empty version, and they change only when the APK file exists and its scan
     * finds a listed version.
     */
    public static AppInfo buildAppInfo(final Context context, final PackageInfo packageInfo) {
        String openSslVersion = "";
        boolean vulnerable = false;
        boolean secure = true;
        boolean heartbeatFound = false;

        final AppInfo appInfo = new AppInfo(packageInfo.applicationInfo
                .loadLabel(context.getPackageManager()).toString(), packageInfo.applicationInfo.processName);

        appInfo.setIcon(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));

        appInfo.setApkPath(packageInfo.applicationInfo.publicSourceDir);

        // Hash, score and size stay at these values unless the APK exists, in which case the size
        // becomes the APK file's length.
        appInfo.setHash("");
        appInfo.setScore("0");
        appInfo.setSize(0);
        appInfo.setVersionName(packageInfo.versionName);
        appInfo.setLastUpdateTime(packageInfo.lastUpdateTime);
        appInfo.setPermissions(packageInfo.requestedPermissions);
        File apkFile = new File(appInfo.getApkPath());
        if (apkFile.exists()) {
            appInfo.setSize(apkFile.length());
            List<String> vList = new ArrayList<String>();

            // openssl versions that have heartbeat vulnerability
            vList.add("1.0.1a");
            vList.add("1.0.1b");
            vList.add("1.0.1c");
            vList.add("1.0.1d");
            vList.add("1.0.1e");
            vList.add("1.0.1f");
            vList.add("1.0.2-beta1");
            try (FileInputStream fis = new FileInputStream(appInfo.getApkPath())) {
                ZipInputStream zis = new ZipInputStream(
                        new BufferedInputStream(fis));
                ZipEntry ze;

                while ((ze = zis.getNextEntry()) != null) {
                    // Any entry whose name contains ".so" anywhere is scanned, not only names
                    // ending in it.
                    if (ze.getName().contains(".so")) {
                        String remainder = "";
                        byte[] buffer = new byte[1024 * 64];
                        int len = 0;
                        // Each read returns up to 64 KiB. The chunk is decoded as UTF-8 and
                        // prefixed with the tail kept from the previous string.
                        while ((len = zis.read(buffer)) != -1) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            baos.write(buffer, 0, len);
                            String str = remainder + baos.toString("UTF-8");
                            String subString = "part of OpenSSL";
                            int index = str.indexOf(subString);
                            // Example: str "...part of OpenSSL 1.0.1f xyz" gives " 1.0.1f xyz",
                            // which is trimmed and cut at its first space to "1.0.1f", a listed
                            // version. If no space follows, the whole trimmed tail is kept and is
                            // not compared. A later match overwrites openSslVersion, but
                            // vulnerable stays true once set.
                            if (index >= 0) {
                                openSslVersion = str.substring("part of OpenSSL".length() + index,
                                        str.length());
                                openSslVersion = openSslVersion.trim();
                                if (!openSslVersion.equals(""))
                                    if (openSslVersion.indexOf(" ") >= 0) {
                                        openSslVersion = openSslVersion.substring(0, openSslVersion.indexOf(" "));
                                        if (vList.contains(openSslVersion)) {
                                            vulnerable = true;
                                            secure = false;
                                        }
                                    }
                            }
                            // Set if any scanned library in the APK contains the name, in any
                            // chunk.
                            if (str.indexOf("tls1_heartbeat") >= 0) {
                                heartbeatFound = true;
                            }
                            // keep the tail so markers split across chunks are still found
                            int rm = 30;
                            // 30 is longer than the longer marker ("part of OpenSSL", 15
                            // characters), so a marker cut at the end of one chunk appears whole
                            // in the next str.
                            if (str.length() > rm) {
                                remainder = str.substring(str.length() - rm,
                                        str.length());
                            } else {
                                remainder = "";
                            }
                        }
                    }
                    zis.closeEntry();
                }
                zis.close();
            } catch (IOException e) {
                // A read failure ends the scan but keeps whatever flags and version were found
                // before it.
                e.printStackTrace();
            }
            // A listed version makes the app insecure only if tls1_heartbeat was also found. For
            // example, 1.0.1e without that name gives vulnerable = true but secure = true.
            if (vulnerable) {
                secure = !heartbeatFound;
            }
        }

        appInfo.setSecure(secure);
        appInfo.setOpenSslVulnerable(vulnerable);
        appInfo.setOpenSslVersion(openSslVersion);

        return appInfo;
    }

    /**
     * Uses strict > thresholds on powers of 1024 and two decimals. For example, 1024 gives
     * "1024.00 Bytes", 1536 gives "1.50 KB" and 0 gives ".00 Bytes". The decimal separator follows
     * the default locale.
     */
    public static String formatSize(final long size) {
        String unit = "Bytes";
        double value = size;
        if (size > 1024 * 1024 * 1024) {
            value = value / (1024 * 1024 * 1024);
            unit = "GB";
        } else if (size > 1024 * 1024) {
            value = value / (1024 * 1024);
            unit = "MB";
        } else if (size > 1024) {
            value = value / 1024;
            unit = "KB";

        }
        final DecimalFormat df = new DecimalFormat("###.00");
        return df.format(value) + " " + unit;
    }

    public static ScanSummary fetchUnsecureLinks() {
        String s = downloadText(serviceAddress() + "unsecure/");
        return parseLinkReport(s);
    }

    /**
     * Expects {"links":[{"secure","url","icon"}...],"totalnumber","recentupdatenumber"}. The items
     * are set before the counts are read, so a missing count still leaves the parsed links in the
     * returned summary.
     */
    private static ScanSummary parseLinkReport(final String string) {
        ScanSummary summary = new ScanSummary();
        List<ProbeResult> linkItems = new ArrayList<ProbeResult>();
        try {
            JSONObject json = new JSONObject(string);
            JSONArray linkArray = json.getJSONArray("links");

            for (int i = 0; i < linkArray.length(); i++) {
                JSONObject link = linkArray.getJSONObject(i);
                linkItems.add(new ProbeResult(link.getBoolean("secure"), link
                        .getString("url"), link.getString("icon")));
            }
            summary.setItems(linkItems);
            long totalnumber = json.getLong("totalnumber");
            long recentupdatenumber = json.getLong("recentupdatenumber");
            summary.setCount(totalnumber);
            summary.setTime(recentupdatenumber);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return summary;
    }

    /**
     * The link-report service's address: the system property heartpulse.api, else the vendor's.
     */
    private static String serviceAddress() {
        return System.getProperty("heartpulse.api", "https://api.vendor.example/serv/heartbleed/");
    }

    /**
     * Downloads the given url and returns the body as one string, or an empty
     * string on failure.
     */
    private static String downloadText(final String downloadUrl) {
        // Lines are joined with no separator, so line breaks in the body are dropped.
        StringBuilder htmlSb = new StringBuilder();
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(downloadUrl);
        try {
            HttpResponse response = client.execute(get);
            // Any status other than 200 is logged and gives "".
            if (response.getStatusLine().getStatusCode() == 200) {
                InputStream content = response.getEntity().getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                String line;
                while ((line = reader.readLine()) != null) {
                    htmlSb.append(line);
                }
                return htmlSb.toString();
            } else {
                Log.e("HP", "Failed to download file");
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each call creates its own client, and its connection manager is shut down whether
            // the request succeeds or fails.
            client.getConnectionManager().shutdown();
        }

        return "";
    }
}
