package com.fw.basemodules.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fw.basemodules.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Receives the egg picture loaded from the strategy's address and shows it on the egg; when the
 * load fails, the bundled egg shows. The helper keeps the target, as Picasso holds it only weakly.
 */
public final class EggImageTarget implements Target {
    final EggMenuHelper helper;
    final String imageUrl;

    public EggImageTarget(EggMenuHelper helper, String imageUrl) {
        this.helper = helper;
        this.imageUrl = imageUrl;
        helper.imageTarget = this;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        this.helper.eggView.setBackgroundDrawable(new BitmapDrawable(this.helper.context.getResources(), bitmap));
        this.helper.eggImage.setImageBitmap(bitmap);
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
        this.helper.eggView.setBackgroundResource(R.drawable.ic_menu_egg);
        this.helper.eggImage.setImageResource(R.drawable.ic_menu_egg);
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
        if (placeHolderDrawable != null) {
            this.helper.eggImage.setImageDrawable(placeHolderDrawable);
        }
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof EggImageTarget && this.imageUrl.equals(((EggImageTarget) other).imageUrl);
    }

    @Override
    public final int hashCode() {
        return this.imageUrl.hashCode();
    }
}
