/*
 * Picks a grid column count for a RecyclerView so that each tile's width stays close to the device
 * screen width divided by the constructor's span count. onAttachedToWindow stores a weak reference
 * to the view and applies calculateSpanCount. If the view has no width yet, a one-shot global
 * layout listener recomputes and reapplies the count after layout. Detaching clears the reference,
 * after which calculateSpanCount returns its argument unchanged, and setSpanCount also caches each
 * value it is given.
 */
package com.mivorio.dev660614.app680849;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Weak so the manager does not keep a detached view alive; it holds null until attach and
     * again after detach.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    /**
     * Mirrors the last value passed to setSpanCount; the superclass keeps the count actually used
     * for layout.
     */
    protected int spanCount;
    /**
     * The constructor's span count, from which every attach and deferred update probes.
     */
    protected final int defaultSpanCount;


    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.defaultSpanCount = spanCount;
    }

    /**
     * Returns defaultValue when there is no attached view, when auto columns are off, or when the
     * width is still 0 (after queuing a deferred update); otherwise it probes up to nine counts
     * starting at defaultValue and keeps the one whose tile width, parentWidth/span, is nearest
     * targetItemWidth.
     */
    protected final int calculateSpanCount(int defaultValue) {
        final RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return defaultValue;
        }

        // At width 0 every probe would give a tile width of 0, so the default is returned for now
        // and GridSpanUpdater applies the real count after layout.
        if (recyclerView.getWidth() == 0) {
            // View not ready for getWidth(), - post the update call
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GridSpanUpdater(recyclerView));
            return defaultValue;
        }

        // View is ready
        Context context = recyclerView.getContext();
        if (ScreenUtils.isAutoColumnsEnabled(context)) {
            final int parentWidth = recyclerView.getWidth();
            // Adjust the image size to fill the recycler view width without clipping
            // This adjustment targets at device screen width / first suggested column count
            final int deviceScreenWidth = ScreenUtils.getScreenWidth(context);
            final int MAX_PROBES = 9;
            // Integer division: a 1080 px screen with a default of 3 gives a 360 px target;
            // defaultValue must be non-zero.
            final int targetItemWidth = deviceScreenWidth/defaultValue;

            int prevMinimumDiff = Integer.MAX_VALUE;
            int bestSpanCount = defaultValue;
            int minimumDiff = Integer.MAX_VALUE;
            // Stops early once a difference grows past the previous probe's. With parentWidth 1920
            // and target 360: span 3 gives 640 (diff 280), 4 gives 480 (120), 5 gives 384 (24),
            // and 6 gives 320 (40). Because 40 exceeds 24, the loop breaks and 5 is returned.
            for (int probe = 0;  probe < MAX_PROBES; probe++) {
                int possibleSpan = defaultValue + probe;
                int adjustedTargetTileSize = parentWidth/possibleSpan;
                int difference = Math.abs(adjustedTargetTileSize - targetItemWidth);

                if (difference < minimumDiff) {
                    minimumDiff = difference;
                    bestSpanCount = possibleSpan;
                } else if (prevMinimumDiff < difference) {
                    break;
                }

                prevMinimumDiff = difference;
            }
            return  bestSpanCount;
        }

        return defaultValue;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Stored before calculating, because calculateSpanCount reads the view only through this
        // reference.
        recyclerViewRef = new WeakReference<>(view);
        setSpanCount(calculateSpanCount(defaultSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        // Remove weak ref of the view on detach
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Cached as the last span count set.
        this.spanCount = spanCount;
    }

    /**
     * Layout listener that unregisters itself on its first call and then pushes a freshly
     * calculated span count to the view's layout manager.
     */
    protected final class GridSpanUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private final RecyclerView recyclerView;
        public GridSpanUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @SuppressLint("NewApi")
        @Override
        public final void onGlobalLayout() {
            // Removing itself first makes each registration run only once; below Jelly Bean the
            // older removal method is the one available.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            else
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The cast expects the view to still use a GridLayoutManager; when that manager is
            // this class, the overridden setSpanCount also updates the cached field.
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanCount(calculateSpanCount(defaultSpanCount));
        }
    }
}
