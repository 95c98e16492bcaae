/*
 * Turns each row of an installed-apps cursor into an apps manager list item. newView inflates the
 * layout and caches its children in an AppItemViewHolder tag. bindView reads the row's columns,
 * fills in name, size and version, loads the icon, and shows the backed-up marker from the
 * activity's selectedPackages set. It then attaches fresh click, long-click and option listeners
 * that capture the row's values. Which option listener is used depends on the activity's
 * selectMode at bind time, so rows must be rebound with notifyDataSetChanged after that flag
 * changes.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Context;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.appsmanager.AppFileNameUtils;
import com.squareup.picasso.Picasso;

final class AppsManagerCursorAdapter extends CursorAdapter {
    final AppsManagerActivity activity;

    public AppsManagerCursorAdapter(AppsManagerActivity activity, Context context, Cursor c) {
        // The true flag is CursorAdapter's autoRequery, which asks it to requery when the cursor's
        // content changes.
        super(context, c, true);
        this.activity = activity;
    }

    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.apps_manager_list_item, parent, false);
        AppItemViewHolder viewHolder = new AppItemViewHolder();
        viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
        viewHolder.sizeView = (TextView) convertView.findViewById(R.id.size);
        viewHolder.versionView = (TextView) convertView.findViewById(R.id.version);
        viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
        viewHolder.moreView = (ImageView) convertView.findViewById(R.id.more);
        viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
        viewHolder.backedLogo = (ImageView) convertView.findViewById(R.id.backed_logo);
        viewHolder.optionLayout = (LinearLayout) convertView.findViewById(R.id.app_option_layout);
        viewHolder.divider = convertView.findViewById(R.id.divider);
        // The holder travels with the view, so bindView relies on every view passed to it having
        // been created by newView.
        convertView.setTag(viewHolder);
        return convertView;
    }

    public final void bindView(View view, Context context, Cursor cursor) {
        AppItemViewHolder cursorHolder = (AppItemViewHolder) view.getTag();
        String appSize = cursor.getString(cursor.getColumnIndexOrThrow("APP_SIZE"));
        String appApkPath = cursor.getString(cursor.getColumnIndexOrThrow("APP_APK_PATH"));
        String appName = cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME"));
        String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
        String appVersion = cursor.getString(cursor.getColumnIndexOrThrow("APP_VERSION"));
        // Built from the sanitized name and version as name_version.apk; here it is only handed on
        // to the row listeners.
        String shortFileName = AppFileNameUtils.sanitizeFileName(appName) + "_" + AppFileNameUtils.sanitizeFileName(appVersion) + ".apk";
        // Numeric size that the listeners use for selection totals, separate from the formatted
        // APP_SIZE text shown in the row.
        long appSizeValue = cursor.getLong(cursor.getColumnIndexOrThrow("APP_SIZE_VALUE"));
        int appType = cursor.getInt(cursor.getColumnIndexOrThrow("APP_TYPE"));
        cursorHolder.nameView.setText(appName);
        cursorHolder.sizeView.setText(appSize);
        cursorHolder.versionView.setText("V" + appVersion);
        if (cursorHolder.iconView.getTag() == null || !cursorHolder.iconView.getTag().equals("pkg://" + packageName)) {
            Picasso.with(this.activity.getApplication()).load("pkg://" + packageName).noFade().resize(this.activity.iconSize, this.activity.iconSize).into(cursorHolder.iconView, null);
            cursorHolder.iconView.setTag("pkg://" + packageName);
        }
        // selectedPackages holds "package:version" keys, so the backed-up logo shows only for the
        // exact version stored.
        if (this.activity.selectedPackages.contains(packageName + ":" + appVersion)) {
            cursorHolder.backedLogo.setVisibility(View.VISIBLE);
        } else {
            cursorHolder.backedLogo.setVisibility(View.GONE);
        }
        this.activity.updateCheckbox(view, packageName);
        int position = cursor.getPosition();
        // Only the first row (position 0) hides its divider.
        cursorHolder.divider.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
        // New listeners are created on every bind because a recycled view would otherwise keep the
        // previous row's captured values.
        view.setOnClickListener(new AppItemClickListener(this, position, appName, appVersion, shortFileName, appSizeValue, appApkPath, packageName, appType));
        view.setOnLongClickListener(new AppItemLongClickListener(this, appName, appVersion, shortFileName, appSizeValue, appApkPath, packageName, appType));
        if (this.activity.selectMode) {
            // In select mode the option area loses its touch-feedback background, and its tap goes
            // to AppItemOptionClickListener.
            cursorHolder.optionLayout.setBackgroundResource(0);
            cursorHolder.optionLayout.setOnClickListener(new AppItemOptionClickListener(this, position, appName, appVersion, shortFileName, appSizeValue, appApkPath, packageName, appType));
            return;
        }
        TypedValue outValue = new TypedValue();
        // Outside select mode the theme's selectableItemBackground is resolved to a resource id
        // for touch feedback, and a tap on the option area selects only this app.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        cursorHolder.optionLayout.setBackgroundResource(outValue.resourceId);
        cursorHolder.optionLayout.setOnClickListener(new AppItemSelectClickListener(this, appName, appVersion, shortFileName, appSizeValue, appApkPath, packageName, appType));
    }
}
