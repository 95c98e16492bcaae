/*
 * Shows the list of files to clean, turning each ScanItem into a row whose title is its key and
 * whose summary is its value.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;

import java.util.List;

final class CleanFilesAdapter extends ArrayAdapter {
    final CleanActivity activity;
    final List items;

    CleanFilesAdapter(CleanActivity activity, Context context, List objects, List items) {
        // ArrayAdapter takes its row count from objects while getView reads items, so items needs
        // an entry at every position in objects. Resource 0 is never used because getView inflates
        // its own layout.
        super(context, 0, objects);
        this.activity = activity;
        this.items = items;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ScanItem item = (ScanItem) this.items.get(position);
        // A new row is inflated with no parent on every call, and convertView is discarded.
        convertView = LayoutInflater.from(this.activity).inflate(R.layout.clean_list_item, null);
        ((TextView) convertView.findViewById(R.id.clean_files_title)).setText(item.key);
        ((TextView) convertView.findViewById(R.id.clean_files_summary)).setText(item.value);
        return convertView;
    }
}
