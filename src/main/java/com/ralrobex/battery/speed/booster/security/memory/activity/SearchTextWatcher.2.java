package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Re-runs the app search and shows the clear button while there is text.
 */
final class SearchTextWatcher implements TextWatcher {

	final AppsManagerActivity activity;

	SearchTextWatcher(final AppsManagerActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(final Editable s) {

		// Reads the edit field rather than s. Runs on every change, including when the text is
		// cleared.
		activity.queryApps(activity.searchEdit.getText().toString());
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {

		// INVISIBLE rather than GONE keeps the clear button's space, so the field does not resize.
		if (s.length() > 0) {
			activity.searchDelete.setVisibility(View.VISIBLE);
		} else {
			activity.searchDelete.setVisibility(View.INVISIBLE);
		}
	}
}
