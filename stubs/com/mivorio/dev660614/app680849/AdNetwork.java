package com.mivorio.dev660614.app680849;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad network, which is not rebuilt here: it never has an ad. Banner and content
 * slots stay empty, and every interstitial request fails at once, so a gated action runs at once.
 */
final class AdNetwork extends InterstitialHelperBase {

    View requestBanner(Context context, AdConfig.AdPlacement placement) {
        return null;
    }

    @Override
    protected boolean isPlayerReady() {
        return false;
    }

    @Override
    protected boolean canAttach(Activity activity) {
        return false;
    }

    @Override
    protected int getState() {
        return AdLoadState.AFTER_FAILURE_OR_CLOSE;
    }

    @Override
    protected boolean isActive() {
        return false;
    }

    @Override
    protected boolean canShowInterstitial() {
        return false;
    }

    @Override
    protected void loadAd() {
        onFailed();
    }
}
