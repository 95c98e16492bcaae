package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.appsmanager.AppFileNameUtils;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;
import com.ralrobex.battery.speed.booster.security.memory.view.ActionMenu;
import com.f.a.ao;

/**
 * Lists backed-up apks. Each row gets click listeners for the item and its option area, carrying
 * the apk path, display name and package.
 */
public final class AppsBackupHistoryAdapter extends CursorAdapter {
	
	final AppsBackupHistoryActivity activity;

	// Shows the install / delete menu for a backed up apk
	static void showBackupOptions(AppsBackupHistoryAdapter adapter, String apkPath, String fileName, String packageName) {
		ActionMenu menu = new ActionMenu(adapter.activity);
		menu.addItem(R.drawable.ic_action_open, R.string.install, new AppsBackupInstallListener(adapter, apkPath, menu));
		menu.addItem(R.drawable.ic_action_delete_black, R.string.delete, new AppsBackupDeleteListener(adapter, packageName, apkPath, fileName, menu));
		menu.show(null);
	}
	
	public AppsBackupHistoryAdapter(AppsBackupHistoryActivity activity, Context context, Cursor c) {
		// autoRequery is true, so the cursor re-queries itself when its content changes.
		super(context, c, true);
		this.activity = activity;
	}
	
	@Override
    public final int getCount() {
        // Besides counting, this toggles the empty layout, so the empty state follows every count
        // the list asks for.
        int count = super.getCount();
        if (count > 0) {
        	activity.emptyLayout.setVisibility(View.GONE);
        } else {
        	activity.emptyLayout.setVisibility(View.VISIBLE);
        }
        return count;
    }

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.apps_manager_list_item, parent, false);
		AppsBackupItemHolder holder = new AppsBackupItemHolder();
		holder.nameView = (TextView) view.findViewById(R.id.name);
		holder.sizeView = (TextView) view.findViewById(R.id.size);
		holder.versionView = (TextView) view.findViewById(R.id.version);
		holder.checkboxView = (ImageView) view.findViewById(R.id.checkbox);
		holder.iconView = (ImageView) view.findViewById(R.id.icon);
		holder.moreView = (ImageView) view.findViewById(R.id.more);
		holder.backedLogoView = (ImageView) view.findViewById(R.id.backed_logo);
		holder.optionLayout = (LinearLayout) view.findViewById(R.id.app_option_layout);
		holder.divider = view.findViewById(R.id.divider);
		view.setTag(holder);
		return view;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		AppsBackupItemHolder holder = (AppsBackupItemHolder) view.getTag();
		long size = cursor.getLong(cursor.getColumnIndexOrThrow("APP_SIZE_VALUE"));
		String path = cursor.getString(cursor.getColumnIndexOrThrow("APP_APK_PATH"));
		String appName = cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME"));
		String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
		String version = cursor.getString(cursor.getColumnIndexOrThrow("APP_VERSION"));
		// The display name takes the form <name>_<version>.apk, with each part passed through
		// toFileName.
		String displayName = AppFileNameUtils.toFileName(appName) + "_" + AppFileNameUtils.toFileName(version) + ".apk";
		holder.nameView.setText(displayName);
		holder.sizeView.setText(AppUtils.formatFileSize(size));
		// Cleared because the version is already part of the display name.
		holder.versionView.setText("");
        if (holder.iconView.getTag() == null || !holder.iconView.getTag().equals("pkg://" + packageName)) {
        	ao.a(activity.getApplication()).a("pkg://" + packageName).a().a(activity.margin, activity.margin).a(holder.iconView, null);
            holder.iconView.setTag("pkg://" + packageName);
        }
        holder.backedLogoView.setVisibility(View.VISIBLE);
        // The first row hides its divider, so the list does not start with a line.
        holder.divider.setVisibility(cursor.getPosition() == 0 ? View.GONE : View.VISIBLE);
        // Listeners are rebuilt on each bind, so recycled rows act on their current apk.
        view.setOnClickListener(new AppsBackupItemClickListener(this, path, displayName, packageName));
        holder.optionLayout.setOnClickListener(new AppsBackupMoreClickListener(this, path, displayName, packageName));
	}
	
}
