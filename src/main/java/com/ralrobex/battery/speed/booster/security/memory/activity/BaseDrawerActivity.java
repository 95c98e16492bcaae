package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.ralrobex.battery.speed.booster.security.memory.fragment.SideNavigationFragment;

import java.util.Iterator;
import java.util.List;

/**
 * Base for screens inside a navigation drawer. The shell layout wraps the content, and
 * SideNavigationFragment fills left_drawer.
 */
public abstract class BaseDrawerActivity extends BaseFragmentActivity {
    private DrawerLockPolicy lockPolicy;
    protected DrawerLayout drawerLayout;
    protected android.support.v7.a.d_2 drawerToggle;
    protected SideNavigationFragment drawerFragment;

    @Override
    public void setContentView(int layoutId) {
        // Subclass layouts go into content_frame instead of replacing the window, so the drawer
        // stays. -1 is MATCH_PARENT for both width and height.
        View contentView = this.getLayoutInflater().inflate(layoutId, null, false);
        ((FrameLayout)this.findViewById(R.id.content_frame)).addView(contentView, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the drawer shell. content_frame, drawer_layout and toolbar must exist before
        // any subclass setContentView call.
        super.setContentView(R.layout.base_drawer_layout);
        String fragmentTag = SideNavigationFragment.class.getName();
        android.support.v4.app.x fragmentManager = this.d();
        this.drawerFragment = (SideNavigationFragment)fragmentManager.a(fragmentTag);
        android.support.v4.app.ah transaction;
        // Reuses a fragment found under its class-name tag unless it is absent or flags
        // needsRecreate. Only then is a new one added with "default" set to 0.
        if(this.drawerFragment == null || this.drawerFragment.needsRecreate) {
            this.drawerFragment = new SideNavigationFragment();

            Bundle arguments = new Bundle();
            byte defaultItem = 0;
            arguments.putInt("default", defaultItem);
            this.drawerFragment.a(arguments);
            transaction = fragmentManager.a();
            transaction.b(R.id.left_drawer, this.drawerFragment, fragmentTag);
            transaction.a();
        }

        this.drawerLayout = (DrawerLayout)this.findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        // drawerToggle is used by onPostCreate, onConfigurationChanged and Home handling, so it
        // must be set here.
        this.drawerToggle = new android.support.v7.a.d_2(this, this.drawerLayout , toolbar);
        this.drawerToggle.a(false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.drawerToggle.a();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        android.support.v7.a.d_2 toggle = this.drawerToggle;
        if(!toggle.d) {
            toggle.b = toggle.b();
        }

        toggle.a();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch(item.getItemId()) {
            case android.R.id.home:
                boolean toggled;
                if(item != null && item.getItemId() == android.R.id.home && this.drawerToggle.c) {
                    if(this.drawerToggle.c) {
                        if(this.drawerLayout.d()) {
                            this.drawerLayout.b();
                        } else {
                            this.drawerLayout.a();
                        }
                    }
                    toggled = true;
                } else {
                    toggled = false;
                }

                // When the toggle path did not take Home, pops a fragment if any are stacked, else
                // finishes a non-root activity. A task root with nothing stacked stays open. Home
                // is then reported not handled.
                if(!toggled) {
                    android.support.v4.app.x fragmentManager = this.d();
                    if(fragmentManager.d() > 0) {
                        fragmentManager.c();
                    } else if(fragmentManager.d() == 0 && !this.isTaskRoot()) {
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
        this.drawerLayout.a();
    }

    public final void closeDrawer() {
        this.drawerLayout.b();
    }

    public final boolean isDrawerOpen() {
        return this.drawerLayout.d();
    }

    public final void enableDrawer() {
        // Lock mode 0 is LOCK_MODE_UNLOCKED.
        this.drawerLayout.setDrawerLockMode(0);
        this.drawerToggle.a(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back (4) is always consumed here and never reaches BaseActivity's fragment popping or
        // MainActivity fallback. It either calls drawerLayout.b() when c() is true, or finishes.
        if(keyCode == 4) {
            if(this.drawerLayout.c()) {
                this.drawerLayout.b();
            } else {
                this.finish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    private void unlockDrawer() {
        if(this.drawerLayout != null) {
            this.drawerLayout.setDrawerLockMode(0);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fragments are sent only requestCode and resultCode; null entries are skipped.
        List fragments = this.d().e();
        if(fragments != null && fragments.size() > 0) {
            Iterator iterator = fragments.iterator();

            while(iterator.hasNext()) {
                android.support.v4.app.n fragment = (android.support.v4.app.n)iterator.next();
                if(fragment != null && fragment.d()) {
                    fragment.a(requestCode, resultCode);
                }
            }
        }

    }

    /**
     * With no lockPolicy nothing changes. Otherwise each close locks or unlocks according to
     * isLockEnabled.
     */
    public void onDrawerMenuClosed(View view) {
        if(this.lockPolicy != null) {
            if(this.lockPolicy.isLockEnabled()) {
                if(this.drawerLayout != null) {
                    this.drawerLayout.a(1, 3);
                }
            } else {
               unlockDrawer();
            }
        }

    }

    /**
     * Opening always unlocks the drawer, whatever lockPolicy says.
     */
    public void onDrawerMenuOpened(View view) {
        unlockDrawer();
    }
}
