/*
 * Draws LargeFilesActivity.largeFiles as rows with name, size, icon and checkbox, reading the
 * activity's lists directly instead of ArrayAdapter's own storage. getCount also shows or hides
 * the activity's header, list, empty view and delete button depending on whether any files remain,
 * so one notifyDataSetChanged after deletes updates both the rows and the layout. Each row gets
 * click and long-click listeners tied to its file, which update checkedFiles and selectedFileSize
 * or open the delete dialog. A holder caches the view lookups so recycled rows skip findViewById.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

/**
 * Shows largeFiles, while checkedFiles holds the rows whose checkboxes are ticked.
 */
public final class LargeFilesAdapter extends ArrayAdapter {
    final LargeFilesActivity activity;

    public LargeFilesAdapter(LargeFilesActivity activity, Context context) {
        // The storage inherited from ArrayAdapter stays empty; the count and the items come from
        // largeFiles.
        super(context, R.layout.large_files_list_item);
        this.activity = activity;
    }

    // Also switches between the list and the empty view.
    @Override
    public final int getCount() {
        // Runs whenever the list asks for its count, so these visibility changes are applied again
        // each time.
        int count = this.activity.largeFiles.size();
        if(count == 0) {
            this.activity.headerLayout.setVisibility(View.GONE);
            this.activity.fileListView.setVisibility(View.GONE);
            // With no files only the empty view shows.
            this.activity.emptyLayout.setVisibility(View.VISIBLE);
            this.activity.deleteButtonLayout.setVisibility(View.GONE);
        } else {
            this.activity.headerLayout.setVisibility(View.VISIBLE);
            this.activity.fileListView.setVisibility(View.VISIBLE);
            this.activity.emptyLayout.setVisibility(View.GONE);
            this.activity.deleteButtonLayout.setVisibility(View.VISIBLE);
        }

        return count;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LargeFile file = (LargeFile)this.activity.largeFiles.get(position);
        FileItemHolder holder;
        if(convertView == null) {
            holder = new FileItemHolder();
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.large_files_list_item, parent, false);
            holder.itemView = convertView.findViewById(R.id.blank_view);
            holder.titleView = (TextView)convertView.findViewById(R.id.name);
            holder.sizeView = (TextView)convertView.findViewById(R.id.size);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
            holder.iconView = (ImageView)convertView.findViewById(R.id.file_icon);
            holder.optionLayout = (LinearLayout)convertView.findViewById(R.id.app_option_layout);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (FileItemHolder)convertView.getTag();
        }

        if(file != null) {
            int visibility;
            // Set on every bind, because a recycled row that showed position 0 would otherwise
            // keep blank_view visible.
            if(position == 0) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }

            holder.itemView.setVisibility(visibility);
            holder.titleView.setText(file.name);
            // The icon is loaded again only when the view's tag holds a different path, so
            // scrolling back to the same file in the same view skips reloading.
            if(holder.iconView.getTag() == null || !holder.iconView.getTag().equals(file.path)) {
                LargeFilesActivity.setFileIcon(holder.iconView, file.path);
                holder.iconView.setTag(file.path);
            }

            holder.sizeView.setText(AppUtils.formatFileSize(file.size));
            holder.checkBox.setVisibility(View.VISIBLE);
            // Check state comes from checkedFiles, so recycled rows never keep a stale tick.
            holder.checkBox.setChecked(this.activity.checkedFiles.contains(file));
            // Listeners are replaced on every bind, so a recycled row acts on the file it now
            // shows and not the one it showed before.
            holder.checkBox.setOnClickListener(new FileCheckClickListener(this, file));
            convertView.setOnClickListener(new FileRowClickListener(this, file));
            convertView.setOnLongClickListener(new FileLongClickListener(this, file));
        }

        return convertView;
    }
}
