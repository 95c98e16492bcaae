package com.fw.basemodules.model;

/**
 * The latest-version record of the app: version, size, release date, what's new, the APK address
 * and whether the update is forced.
 */
public final class VersionInfo {
    public int versionCode;
    public String versionName;
    public String fileSize;
    public String releaseTime;
    public String description;
    public String downloadUrl;
    public boolean forceUpdate;
}
