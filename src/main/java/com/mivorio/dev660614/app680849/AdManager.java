/*
 * Every static entry point goes to one AdNetwork, created when this class first loads and shared
 * by all screens. That network is both the banner source and the interstitial gate. Screens
 * preload the interstitial on create and on resume, fill a LinearLayout slot with a banner, and
 * drop the audio receiver once an interstitial ends.
 */
package com.mivorio.dev660614.app680849;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The app's ad glue: ad slots and the interstitial gate, served by the ad network.
 */
final class AdManager {
    private static final AdNetwork network = new AdNetwork();

    private AdManager() {
    }

    static InterstitialHelperBase getInterstitialHelper() {
        return network;
    }

    /**
     * Fills the slot with the network's ad for the placement; with none, the slot stays empty.
     */
    static void loadBanner(Activity activity, LinearLayout adLayout, AdConfig.AdPlacement placement) {
        View ad = network.requestBanner(activity, placement);
        if (ad != null && adLayout != null) {
            // Clearing first makes a repeated load replace the previous ad rather than stack a
            // second one in the slot.
            adLayout.removeAllViews();
            adLayout.addView(ad);
        }
    }

    static void loadContentAd(Activity activity, LinearLayout adLayout) {
        loadBanner(activity, adLayout, AdConfig.AdPlacement.CONTENT);
    }

    static void attachAds(Activity activity, LinearLayout adLayout) {
        loadBanner(activity, adLayout, AdConfig.AdPlacement.CONTENT);
    }

    /**
     * Preloads the interstitial unless one is already loading or loaded.
     */
    static void onActivityCreated() {
        if (!network.isActive())
            network.loadAd();
    }

    /**
     * The interstitial is gone: stop following the audio player's state.
     */
    static void onInterstitialFinished() {
        InterstitialHelperBase.unregisterAudioReceiver();
    }
}
