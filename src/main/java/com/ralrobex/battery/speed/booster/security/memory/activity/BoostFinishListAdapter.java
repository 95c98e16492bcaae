/*
 * Feeds the boost-finish screen's list by turning its own copy of ResultItem objects into card
 * views. Types 0, 2, 3, 4 and 8 become entry cards, and type 5 becomes a battery card built from
 * the activity's batteryInfo. The constructor measures the screen and dimension resources into
 * size fields, then loads the first items through setItems, which refreshes the list. getView
 * reads each item through getItem and inflates every card fresh with the activity's layoutInflater
 * instead of reusing convertView.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.bean.InfoItem;
import com.ralrobex.battery.speed.booster.security.memory.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

final class BoostFinishListAdapter extends BaseAdapter {
    private int bottomOffset;
    private int entryMargin;
    private int imageHeight;
    private int imageWidth;
    /**
     * Holds the adapter's own items; setItems refills this list instead of keeping the caller's
     * list, so later changes to that list show only after setItems runs again.
     */
    List items = new ArrayList();
    private int screenHeight;
    private int screenWidth;
    final BoostFinishActivity activity;

    public BoostFinishListAdapter(BoostFinishActivity activity, List items) {
        this.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // The screen width minus the ad image margin on both sides; for example, 1080 pixels with
        // a 24-pixel margin gives 1032.
        this.imageWidth = this.screenWidth - activity.getResources().getDimensionPixelSize(R.dimen.clean_ad_image_margin) * 2;
        this.activity = activity;
        int navigationBarHeight = AppUtils.getNavigationBarHeight(activity);
        int imageMargin = activity.getResources().getDimensionPixelSize(R.dimen.clean_ad_image_margin);
        int imageBottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.clean_ad_image_bottom_margin);
        int titleLayoutHeight = activity.getResources().getDimensionPixelSize(R.dimen.margin_24);
        this.entryMargin = activity.getResources().getDimensionPixelSize(R.dimen.margin_20);
        // Integer arithmetic runs left to right, so the width term is multiplied before dividing:
        // a 1080-pixel-wide screen subtracts 300 and a 36-pixel image margin adds back 10.
        // bottomOffset has not been assigned yet at this point, so it counts as 0.
        this.imageHeight = this.screenHeight - navigationBarHeight - (imageBottomMargin + this.bottomOffset + titleLayoutHeight) + imageMargin * 100 / 360 - this.screenWidth * 100 / 360;
        setItems(items);
    }

    public final void setItems(List items) {
        // A null list is ignored, leaving the current items and the view unchanged; otherwise the
        // old items are cleared before the new ones are appended, so a reload never doubles them.
        if (items != null) {
            if (this.items.size() > 0) {
                this.items.clear();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Positions serve as IDs, so an ID does not follow its item when the list is replaced.
        return position;
    }

    @Override
    public final Object getItem(int position) {
        Object ret = null;
        // An empty list yields null instead of an exception, and getView then returns convertView;
        // a position past the end of a non-empty list still throws from List.get.
        if (this.items != null && this.items.size() > 0) {
            ret = this.items.get(position);
        }
        return ret;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        ResultItem item = (ResultItem) getItem(position);
        if (item == null) {
            return convertView;
        } else if (item.type == 0 || item.type == 2 || item.type == 3 || item.type == 4 || item.type == 8) {
            itemView = this.activity.layoutInflater.inflate(R.layout.boost_finish_entry_item_layout, parent, false);
            View blankView = itemView.findViewById(R.id.blank_view);
            View imageLayout = itemView.findViewById(R.id.image_layout);
            ImageView entryIcon = (ImageView) itemView.findViewById(R.id.default_func_entry_icon);
            TextView entryTitle = (TextView) itemView.findViewById(R.id.default_func_entry_title);
            TextView entrySummery = (TextView) itemView.findViewById(R.id.default_func_entry_summery);
            TextView entryButton = (TextView) itemView.findViewById(R.id.open_function_btn);
            imageLayout.setBackgroundColor(item.iconBgColor);
            entryIcon.setImageResource(item.iconResId);
            entryTitle.setText(item.title);
            entryButton.setText(item.actionText);
            // Only the card at position 0 shows the blank spacer above it.
            if (position == 0) {
                blankView.setVisibility(View.VISIBLE);
            } else {
                blankView.setVisibility(View.GONE);
            }
            entrySummery.setText(item.summary);
            // The whole card, not only the action button, carries the item's click listener.
            itemView.setOnClickListener(item.listener);
            return itemView;
        } else if (item.type != 5 || this.activity.batteryInfo == null) {
            return convertView;
        } else {
            // Battery card: one meta row is built per entry.
            itemView = this.activity.layoutInflater.inflate(R.layout.device_info_list_item, parent, false);
            itemView.findViewById(R.id.blank_view).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            LinearLayout itemRoot = (LinearLayout) itemView.findViewById(R.id.item_root);
            List metaRows = new ArrayList();
            TextView titleView = (TextView) itemRoot.findViewById(R.id.title);
            ImageView iconView = (ImageView) itemRoot.findViewById(R.id.icon);
            iconView.setVisibility(View.GONE);
            // Rows are inflated without a parent and then attached, so their count equals
            // batteryInfo.entries.size() at this moment.
            for (int j = 0; j < this.activity.batteryInfo.entries.size(); j++) {
                RelativeLayout layout = (RelativeLayout) this.activity.getLayoutInflater().inflate(R.layout.device_info_list_item_meta, null);
                metaRows.add(layout);
                itemRoot.addView(layout);
            }
            titleView.setText(this.activity.batteryInfo.title);
            // Rows and entries are paired by index, which stays in range as long as entries does
            // not change between the two loops.
            for (int k = 0; k < metaRows.size(); k++) {
                View row = (View) metaRows.get(k);
                InfoItem info = (InfoItem) this.activity.batteryInfo.entries.get(k);
                TextView name = (TextView) row.findViewById(R.id.name);
                TextView value = (TextView) row.findViewById(R.id.value);
                name.setText(info.name);
                value.setText(info.value);
            }
            // Clearing the listener means taps on the battery card do nothing.
            itemView.setOnClickListener(null);
            return itemView;
        }
    }
}
