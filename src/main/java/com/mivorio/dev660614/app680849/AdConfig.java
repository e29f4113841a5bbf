/*
 * Non-instantiable holder of the ad placement enum, whose sole value is CONTENT.
 */
package com.mivorio.dev660614.app680849;

final class AdConfig {
    private AdConfig() {
    }

    enum AdPlacement {
        CONTENT
    }
}
