/*
 * Two resource reads: a boolean flag from the bool resources, and the display width in pixels from
 * the current metrics.
 */
package com.mivorio.dev660614.app680849;

import android.content.Context;

final class ScreenUtils {
    private ScreenUtils() {
    }

    static boolean isAutoColumnsEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.auto_columns_enabled);
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
