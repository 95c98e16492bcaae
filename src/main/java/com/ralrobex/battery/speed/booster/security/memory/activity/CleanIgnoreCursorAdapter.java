/*
 * Turns each cursor row into a list item. Its action button hands that row's package name to
 * IgnoreToggleClickListener on the host activity.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;

/**
 * Binds the apps of the ignore list: icon, name and a button that adds the app to the list on the
 * add page or removes it on the ignore-list page.
 */
final class CleanIgnoreCursorAdapter extends CursorAdapter {
    final CleanIgnoreListActivity activity;

    CleanIgnoreCursorAdapter(Context context, CleanIgnoreListActivity activity, Cursor cursor) {
        // The third argument, true, asks CursorAdapter to requery the cursor when its content
        // changes.
        super(context, cursor, true);
        this.activity = activity;
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates without attaching to the parent, so the list can attach and recycle the view.
        return LayoutInflater.from(context).inflate(R.layout.clean_ignore_list_item, parent, false);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        // Throws IllegalArgumentException if the cursor has no PACKAGE_NAME column. The same holds
        // for APP_NAME below.
        String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
        ((TextView) view.findViewById(R.id.name)).setText(cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME")));
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        try {
            iconView.setImageDrawable(context.getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            // An app that is no longer installed gets the system default icon instead of failing
            // the bind.
            iconView.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        ImageView actionView = (ImageView) view.findViewById(R.id.ignore_action);
        // Only pageType 1 shows the remove icon. Any other value shows the add icon.
        actionView.setImageResource(activity.pageType == 1 ? R.drawable.ic_ignore_remove : R.drawable.ic_ignore_add);
        // A new listener is set on every bind because views are reused. A reused view must not
        // keep the package of an earlier row.
        actionView.setOnClickListener(new IgnoreToggleClickListener(activity, packageName));
    }
}
