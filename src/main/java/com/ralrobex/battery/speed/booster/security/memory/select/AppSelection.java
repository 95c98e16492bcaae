package com.ralrobex.battery.speed.booster.security.memory.select;

import android.text.TextUtils;

import com.ralrobex.battery.speed.booster.security.memory.bean.AppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps picked in the apps manager, in the order they were picked. Toggling, selecting all and
 * clearing tell the listener.
 */
public final class AppSelection {
    public final List<AppBean> selectedApps = new ArrayList<AppBean>();
    private final SelectionListener listener;

    public AppSelection(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * A copy, so a caller can walk it while the selection is cleared.
     */
    public final List<AppBean> getSelectedApps() {
        return new ArrayList<AppBean>(this.selectedApps);
    }

    public final void clear() {
        this.selectedApps.clear();
        this.listener.onSelectionChanged();
    }

    /**
     * Adds the app, or removes it when its package is already selected. Returns true when added.
     */
    public final boolean toggle(AppBean app) {
        AppBean selected = find(app.packageName);
        boolean added;
        if (selected != null) {
            this.selectedApps.remove(selected);
            added = false;
        } else {
            this.selectedApps.add(app);
            added = true;
        }
        this.listener.onSelectionChanged();
        return added;
    }

    /**
     * A row without a package name cannot be selected.
     */
    public final boolean isExcluded(String packageName) {
        return TextUtils.isEmpty(packageName);
    }

    public final boolean isSelected(String packageName) {
        return find(packageName) != null;
    }

    public final void selectAll(List apps) {
        this.selectedApps.clear();
        for (Object app : apps) {
            this.selectedApps.add((AppBean) app);
        }
        this.listener.onSelectionChanged();
    }

    private AppBean find(String packageName) {
        for (AppBean app : this.selectedApps) {
            if (app.packageName != null && app.packageName.equals(packageName)) {
                return app;
            }
        }
        return null;
    }
}
