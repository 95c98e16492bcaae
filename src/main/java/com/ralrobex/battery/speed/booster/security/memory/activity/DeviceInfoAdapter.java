/*
 * Shows the device info groups from the activity's items list as cards: one per group, each with a
 * title, an icon and a name and value row per entry. Holders are pooled by view type, and the view
 * type equals the position. So a holder built for one group's row count is only ever bound to that
 * group's position.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.bean.InfoGroup;
import com.ralrobex.battery.speed.booster.security.memory.bean.InfoItem;

final class DeviceInfoAdapter extends RecyclerView.Adapter {
    final DeviceInfoActivity activity;

    DeviceInfoAdapter(DeviceInfoActivity deviceInfoActivity) {
        this.activity = deviceInfoActivity;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeviceInfoViewHolder holder = (DeviceInfoViewHolder) viewHolder;
        InfoGroup infoGroup = (InfoGroup) this.activity.items.get(position);
        holder.titleView.setText(infoGroup.title);
        // The icon comes from iconMap under the group key. Only a positive id is applied, so an id
        // of 0 leaves the holder's current image.
        int iconId = ((Integer) holder.activity.iconMap.get(infoGroup.key)).intValue();
        if (iconId > 0) {
            holder.iconView.setImageResource(iconId);
        }
        for (int row = 0; row < holder.metaRows.size(); row++) {
            View view = (View) holder.metaRows.get(row);
            InfoItem infoItem = (InfoItem) infoGroup.entries.get(row);
            TextView nameView = (TextView) view.findViewById(R.id.name);
            TextView valueView = (TextView) view.findViewById(R.id.value);
            nameView.setText(infoItem.name);
            valueView.setText(infoItem.value);
        }
        // The blank view shows only above the first card, at position 0.
        holder.blankView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    // The view type is the position, so each holder gets as many rows as its group has entries.
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is inflated without a parent view.
        View itemView = this.activity.getLayoutInflater().inflate(R.layout.device_info_list_item, null);
        return new DeviceInfoViewHolder(this.activity, itemView, ((InfoGroup) this.activity.items.get(viewType)).entries.size());
    }

    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    @Override
    public final int getItemCount() {
        return this.activity.items.size();
    }
}
