// Stand-in for the maker's base module (com.fw.basemodules.activity.LockScreenAdDialog): shows a
// lock-screen ad as a dialog above the keyguard, so that its click works once the phone unlocks.
package com.fw.basemodules.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.R;

/**
 * A dialog-themed activity with the ad's title, body and call to action; the call to action takes
 * the ad's click, a touch outside closes it.
 */
public class LockScreenAdDialog extends Activity {
    public static final String EXTRA_PLACEMENT = "placement";

    static NativeAd shownAd;

    private NativeAd ad;

    /**
     * Opens the dialog for the ad of the lock-screen card (type, source and ad format as loaded).
     */
    public static void show(Context context, NativeAd ad, String placement, int type, int source, int adType) {
        shownAd = ad;
        Intent intent = new Intent(context, LockScreenAdDialog.class);
        intent.putExtra(EXTRA_PLACEMENT, placement);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        ad = shownAd;
        shownAd = null;
        if (ad == null || !ad.isAdLoaded()) {
            finish();
            return;
        }
        setFinishOnTouchOutside(true);
        setContentView(R.layout.base_lock_screen_ad_dialog);
        ((TextView) findViewById(R.id.ad_title)).setText(ad.getAdTitle());
        String body = ad.getAdBody();
        ((TextView) findViewById(R.id.ad_body)).setText(TextUtils.isEmpty(body) ? ad.getAdSocialContext() : body);
        TextView action = (TextView) findViewById(R.id.ad_action);
        action.setText(ad.getAdCallToAction());
        ad.unregisterView();
        ad.registerViewForInteraction(action);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            ad.unregisterView();
        }
    }
}
