package com.mivorio.dev660614.app680849;

/**
 * The item the audio player had when it paused, as InterstitialHelperBase's receiver records it.
 */
public class AudioItem {
}
