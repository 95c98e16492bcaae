/*
 * Binds a cursor of backed-up apk records to list rows, showing the activity's empty layout
 * whenever the row count is zero. newView inflates a row and stores its subviews in an
 * AppItemViewHolder tag. bindView reads the size, path, name, package and version columns, builds
 * a display name, loads the package icon through Picasso, and attaches a row click listener and an
 * option-area listener that both carry the package, path and display name. showOperationDialog
 * builds the install and delete menu for one backed-up apk.
 */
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
import com.ralrobex.battery.speed.booster.security.memory.view.OperationDialog;
import com.squareup.picasso.Picasso;

public final class AppsBackupHistoryAdapter extends CursorAdapter {
	
	/**
	 * Owning activity: it supplies emptyLayout, the icon size margin and the Application used by
	 * Picasso, and it is the window the operation dialog opens in.
	 */
	final AppsBackupHistoryActivity activity;

	// Shows the install / delete menu for a backed up apk
	final void showOperationDialog(String packageName, String apkPath, String fileName) {
		OperationDialog menu = new OperationDialog(activity);
		// Both menu listeners receive the menu itself along with the adapter and the apk data.
		menu.addItem(R.drawable.ic_action_open, R.string.install, new AppsBackupInstallListener(this, apkPath, menu));
		menu.addItem(R.drawable.ic_action_delete_black, R.string.delete, new AppsBackupDeleteListener(this, packageName, apkPath, fileName, menu));
		menu.show(null);
	}
	
	public AppsBackupHistoryAdapter(AppsBackupHistoryActivity activity, Context context, Cursor c) {
		// The true flag turns on CursorAdapter auto-requery, so the list is refreshed when the
		// cursor's content changes.
		super(context, c, true);
		this.activity = activity;
	}
	
	@Override
    public final int getCount() {
        // The list calls getCount whenever it lays out, so the empty layout follows the row count;
        // zero rows, including a null cursor for which CursorAdapter reports 0, make it visible.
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
		// The row is inflated against the parent for layout params but not attached, because the
		// ListView attaches it itself.
		View view = LayoutInflater.from(context).inflate(R.layout.apps_manager_list_item, parent, false);
		AppItemViewHolder holder = new AppItemViewHolder();
		holder.nameView = (TextView) view.findViewById(R.id.name);
		holder.sizeView = (TextView) view.findViewById(R.id.size);
		holder.versionView = (TextView) view.findViewById(R.id.version);
		holder.checkBox = (ImageView) view.findViewById(R.id.checkbox);
		holder.iconView = (ImageView) view.findViewById(R.id.icon);
		holder.moreView = (ImageView) view.findViewById(R.id.more);
		holder.backedLogo = (ImageView) view.findViewById(R.id.backed_logo);
		holder.optionLayout = (LinearLayout) view.findViewById(R.id.app_option_layout);
		holder.divider = view.findViewById(R.id.divider);
		// The holder is kept as the tag so that bindView on a recycled row skips findViewById.
		view.setTag(holder);
		return view;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		AppItemViewHolder holder = (AppItemViewHolder) view.getTag();
		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks any of these
		// columns.
		long size = cursor.getLong(cursor.getColumnIndexOrThrow("APP_SIZE_VALUE"));
		String path = cursor.getString(cursor.getColumnIndexOrThrow("APP_APK_PATH"));
		String appName = cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME"));
		String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
		String version = cursor.getString(cursor.getColumnIndexOrThrow("APP_VERSION"));
		// The display name takes the form <name>_<version>.apk, with each part passed through
		// sanitizeFileName.
		String displayName = AppFileNameUtils.sanitizeFileName(appName) + "_" + AppFileNameUtils.sanitizeFileName(version) + ".apk";
		holder.nameView.setText(displayName);
		holder.sizeView.setText(AppUtils.formatFileSize(size));
		// The version is already part of the display name, so this view is cleared instead of
		// repeating it.
		holder.versionView.setText("");
        // A recycled row keeps its last icon URI as a tag, and the icon is reloaded only when that
        // URI differs from this package's. This avoids a new Picasso request each time the same
        // row is rebound.
        if (holder.iconView.getTag() == null || !holder.iconView.getTag().equals("pkg://" + packageName)) {
        	// The icon is resized to a margin-by-margin square, and noFade shows it without a
        	// crossfade.
        	Picasso.with(activity.getApplication()).load("pkg://" + packageName).noFade().resize(activity.margin, activity.margin).into(holder.iconView, null);
            holder.iconView.setTag("pkg://" + packageName);
        }
        holder.backedLogo.setVisibility(View.VISIBLE);
        // Only the row at position 0 hides its divider, so no line is drawn above the first item.
        holder.divider.setVisibility(cursor.getPosition() == 0 ? View.GONE : View.VISIBLE);
        // Fresh listeners are set on every bind because rows are recycled and must act on the
        // current row's data.
        view.setOnClickListener(new AppsBackupItemClickListener(this, packageName, path, displayName));
        holder.optionLayout.setOnClickListener(new AppsBackupMoreClickListener(this, packageName, path, displayName));
	}
	
}
