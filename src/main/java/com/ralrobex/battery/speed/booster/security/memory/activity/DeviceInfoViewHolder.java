package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;

import java.util.ArrayList;
import java.util.List;

final class DeviceInfoViewHolder extends RecyclerView.ViewHolder {
    final DeviceInfoActivity activity;
    View blankView;
    LinearLayout itemRoot;
    List metaRows = new ArrayList();
    TextView titleView;
    ImageView iconView;

    /**
     * rowCount is the number of meta rows to build. It must not exceed the entry count of the group
     * bound later, because the adapter reads one entry per row.
     */
    public DeviceInfoViewHolder(DeviceInfoActivity deviceInfoActivity, View view, int rowCount) {
        super(view);
        this.activity = deviceInfoActivity;
        this.blankView = view.findViewById(R.id.blank_view);
        this.itemRoot = (LinearLayout) view.findViewById(R.id.item_root);
        this.titleView = (TextView) this.itemRoot.findViewById(R.id.title);
        this.iconView = (ImageView) this.itemRoot.findViewById(R.id.icon);
        // Rows are built once here and only rebound afterwards, so each holder is tied to one row
        // count.
        for (int row = 0; row < rowCount; row++) {
            // Inflated without a parent, so the root's layout parameters are not applied.
            View metaRow = (RelativeLayout) deviceInfoActivity.getLayoutInflater().inflate(R.layout.device_info_list_item_meta, null);
            this.metaRows.add(metaRow);
            this.itemRoot.addView(metaRow);
        }
    }
}
