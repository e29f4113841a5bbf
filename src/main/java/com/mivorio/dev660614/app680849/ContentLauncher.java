/*
 * Hands the shared interstitial gate a Runnable that starts the activity. The gate runs it at
 * once, or after the ad closes or fails, depending on its load state.
 */
package com.mivorio.dev660614.app680849;

import android.app.Activity;
import android.content.Intent;

final class ContentLauncher {
    private ContentLauncher() {
    }

    /**
     * Starts the viewer once the interstitial gate lets it through.
     */
    static void launch(final Activity activity, final Intent intent) {
        AdManager.getInterstitialHelper().runWhenReady(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
