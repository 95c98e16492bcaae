package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.bean.InfoGroup;
import com.ralrobex.battery.speed.booster.security.memory.bean.InfoItem;

/**
 * Reads activity.items directly, so any change to that list must be followed by a notify call.
 */
final class DeviceInfoAdapter extends RecyclerView.Adapter {
    final DeviceInfoActivity activity;

    private DeviceInfoAdapter(DeviceInfoActivity deviceInfoActivity) {
        this.activity = deviceInfoActivity;
    }

    DeviceInfoAdapter(DeviceInfoActivity deviceInfoActivity, byte marker) {
        this(deviceInfoActivity);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DeviceInfoViewHolder deviceInfoViewHolder = (DeviceInfoViewHolder) viewHolder;
        InfoGroup infoGroup = (InfoGroup) this.activity.items.get(i);
        deviceInfoViewHolder.titleView.setText(infoGroup.title);
        // Every group key needs an entry in iconMap; a missing one unboxes null and throws
        // NullPointerException. Ids of 0 or less leave the icon as it is.
        int intValue = ((Integer) deviceInfoViewHolder.activity.iconMap.get(infoGroup.key)).intValue();
        if (intValue > 0) {
            deviceInfoViewHolder.iconView.setImageResource(intValue);
        }
        // Reads one entry per row, so a group with fewer entries than rows throws
        // IndexOutOfBoundsException.
        for (int i2 = 0; i2 < deviceInfoViewHolder.metaRows.size(); i2++) {
            View view = (View) deviceInfoViewHolder.metaRows.get(i2);
            InfoItem infoItem = (InfoItem) infoGroup.entries.get(i2);
            TextView textView = (TextView) view.findViewById(R.id.name);
            TextView textView2 = (TextView) view.findViewById(R.id.value);
            textView.setText(infoItem.name);
            textView2.setText(infoItem.value);
        }
        // Only the first group shows the blank spacer.
        deviceInfoViewHolder.blankView.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
    }

    // The view type is the position, so each holder gets as many rows as its group has entries.
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.device_info_list_item, null);
        return new DeviceInfoViewHolder(this.activity, inflate, ((InfoGroup) this.activity.items.get(i)).entries.size());
    }

    @Override
    public final int getItemViewType(int i) {
        // A distinct type per position stops a holder from being reused for a group with a
        // different row count. The cost is that holders are never shared across positions.
        return i;
    }

    @Override
    public final int getItemCount() {
        return this.activity.items.size();
    }
}
