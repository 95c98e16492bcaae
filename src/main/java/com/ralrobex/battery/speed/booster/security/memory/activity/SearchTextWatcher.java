package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final AppsStatusManagerActivity activity;

    SearchTextWatcher(AppsStatusManagerActivity activity) {
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The clear button shows only while there is text. INVISIBLE (4) keeps its layout space so the
     * field does not shift.
     */
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            this.activity.clearSearchButton.setVisibility(0);
        } else {
            this.activity.clearSearchButton.setVisibility(4);
        }
    }

    /**
     * Every edit reloads the list with the full current text, including an empty string.
     */
    public final void afterTextChanged(Editable s) {
        this.activity.loadAppList(this.activity.searchEdit.getText().toString());
    }
}
