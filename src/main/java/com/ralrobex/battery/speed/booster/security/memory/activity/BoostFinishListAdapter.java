package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.battery.speed.booster.security.memory.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the boost-finish screen. It renders feature-entry cards and one battery-info
 * card from ResultItem objects.
 */
final class BoostFinishListAdapter extends BaseAdapter {
    private int bottomOffset;
    private int entryMargin;
    private int imageHeight;
    private int imageWidth;
    List items = new ArrayList();
    private int screenHeight;
    private int screenWidth;
    final BoostFinishActivity activity;

    public BoostFinishListAdapter(BoostFinishActivity activity, List items) {
        this.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        this.imageWidth = this.screenWidth - activity.getResources().getDimensionPixelSize(R.dimen.clean_ad_image_margin) * 2;
        this.activity = activity;
        int navigationBarHeight = com.ralrobex.battery.speed.booster.security.memory.util.AppUtils.getNavigationBarHeight((Context) activity);
        int imageMargin = activity.getResources().getDimensionPixelSize(R.dimen.clean_ad_image_margin);
        int imageBottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.clean_ad_image_bottom_margin);
        int titleLayoutHeight = activity.getResources().getDimensionPixelSize(R.dimen.margin_24);
        this.entryMargin = activity.getResources().getDimensionPixelSize(R.dimen.margin_20);
        // Integer division truncates each term. For example, with screenWidth 1080 the last term
        // is 1080 * 100 / 360 = 300. bottomOffset is read while it still holds the field default.
        this.imageHeight = this.screenHeight - navigationBarHeight - (imageBottomMargin + this.bottomOffset + titleLayoutHeight) + imageMargin * 100 / 360 - this.screenWidth * 100 / 360;
        setItems(items);
    }

    public final void setItems(List items) {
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
        return (long) position;
    }

    @Override
    public final Object getItem(int position) {
        Object ret = null;
        if (this.items != null && this.items.size() > 0) {
            ret = this.items.get(position);
        }
        return ret;
    }

    @Override
    public final View getView(int i, View retView, ViewGroup viewGroup) {
        View aContainer;
        ResultItem item = (ResultItem) getItem(i);
        if (item == null) {
            return retView;
        } else if (item.type == 0 || item.type == 2 || item.type == 3 || item.type == 4 || item.type == 8) {
            aContainer = this.activity.layoutInflater.inflate(R.layout.boost_finish_entry_item_layout, viewGroup, false);
            View blankView = aContainer.findViewById(R.id.blank_view);
            View imageLayout = aContainer.findViewById(R.id.image_layout);
            ImageView entryIcon = (ImageView) aContainer.findViewById(R.id.default_func_entry_icon);
            TextView entryTitle = (TextView) aContainer.findViewById(R.id.default_func_entry_title);
            TextView entrySummery = (TextView) aContainer.findViewById(R.id.default_func_entry_summery);
            TextView entryButton = (TextView) aContainer.findViewById(R.id.open_function_btn);
            imageLayout.setBackgroundColor(item.iconBgColor);
            entryIcon.setImageResource(item.iconResId);
            entryTitle.setText(item.title);
            entryButton.setText(item.actionText);
            // Only the first row gets the blank spacer above it.
            if (i == 0) {
                blankView.setVisibility(View.VISIBLE);
            } else {
                blankView.setVisibility(View.GONE);
            }
            entrySummery.setText(item.summary);
            aContainer.setOnClickListener(item.listener);
            return aContainer;
        } else if (item.type != 5 || this.activity.batteryInfo == null) {
            return retView;
        } else {
            // Battery card: one meta row is built per entry.
            aContainer = this.activity.layoutInflater.inflate(R.layout.device_info_list_item, viewGroup, false);
            aContainer.findViewById(R.id.blank_view).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            LinearLayout alist = (LinearLayout) aContainer.findViewById(R.id.item_root);
            List itemview = new ArrayList();
            TextView itemtitle = (TextView) alist.findViewById(R.id.title);
            ImageView itemicon = (ImageView) alist.findViewById(R.id.icon);
            itemicon.setVisibility(View.GONE);
            for (int j = 0; j < this.activity.batteryInfo.entries.size(); j++) {
                RelativeLayout layout = (RelativeLayout) this.activity.getLayoutInflater().inflate(R.layout.device_info_list_item_meta, null);
                itemview.add(layout);
                alist.addView(layout);
            }
            itemtitle.setText(this.activity.batteryInfo.title);
            for (int k = 0; k < itemview.size(); k++) {
                View v = (View) itemview.get(k);
                com.ralrobex.battery.speed.booster.security.memory.bean.InfoItem info = (com.ralrobex.battery.speed.booster.security.memory.bean.InfoItem) this.activity.batteryInfo.entries.get(k);
                TextView name = (TextView) v.findViewById(R.id.name);
                TextView value = (TextView) v.findViewById(R.id.value);
                name.setText(info.name);
                value.setText(info.value);
            }
            aContainer.setOnClickListener(null);
            return aContainer;
        }
    }
}
