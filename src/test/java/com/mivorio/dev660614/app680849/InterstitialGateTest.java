/*
 * Plain JUnit with no Android runtime. Gate fixes the network's answers, so runWhenReady decides
 * only from the load state and from whether an interstitial can show. runs counts how often the
 * gated action fires. Tests call onClosed and onFailed directly to play the network's callbacks.
 */
package com.mivorio.dev660614.app680849;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

/**
 * When the action behind the interstitial runs, for each load state the network reports.
 */
public class InterstitialGateTest {

    private static final class Gate extends InterstitialHelperBase {
        final int state;
        final boolean canShow;
        /**
         * Counts executions of the gated Runnable; every test expects 0 or 1.
         */
        int runs;

        Gate(int state, boolean canShow) {
            this.state = state;
            this.canShow = canShow;
        }

        boolean gate() {
            return runWhenReady(new Runnable() {
                @Override
                public void run() {
                    runs++;
                }
            });
        }

        @Override protected boolean isPlayerReady() { return false; }
        @Override protected boolean canAttach(Activity activity) { return false; }
        @Override protected int getState() { return state; }
        @Override protected boolean isActive() { return false; }
        @Override protected boolean canShowInterstitial() { return canShow; }
        @Override protected void loadAd() { }
    }

    @Test
    public void runsAtOnceWithoutAnInterstitialOrWhenSetToRunBeforeOrOnTheRequest() {
        for (int state : new int[]{AdLoadState.BEFORE_SHOW, AdLoadState.AFTER_FAILURE}) {
            // With no interstitial to show, the action must run during gate(), even for
            // AFTER_FAILURE.
            Gate noAd = new Gate(state, false);
            noAd.gate();
            assertEquals(1, noAd.runs);
        }
        for (int state : new int[]{AdLoadState.BEFORE_SHOW, AdLoadState.AFTER_SHOW_REQUEST}) {
            Gate shown = new Gate(state, true);
            shown.gate();
            // Both states run the action before the close, so onClosed must not run it a second
            // time.
            shown.onClosed();
            assertEquals(1, shown.runs);
        }
    }

    @Test
    public void afterFailureWaitsForTheFailureOnly() {
        Gate gate = new Gate(AdLoadState.AFTER_FAILURE, true);
        gate.gate();
        // Under AFTER_FAILURE a close does not release the action.
        gate.onClosed();
        assertEquals(0, gate.runs);
        gate.onFailed();
        // A repeated failure must not run the action twice.
        gate.onFailed();
        assertEquals(1, gate.runs);
    }

    @Test
    public void afterFailureOrCloseWaitsForEither() {
        Gate closed = new Gate(AdLoadState.AFTER_FAILURE_OR_CLOSE, true);
        closed.gate();
        assertEquals(0, closed.runs);
        closed.onClosed();
        assertEquals(1, closed.runs);

        Gate failed = new Gate(AdLoadState.AFTER_FAILURE_OR_CLOSE, true);
        failed.gate();
        failed.onFailed();
        assertEquals(1, failed.runs);
    }
}
