/*
 * Keeps the last restored state in a package-visible field, so code in this package can read or
 * clear it.
 */
package com.mivorio.dev660614.app680849;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager. pageState holds the state it was last restored from, until the viewer
 * clears it on the next page selection.
 */
public class PhotoViewPager extends ViewPager {
    Parcelable pageState;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Stored before the superclass restores, so pageState is already set while that restore
        // runs.
        pageState = state;
        super.onRestoreInstanceState(state);
    }
}
