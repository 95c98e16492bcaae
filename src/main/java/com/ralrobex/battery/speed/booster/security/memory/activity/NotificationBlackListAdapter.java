/*
 * Lists apps from a cursor, with a switch per row that shows whether each package's notifications
 * are let through; this state is read from the activity's cache, keyed by package name. A manual
 * switch change reaches updateNotificationSwitch through the row listener. That method writes the
 * inverted intercept flag to AppsProvider and updates the cache only when a row was changed. Each
 * row keeps its subviews in a NotificationBlackListItemHolder tag.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.model.AppsProvider;
import com.squareup.picasso.Picasso;

public final class NotificationBlackListAdapter extends CursorAdapter {
	
	/**
	 * Owning activity: it provides the cache, the content resolver, the Application for Picasso
	 * and the icon size marginHeight.
	 */
	final NotificationCleanerBlackListActivity activity;

	// Stores whether notifications of the package are let through and caches the new state
	static void updateNotificationSwitch(NotificationBlackListAdapter adapter, String packageName, boolean checked) {
		ContentValues values = new ContentValues();
		// The stored flag is the inverse of the switch: checked, meaning let through, writes 0,
		// and unchecked writes 1.
		values.put("APP_IS_INTERCEPT_NOTIFICATION", checked ? 0 : 1);
		// The cache is changed only when at least one row matched the package, so an unknown
		// package leaves it untouched.
		if (adapter.activity.getContentResolver().update(AppsProvider.CONTENT_URI,
				values, "PACKAGE_NAME=?", new String[] { packageName }) > 0) {
			adapter.activity.cache.put(packageName, checked);
		}
	}

    public NotificationBlackListAdapter(NotificationCleanerBlackListActivity activity, Context context, Cursor cursor) {
        // The false flag disables auto-requery, so after a toggle the switch state shown comes
        // from the cache, not from a requeried cursor.
        super(context, cursor, false);
        this.activity = activity;
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_cleaner_black_list_item, parent, false);
        NotificationBlackListItemHolder holder = new NotificationBlackListItemHolder();
        holder.nameView = (TextView) view.findViewById(R.id.app_name);
        holder.switchView = (SwitchCompat) view.findViewById(R.id.switchbox);
        holder.iconView = (ImageView) view.findViewById(R.id.app_icon);
        holder.divider = view.findViewById(R.id.divider);
        view.setTag(holder);
        return view;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        NotificationBlackListItemHolder holder = (NotificationBlackListItemHolder) view.getTag();
        String name = cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME"));
        String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
        holder.nameView.setText(name);
        if (holder.iconView.getTag() == null || !holder.iconView.getTag().equals("pkg://" + packageName)) {
        	Picasso.with(activity.getApplication()).load("pkg://" + packageName).noFade().resize(activity.marginHeight, activity.marginHeight).into(holder.iconView, null);
            holder.iconView.setTag("pkg://" + packageName);
        }
        
        // A package missing from the cache reads as null and shows as unchecked, just like FALSE.
        boolean checked = activity.cache.get(packageName) == Boolean.TRUE;
        // setChecked runs while the listener from the row's previous bind is still attached, but
        // that listener ignores changes that are not presses, so rebinding writes nothing.
        holder.switchView.setChecked(checked);
        holder.switchView.setVisibility(View.VISIBLE);
        // A new listener on each bind ties the switch to the current row's package.
        holder.switchView.setOnCheckedChangeListener(new NotificationBlackListCheckListener(this, packageName, context));
    }

}
