package com.ralrobex.battery.speed.booster.security.memory.view;

/**
 * Receives the index SortPopup chose; 0 to 5 select one of its six rows.
 */
public interface OnSortSelectedListener {
    void onSortSelected(int sortIndex);
}
