/*
 * Reloads the app list of AppsStatusManagerActivity and installs it in the list view. onPreExecute
 * hides the list, shows the loading view, removes any header, clears the search text and detaches
 * the adapter. doInBackground queries every app and fills selectedPackages and lockStates from the
 * cursor. onPostExecute either schedules a retry or adds a new header, hands the cursor to the
 * adapter and restores the visible views. All results are written straight into the host
 * activity's fields.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.database.Cursor;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;

final class AppListLoadTask extends AsyncWorker {
        final AppsStatusManagerActivity hostActivity;

        AppListLoadTask(AppsStatusManagerActivity activity) {
            this.hostActivity = activity;
        }

        @Override
        protected final void onPostExecute(Object result) {
            Cursor cursor = (Cursor) result;
            // while the list is still empty, retry a few times
            if(hostActivity.retryOnEmpty && (cursor == null || cursor.getCount() == 0)) {
                // Retries happen only in mode 1 and stop at five. With retryCount starting at 0,
                // empty results 1 to 4 each post a retry, and the fifth falls through and shows
                // the empty list.
                ++hostActivity.retryCount;
                if(hostActivity.listMode == 1 && hostActivity.retryCount < 5) {
                    // The empty cursor is closed here because it never reaches the adapter; the
                    // retry opens a new one.
                    if(cursor != null) {
                        cursor.close();
                    }
                    // After one second LoadRetryRunnable starts a new AppListLoadTask for this
                    // activity. Its onPreExecute resets the screen again.
                    hostActivity.handler.postDelayed(new LoadRetryRunnable(this), 1000L);
                    return;
                }
            }

            // A new header is built on each load because onPreExecute removed the old one. It is
            // added before setAdapter, which older ListView versions require.
            this.hostActivity.createHeaderView();
            if(hostActivity.headerView != null) {
                hostActivity.appListView.addHeaderView(hostActivity.headerView);
            }

            // The first load creates the adapter. Later loads swap in the new cursor with
            // changeCursor, which closes the old one.
            if(hostActivity.appListAdapter == null) {
                this.hostActivity.appListAdapter = new AppListAdapter(hostActivity, this.hostActivity, cursor);
            } else {
                this.hostActivity.appListAdapter.changeCursor(cursor);
            }

            // The adapter is set again because onPreExecute set it to null.
            hostActivity.appListView.setAdapter(hostActivity.appListAdapter);
            hostActivity.appListAdapter.notifyDataSetChanged();
            int emptyVisibility;
            if(hostActivity.listMode == 0) {
                // Empty view is shown only in mode 0, while the mode bar is the reverse, shown
                // in every other mode.
                emptyVisibility = View.VISIBLE;
            } else {
                emptyVisibility = View.GONE;
            }

            hostActivity.emptyView.setVisibility(emptyVisibility);
            int modeBarVisibility;
            if(hostActivity.listMode == 0) {
                modeBarVisibility = View.GONE;
            } else {
                modeBarVisibility = View.VISIBLE;
            }

            hostActivity.modeBar.setVisibility(modeBarVisibility);
            hostActivity.loadingView.setVisibility(View.GONE);
            hostActivity.appListView.setVisibility(View.VISIBLE);
            hostActivity.updateActionBar();
        }

        @Override
        protected final Object doInBackground() {
            // Every row with APP_IS_RECOMMENDED_LOCK equal to 1 is preselected. The column named
            // by filterColumn gives the row's flag, where 1 means set.
            Cursor cursor = this.hostActivity.queryApps("");
            // A null cursor is returned as it is, and both collections are left untouched.
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    while(!cursor.isAfterLast()) {
                        String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
                        int value = cursor.getInt(cursor.getColumnIndexOrThrow("APP_IS_RECOMMENDED_LOCK"));
                        // This step only adds to selectedPackages, so packages selected during
                        // earlier loads stay selected.
                        if(value == 1) {
                            hostActivity.selectedPackages.add(packageName);
                        }

                        value = cursor.getInt(cursor.getColumnIndexOrThrow(hostActivity.filterColumn));
                        // Each load overwrites the entry of a package that is already in the map.
                        hostActivity.lockStates.put(packageName, value == 1?Boolean.TRUE:Boolean.FALSE);
                        cursor.moveToNext();
                    }
                }
            }

            // The cursor is left past its last row; CursorAdapter moves it to each position it
            // binds.
            return cursor;
        }

        @Override
        protected final void onPreExecute() {
            hostActivity.cancelPending();
            hostActivity.emptyView.setVisibility(View.GONE);
            hostActivity.modeBar.setVisibility(View.GONE);
            hostActivity.appListView.setVisibility(View.GONE);
            hostActivity.loadingView.setVisibility(View.VISIBLE);
            if(hostActivity.headerView != null) {
                hostActivity.appListView.removeHeaderView(hostActivity.headerView);
                hostActivity.headerView = null;
            }

            // The search text is emptied so that it matches the empty query used in
            // doInBackground.
            hostActivity.searchInput.setText("");
            hostActivity.appListView.setAdapter(null);
        }
    }
