/*
 * Base class for interstitial ad helpers that runs a queued action at a point in the ad's life
 * cycle chosen by the subclass's load state. runWhenReady stores the action and runs it at once in
 * the BEFORE_SHOW state, or when no ad can show or the state is AFTER_SHOW_REQUEST. Otherwise
 * onFailed or onClosed may run it later, depending on the state. onFailed and onClosed always call
 * AdManager.onInterstitialFinished, as does runWhenReady whenever it runs the action itself.
 * Static fields hold audio state shared by all instances, including a local broadcast receiver.
 */
package com.mivorio.dev660614.app680849;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public abstract class InterstitialHelperBase {
    static Context appContext;
    static boolean pendingPause = false;
    static AudioItem currentAudio = null;
    static LocalBroadcastManager localBroadcastManager = null;
    static AudioServiceReceiver audioReceiver = null;
    boolean enabled = true;
    private Runnable pendingAction = null;

    /**
     * Does nothing when no receiver is held. An IllegalArgumentException from the manager is
     * logged, and the field is cleared in either case.
     */
    static void unregisterAudioReceiver() {
        if (audioReceiver != null) {
            try {
                localBroadcastManager.unregisterReceiver(audioReceiver);
            } catch (IllegalArgumentException e) {
                Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + e.getMessage());
                e.printStackTrace();
            }
            audioReceiver = null;
        }
    }

    /**
     * The action is dropped after it runs, so a later call does not repeat it.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract boolean isPlayerReady();

    protected abstract boolean canAttach(Activity activity);

    /**
     * Returns canShowInterstitial's result in every branch. The action stays queued for onFailed
     * or onClosed only when an ad can show and the state is not AFTER_SHOW_REQUEST.
     */
    public final boolean runWhenReady(Runnable runnable) {
        pendingAction = runnable;
        if (getState() == AdLoadState.BEFORE_SHOW) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }
        boolean canShow = canShowInterstitial();
        if (canShow && getState() != AdLoadState.AFTER_SHOW_REQUEST) {
            return canShow;
        } else {
            runPendingAction();
            AdManager.onInterstitialFinished();
            return canShow;
        }
    }

    protected abstract int getState();

    protected abstract boolean isActive();

    protected abstract boolean canShowInterstitial();

    protected abstract void loadAd();

    protected void onDismissed() {
    }

    protected final void onFailed() {
        // The queued action runs on failure only in the two failure-related states; the finished
        // report is sent in every state.
        if (getState() == AdLoadState.AFTER_FAILURE || getState() == AdLoadState.AFTER_FAILURE_OR_CLOSE)
            runPendingAction();
        AdManager.onInterstitialFinished();
    }

    protected final void onClosed() {
        // Closing runs the queued action only in AFTER_FAILURE_OR_CLOSE; the finished report is
        // sent in every state.
        if (getState() == AdLoadState.AFTER_FAILURE_OR_CLOSE)
            runPendingAction();
        AdManager.onInterstitialFinished();
    }

    /**
     * Acts only on the Paused state while pendingPause is set. It then stores the broadcast's
     * parcelable item in currentAudio and clears the flag; every other state is ignored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String state = intent.getStringExtra("");
                switch (AudioPlayer.State.valueOf(state)) {
                    case Preparing:
                    case Stopped:
                    case Playing:
                        break;

                    case Paused:
                        if (pendingPause) {
                            currentAudio = (AudioItem) intent.getParcelableExtra("");
                            pendingPause = false;
                            return;
                        }
                        break;

                    default:
                        return;
                }
            }
        }
    }
}
