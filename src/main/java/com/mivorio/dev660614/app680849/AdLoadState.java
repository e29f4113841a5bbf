/*
 * Plain int constants that getState returns and the interstitial gate compares against. The
 * private constructor keeps the class from being instantiated.
 */
package com.mivorio.dev660614.app680849;

/**
 * When the action gated by an interstitial runs (see InterstitialHelperBase): before the ad is
 * shown, as soon as it is requested, after it fails, or after it fails or closes.
 */
final class AdLoadState {
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW_REQUEST = 1;
    static final int AFTER_FAILURE = 2;
    static final int AFTER_FAILURE_OR_CLOSE = 3;

    private AdLoadState() {
    }
}
