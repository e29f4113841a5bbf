/*
 * Non-instantiable holder for the enum of the player's four states.
 */
package com.mivorio.dev660614.app680849;

/**
 * The audio player's states, as InterstitialHelperBase's receiver reads them.
 */
public final class AudioPlayer {
    private AudioPlayer() {
    }

    public enum State {
        Preparing, Playing, Paused, Stopped
    }
}
