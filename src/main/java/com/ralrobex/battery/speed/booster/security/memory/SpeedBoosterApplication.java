package com.ralrobex.battery.speed.booster.security.memory;

import android.app.Application;

import com.ralrobex.battery.speed.booster.security.memory.appsmanager.AppIconRequestHandler;
import com.squareup.picasso.Picasso;

/**
 * The app's process: gives Picasso the loader of app icons (pkg://&lt;package&gt; addresses).
 */
public class SpeedBoosterApplication extends Application {
    private static final AppIconRequestHandler ICON_HANDLER = new AppIconRequestHandler();
    private static boolean picassoSet;

    @Override
    public void onCreate() {
        super.onCreate();
        ICON_HANDLER.context = this;
        // Picasso's instance lives as long as the process, and a host that starts the app more
        // than once in one process (the tests) may set it only once.
        if (!picassoSet) {
            Picasso.setSingletonInstance(new Picasso.Builder(this).addRequestHandler(ICON_HANDLER).build());
            picassoSet = true;
        }
    }
}
