package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.squareup.picasso.Picasso;

public final class AppListAdapter extends CursorAdapter {
    /**
     * The row listeners reach selectedPackages and toggleApp through this field.
     */
    final AppsStatusManagerActivity hostActivity;

    public AppListAdapter(AppsStatusManagerActivity activity, Context context, Cursor cursor) {
        super(context, cursor);
        this.hostActivity = activity;
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The row is inflated against parent for its layout params but not attached, since the
        // list attaches adapter views itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.apps_status_manager_list_item, parent, false);
        AppRowHolder holder = new AppRowHolder();
        holder.appName = (TextView)itemView.findViewById(R.id.app_name);
        holder.checkBox = (CheckBox)itemView.findViewById(R.id.checkbox);
        holder.lockButton = (ImageView)itemView.findViewById(R.id.lock_button);
        holder.icon = (ImageView)itemView.findViewById(R.id.app_icon);
        holder.optionLayout = (LinearLayout)itemView.findViewById(R.id.app_option_layout);
        holder.divider = itemView.findViewById(R.id.divider);
        // The tag is the only link from a recycled row back to its holder; bindView casts it back.
        itemView.setTag(holder);
        return itemView;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        // Assumes the view came from newView; a view with any other tag throws ClassCastException
        // here.
        AppRowHolder holder = (AppRowHolder)view.getTag();
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column.
        String appName = cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME"));
        String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
        holder.appName.setText(appName);
        // reload the icon only when the row now shows another package
        if(holder.icon.getTag() == null || !holder.icon.getTag().equals("pkg://" + packageName)) {
            Picasso.with(hostActivity.getApplication()).load("pkg://" + packageName).noFade().resize(this.hostActivity.margin, this.hostActivity.margin).into(holder.icon, null);
            holder.icon.setTag("pkg://" + packageName);
        }

        // Listeners are replaced on every bind, so each one holds the package now in the row, not
        // the package it showed before recycling. A mode other than 0, 1 or 2 leaves both controls
        // as they were.
        switch(this.hostActivity.listMode) {
            case 0:
                holder.lockButton.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(this.hostActivity.selectedPackages.contains(packageName));
                holder.checkBox.setOnClickListener(new CheckboxToggleListener(this, packageName, holder));
                // The checkbox and the whole row run the same toggle on selectedPackages.
                view.setOnClickListener(new RowToggleListener(this, packageName, holder));
                break;
            case 1:
            case 2:
                holder.lockButton.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
                this.updateLockIcon(holder.lockButton, packageName);
                holder.optionLayout.setOnClickListener(new OptionClickListener(this, packageName, appName, holder));
        }

        int dividerVisibility;
        // Divider is hidden on the first row and shown on all later rows.
        if(cursor.getPosition() == 0) {
            dividerVisibility = View.GONE;
        } else {
            dividerVisibility = View.VISIBLE;
        }

        holder.divider.setVisibility(dividerVisibility);
    }

    /**
     * Only modes 1 and 2 change the image. It is closeIconRes when lockStates maps the package to
     * true, and addIconRes when it maps it to false or has no entry.
     */
    final void updateLockIcon(ImageView lockButton, String packageName) {
        switch(this.hostActivity.listMode) {
            case 1:
            case 2:
                lockButton.setImageResource(this.hostActivity.lockStates.containsKey(packageName) && ((Boolean) this.hostActivity.lockStates.get(packageName)).booleanValue()?this.hostActivity.closeIconRes: this.hostActivity.addIconRes);
            default:
        }
    }

}
