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
 * Shows selectedFiles, while scannedFiles holds the rows whose checkboxes are ticked.
 */
public final class LargeFilesAdapter extends ArrayAdapter {
    final LargeFilesActivity activity;

    public LargeFilesAdapter(LargeFilesActivity activity, Context context) {
        super(context, R.layout.large_files_list_item);
        this.activity = activity;
    }

    // Also switches between the list and the empty view.
    @Override
    public final int getCount() {
        // The list calls getCount on every refresh, so this keeps the header, list, empty view and
        // delete bar in step with the item count.
        int count = this.activity.selectedFiles.size();
        if(count == 0) {
            this.activity.headerLayout.setVisibility(8);
            this.activity.fileListView.setVisibility(8);
            // 0 is VISIBLE and 8 is GONE: with no files only the empty view shows.
            this.activity.emptyLayout.setVisibility(0);
            this.activity.deleteButtonLayout.setVisibility(8);
        } else {
            this.activity.headerLayout.setVisibility(0);
            this.activity.fileListView.setVisibility(0);
            this.activity.emptyLayout.setVisibility(8);
            this.activity.deleteButtonLayout.setVisibility(0);
        }

        return count;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LargeFile file = (LargeFile)this.activity.selectedFiles.get(position);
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
            byte visibility;
            // Only the first row shows the blank spacer view.
            if(position == 0) {
                visibility = 0;
            } else {
                visibility = 8;
            }

            holder.itemView.setVisibility(visibility);
            holder.titleView.setText(file.name);
            // The icon's tag holds the path it was loaded for, so a recycled row reloads its icon
            // only when it now shows a different file.
            if(holder.iconView.getTag() == null || !holder.iconView.getTag().equals(file.path)) {
                LargeFilesActivity.setFileIcon(holder.iconView, file.path);
                holder.iconView.setTag(file.path);
            }

            holder.sizeView.setText(AppUtils.formatFileSize(file.size));
            holder.checkBox.setVisibility(0);
            // Check state comes from scannedFiles, so recycled rows never keep a stale tick.
            holder.checkBox.setChecked(this.activity.scannedFiles.contains(file));
            // Listeners are replaced on each bind so a recycled row acts on the file it now shows.
            holder.checkBox.setOnClickListener(new FileCheckClickListener(this, file));
            convertView.setOnClickListener(new FileRowClickListener(this, file));
            convertView.setOnLongClickListener(new FileLongClickListener(this, file));
        }

        return convertView;
    }
}
