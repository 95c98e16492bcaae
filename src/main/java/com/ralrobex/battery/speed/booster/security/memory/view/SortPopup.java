/*
 * Dialog content offering six sort choices, each a clickable row with a check icon. The
 * constructor inflates the rows, wires all six to this object's onClick, and ticks the row stored
 * in the private "sort" preferences. A click maps the row to an index from 0 to 5, updates the
 * ticks, notifies the listener, saves the index and dismisses the dialog. Nothing here installs
 * contentView into the dialog or shows it.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrobex.battery.speed.booster.security.memory.R;

public final class SortPopup implements View.OnClickListener {
    private Activity activity;
    public Dialog dialog;
    public int screenWidth;
    public ViewGroup contentView;
    private LayoutInflater inflater;
    private OnSortSelectedListener listener;
    /**
     * Selects which preference key is read and written. The constructor sets it to 1, the only
     * value handled, which maps to SORT_FOR_APPS.
     */
    private int sortMode;
    private ImageView nameAscIcon;
    private ImageView nameDescIcon;
    private ImageView sizeAscIcon;
    private ImageView sizeDescIcon;
    private ImageView dateAscIcon;
    private ImageView dateDescIcon;

    public SortPopup(Activity activity_, OnSortSelectedListener listener_) {
        activity = activity_;
        dialog = new Dialog(activity, R.style.CustomDialogTheme);

        this.listener = listener_;
        sortMode = 1;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        this.inflater = LayoutInflater.from(this.activity);
        // contentView is public and also holds the six icons updated by refreshIcons.
        this.contentView = ((ViewGroup) this.inflater.inflate(
                R.layout.order_popuwindow_layout, null));

        LinearLayout nameAscItem = (LinearLayout) this.contentView
                .findViewById(R.id.item_order_namea);
        LinearLayout nameDescItem = (LinearLayout) this.contentView
                .findViewById(R.id.item_order_namez);
        LinearLayout sizeAscItem = (LinearLayout) this.contentView
                .findViewById(R.id.item_order_filesizea);
        LinearLayout sizeDescItem = (LinearLayout) this.contentView
                .findViewById(R.id.item_order_filesizez);
        LinearLayout dateAscItem = (LinearLayout) this.contentView
                .findViewById(R.id.item_order_datea);
        LinearLayout dateDescItem = (LinearLayout) this.contentView
                .findViewById(R.id.item_order_datez);

        this.nameAscIcon = ((ImageView) this.contentView
                .findViewById(R.id.icon_order_namea));
        this.nameDescIcon = ((ImageView) this.contentView
                .findViewById(R.id.icon_order_namez));
        this.sizeAscIcon = ((ImageView) this.contentView
                .findViewById(R.id.icon_order_filesizea));
        this.sizeDescIcon = ((ImageView) this.contentView
                .findViewById(R.id.icon_order_filesizez));
        this.dateAscIcon = ((ImageView) this.contentView
                .findViewById(R.id.icon_order_datea));
        this.dateDescIcon = ((ImageView) this.contentView
                .findViewById(R.id.icon_order_datez));

        // One handler serves all six rows, and onClick tells them apart by view id.
        nameAscItem.setOnClickListener(this);
        nameDescItem.setOnClickListener(this);
        sizeAscItem.setOnClickListener(this);
        sizeDescItem.setOnClickListener(this);
        dateAscItem.setOnClickListener(this);
        dateDescItem.setOnClickListener(this);

        // This is the same preference file and key that onClick writes, so the tick shows the last
        // saved choice.
        SharedPreferences prefs = this.activity
                .getSharedPreferences("sort", Context.MODE_PRIVATE);
        // -1 would tick no row. Under sortMode 1 it is replaced by the stored value, or by 5, the
        // item_order_datez row, when nothing has been saved.
        int sortIndex = -1;

        switch (sortMode) {
            case 1:
                sortIndex = prefs.getInt("SORT_FOR_APPS", 5);
                break;
            default:
                break;
        }
        refreshIcons(sortIndex);
    }

    /**
     * Ticks exactly the icon whose index matches, counting 0 to 5 from nameAscIcon to
     * dateDescIcon. Any other value, such as -1, unticks all six.
     */
    private void refreshIcons(int sortIndex) {
        this.nameAscIcon
                .setImageResource(sortIndex == 0 ? R.drawable.btn_check_on_selected
                        : R.drawable.btn_check_off_selected);
        this.nameDescIcon
                .setImageResource(sortIndex == 1 ? R.drawable.btn_check_on_selected
                        : R.drawable.btn_check_off_selected);
        this.sizeAscIcon
                .setImageResource(sortIndex == 2 ? R.drawable.btn_check_on_selected
                        : R.drawable.btn_check_off_selected);
        sizeDescIcon
                .setImageResource(sortIndex == 3 ? R.drawable.btn_check_on_selected
                        : R.drawable.btn_check_off_selected);
        this.dateAscIcon
                .setImageResource(sortIndex == 4 ? R.drawable.btn_check_on_selected
                        : R.drawable.btn_check_off_selected);
        this.dateDescIcon
                .setImageResource(sortIndex == 5 ? R.drawable.btn_check_on_selected
                        : R.drawable.btn_check_off_selected);
    }

    @Override
    public final void onClick(View v) {
        int sortIndex = -1;

        // The row ids map to the same index order that refreshIcons uses.
        switch (v.getId()) {
            case R.id.item_order_namea:
                sortIndex = 0;
                break;
            case R.id.item_order_namez:
                sortIndex = 1;
                break;
            case R.id.item_order_filesizea:
                sortIndex = 2;
                break;
            case R.id.item_order_filesizez:
                sortIndex = 3;
                break;
            case R.id.item_order_datea:
                sortIndex = 4;
                break;
            case R.id.item_order_datez:
                sortIndex = 5;
                break;
        }

        // Ticks are updated before the listener runs and the choice is saved after it. If the
        // listener throws, the new tick is shown but not saved, and the dialog stays open.
        refreshIcons(sortIndex);
        this.listener.onSortSelected(sortIndex);

        SharedPreferences prefs = this.activity
                .getSharedPreferences("sort", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        switch (sortMode) {
            case 1:
                editor.putInt("SORT_FOR_APPS", sortIndex);
                break;
            default:
                break;
        }

        // commit writes synchronously, so a SortPopup built after this call reads the new value.
        editor.commit();
        dialog.dismiss();
    }

}
