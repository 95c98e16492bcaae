package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Re-runs the app search of the apps manager or of the apps status list on every edit, and shows
 * the clear button while there is text.
 */
final class SearchTextWatcher implements TextWatcher {
    final AppsStatusManagerActivity activity;
    final AppsManagerActivity managerActivity;

    SearchTextWatcher(AppsStatusManagerActivity activity) {
        this.activity = activity;
        this.managerActivity = null;
    }

    SearchTextWatcher(AppsManagerActivity activity) {
        this.activity = null;
        this.managerActivity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The clear button shows only while there is text. INVISIBLE keeps its layout space so the
     * field does not shift.
     */
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        View clearButton = this.managerActivity != null ? this.managerActivity.searchDelete : this.activity.clearSearchButton;
        if (s.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every edit filters the list with the full current text, including an empty string.
     */
    public final void afterTextChanged(Editable s) {
        if (this.managerActivity != null) {
            AppsManagerActivity.filterApps(this.managerActivity, this.managerActivity.searchEdit.getText().toString());
        } else {
            AppsStatusManagerActivity.filterApps(this.activity, this.activity.searchInput.getText().toString());
        }
    }
}
