/*
 * Base activity that puts subclass layouts inside a navigation drawer shell. onCreate installs
 * base_drawer_layout and adds a SideNavigationFragment to left_drawer under its class-name tag. It
 * also builds an ActionBarDrawerToggle with the indicator off, and setContentView then places each
 * subclass layout in content_frame. Home goes first to the toggle, then to the fragment back stack
 * or finish, while Back closes an open drawer or finishes. onDrawerMenuClosed and
 * onDrawerMenuOpened lock or unlock the drawer according to an optional DrawerLockPolicy, and
 * activity results are forwarded to every added fragment.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.fragment.SideNavigationFragment;

import java.util.Iterator;
import java.util.List;

public abstract class BaseDrawerActivity extends BaseFragmentActivity {
    /**
     * While this is null, onDrawerMenuClosed changes nothing.
     */
    private DrawerLockPolicy lockPolicy;
    protected DrawerLayout drawerLayout;
    protected ActionBarDrawerToggle drawerToggle;
    protected SideNavigationFragment drawerFragment;

    @Override
    public void setContentView(int layoutId) {
        // Subclass layouts go into content_frame instead of replacing the window, so the drawer
        // stays.
        View contentView = this.getLayoutInflater().inflate(layoutId, null, false);
        ((FrameLayout)this.findViewById(R.id.content_frame)).addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the drawer shell. content_frame and drawer_layout must exist before any
        // subclass setContentView call.
        super.setContentView(R.layout.base_drawer_layout);
        String fragmentTag = SideNavigationFragment.class.getName();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // After a configuration change the fragment manager restores the fragment under this tag,
        // so the lookup finds it and no second copy is added.
        this.drawerFragment = (SideNavigationFragment)fragmentManager.findFragmentByTag(fragmentTag);
        FragmentTransaction transaction;
        // Reuses a fragment found under its class-name tag unless it is absent or detached. Only
        // then is a new one added with "default" set to 0.
        if(this.drawerFragment == null || this.drawerFragment.isDetached()) {
            this.drawerFragment = new SideNavigationFragment();

            Bundle arguments = new Bundle();
            arguments.putInt("default", 0);
            this.drawerFragment.setArguments(arguments);
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.left_drawer, this.drawerFragment, fragmentTag);
            // commit only schedules the transaction, so the fragment is not yet attached when
            // onCreate returns.
            transaction.commit();
        }

        this.drawerLayout = (DrawerLayout)this.findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        // drawerToggle is used by onPostCreate, onConfigurationChanged and Home handling, so it
        // must be set here. The shell has no toolbar, so the toggle works through the action bar.
        this.drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        // The toggle icon stays hidden until enableDrawer turns it on.
        this.drawerToggle.setDrawerIndicatorEnabled(false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState after restore makes the toggle's indicator match whether the drawer is open.
        this.drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item other than Home reports handled. Home reports handled only when the toggle
        // consumed it.
        boolean handled = true;
        switch(item.getItemId()) {
            case android.R.id.home:
                // The toggle consumes Home only while its indicator is enabled. With the indicator
                // off, as onCreate sets it, Home falls through to back-stack popping or finish.
                boolean toggled = this.drawerToggle.onOptionsItemSelected(item);

                if(!toggled) {
                    FragmentManager fragmentManager = this.getSupportFragmentManager();
                    if(fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    } else if(fragmentManager.getBackStackEntryCount() == 0 && !this.isTaskRoot()) {
                        this.finish();
                    }

                    handled = false;
                }
                break;
            default:
                break;
        }

        return handled;
    }

    public final void openDrawer() {
        this.drawerLayout.openDrawer(GravityCompat.START);
    }

    public final void closeDrawer() {
        this.drawerLayout.closeDrawer(GravityCompat.START);
    }

    public final boolean isDrawerOpen() {
        // isDrawerVisible is also true while the drawer is sliding, unlike the isDrawerOpen check
        // in onKeyDown.
        return this.drawerLayout.isDrawerVisible(GravityCompat.START);
    }

    public final void enableDrawer() {
        // Unlocking the drawer and showing the indicator together is what lets a Home tap open the
        // drawer.
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        this.drawerToggle.setDrawerIndicatorEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back is always consumed here and never reaches BaseActivity's fragment popping or
        // MainActivity fallback. It either closes an open drawer or finishes.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                this.drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                this.finish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    private void unlockDrawer() {
        // drawerLayout is set only in onCreate, so this guards calls made before that.
        if(this.drawerLayout != null) {
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null entries are skipped.
        List fragments = this.getSupportFragmentManager().getFragments();
        if(fragments != null && fragments.size() > 0) {
            Iterator iterator = fragments.iterator();

            while(iterator.hasNext()) {
                Fragment fragment = (Fragment)iterator.next();
                if(fragment != null && fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }

    public void onDrawerMenuClosed(View view) {
        if(this.lockPolicy != null) {
            // With a policy that locks, the drawer stays closed to swipes until unlockDrawer runs,
            // for example from onDrawerMenuOpened.
            if(this.lockPolicy.isLockEnabled()) {
                if(this.drawerLayout != null) {
                    this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
                }
            } else {
               unlockDrawer();
            }
        }

    }

    public void onDrawerMenuOpened(View view) {
        unlockDrawer();
    }
}
