/*
 * Holds one installed app's details as gathered by the scanner: label, package, icon, APK path and
 * size, version, update time, filtered permissions and the OpenSSL findings. Only the display name
 * and package name are set at construction. Every other field is filled by its setter afterwards,
 * so its getter returns null, 0 or false until that setter has run.
 */
package com.lorlebex.heartpulse;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public final class AppInfo {
    private String displayName;
    private String packageName;
    private Drawable icon;
    /**
     * hash and score have no getters and are read only by toString, which labels the hash as md5.
     */
    private String hash;
    private String score;
    private String apkPath;
    private long size;
    private boolean secure;
    private boolean openSslVulnerable;
    private String openSslVersion;
    private String versionName;
    private String permissions[];
    @SuppressWarnings("unused")
    private String signature;
    private long lastUpdateTime;

    /**
     * Starts hash and signature as empty strings; every other field keeps its default until a
     * setter runs.
     */
    public AppInfo(final String displayName, final String packageName) {
        this(displayName, packageName, "", "");
    }

    private AppInfo(final String displayName, final String packageName, final String hash, final String signature) {
        this.displayName = displayName;
        this.packageName = packageName;
        this.hash = hash;
        this.signature = signature;
    }

    public final String getOpenSslVersion() {
        return openSslVersion;
    }

    public final void setSize(final long size) {
        this.size = size;
    }


    public final void setIcon(final Drawable icon) {
        this.icon = icon;
    }

    public final void setOpenSslVersion(final String openSslVersion) {
        this.openSslVersion = openSslVersion;
    }


    public final void setSecure(final boolean secure) {
        this.secure = secure;
    }


    /**
     * Keeps only names starting with "android.permission.", in their original order. For example,
     * {"android.permission.CAMERA", "x.y.READ"} stores {"android.permission.CAMERA"}. A null input
     * stores null, but an input with no matching names stores an empty array, so callers can get
     * either.
     */
    public final void setPermissions(final String permissions[]) {
        final List perms = new ArrayList();
        if (permissions != null) {
            for (String permName : permissions) {
                if (permName.startsWith("android.permission.")) {
                    perms.add(permName);
                }
            }

            this.permissions = (String[]) perms.toArray(new String[perms
                    .size()]);
        } else {
            this.permissions = null;
        }
    }

    public final void setLastUpdateTime(final long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }


    public final void setOpenSslVulnerable(final boolean openSslVulnerable) {
        this.openSslVulnerable = openSslVulnerable;
    }


    public final void setVersionName(final String versionName) {
        this.versionName = versionName;
    }

    public final boolean isSecure() {
        return secure;
    }

    public final void setApkPath(final String apkPath) {
        this.apkPath = apkPath;
    }

    public final boolean isOpenSslVulnerable() {
        return openSslVulnerable;
    }

    public final void setHash(final String hash) {
        this.hash = hash;
    }

    /**
     * Returns the stored array itself, so any change the caller makes to it shows up in this
     * object.
     */
    public final String[] getPermissions() {
        return permissions;
    }

    public final long getSize() {
        return size;
    }

    public final void setScore(final String score) {
        this.score = score;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final String getApkPath() {
        return apkPath;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Prints only the display name, package name, hash and score.
     */
    @Override
    public final String toString() {
        return (new StringBuilder("AppInfo [displayName=")).append(displayName)
                .append(", packageName=").append(packageName).append(", md5=")
                .append(hash).append(", score=").append(score).append("]")
                .toString();
    }
}
