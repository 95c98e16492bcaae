package com.ralrobex.battery.speed.booster.security.memory.bean;

/**
 * One installed app as the apps manager selects it: name, version, size, APK path, package and
 * type.
 */
public final class AppBean {
    public String appName;
    public String versionName;
    public long size;
    public String apkPath;
    public String packageName;
    public int appType;
}
