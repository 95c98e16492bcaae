package com.ralrobex.battery.speed.booster.security.memory.appsmanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Loads the icon of an installed app for Picasso from a pkg://&lt;package&gt; address, as the app
 * lists ask for it. The icon is drawn on a bitmap of its own: Picasso may recycle the bitmap that
 * it is given, and the package manager's own icon bitmap is used elsewhere too.
 */
public final class AppIconRequestHandler extends RequestHandler {
    /** The context whose package manager is asked; set by the application when it starts. */
    public volatile Context context;

    @Override
    public final boolean canHandleRequest(Request data) {
        return "pkg".equals(data.uri.getScheme());
    }

    @Override
    public final Result load(Request request, int networkPolicy) throws IOException {
        Drawable icon;
        try {
            icon = this.context.getPackageManager().getApplicationIcon(request.uri.getHost());
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException("No package " + request.uri.getHost());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
