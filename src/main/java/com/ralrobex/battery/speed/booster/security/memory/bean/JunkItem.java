package com.ralrobex.battery.speed.booster.security.memory.bean;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the junk scan: a group (cache, memory, thumbnails) or one app or file inside it.
 * An app cache item named after an installed package keeps that name as packageName.
 */
public final class JunkItem {
    public String name;
    public JunkType type;
    public long size;
    public CacheFlag flag;
    public boolean selected;
    public String path;
    public String packageName;
    public int appType;
    public boolean ignored;
    public List children;

    public JunkItem(Context context, String name, JunkType type, long size, CacheFlag flag, boolean selected) {
        this.name = name;
        this.type = type;
        this.size = size;
        this.flag = flag;
        this.selected = selected;
        if (type == JunkType.APP_SYSTEM_CACHE && name != null) {
            try {
                context.getPackageManager().getApplicationInfo(name, 0);
                this.packageName = name;
            } catch (PackageManager.NameNotFoundException e) {
                this.packageName = null;
            }
        }
    }

    public final void addChild(JunkItem child) {
        if (children == null) {
            children = new ArrayList();
        }
        children.add(child);
        size += child.size;
    }

    public final JunkItem getChild(int index) {
        return (JunkItem) children.get(index);
    }

    public final int getChildCount() {
        return children == null ? 0 : children.size();
    }

    public final void setFlag(CacheFlag flag) {
        this.flag = flag;
    }
}
