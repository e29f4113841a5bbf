/*
 * Subclasses supply the title, layout and section list. The base applies the theme before the
 * window exists, and runs ads on create through initActivity and again on every resume.
 * Interstitial preloading is opt-in through isInterstitialEnabled. AdManager skips it while a load
 * is active, so the repeated calls do not stack loads.
 */
package com.mivorio.dev660614.app680849;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen. Screens call initActivity() right after super.onCreate, which sets their
 * content layout, title and ads through the hooks below.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract String getActivityTitle();

    /**
     * The app's sections, as class names relative to the package.
     */
    public abstract String[] getActivityClasses();

    protected abstract void setContentLayout();

    /**
     * The app has no rate dialog, so nothing asks this.
     */
    protected boolean shouldShowRateDialog() {
        return false;
    }

    protected boolean shouldShowAds() {
        return true;
    }

    protected boolean isDetailScreen() {
        return false;
    }

    protected boolean isInterstitialEnabled() {
        return false;
    }

    protected int getThemeStyle() {
        return isDetailScreen() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    public void initAds() {
        if (isInterstitialEnabled())
            AdManager.onActivityCreated();
    }

    public void reloadAds() {
        initAds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and any setContentView; otherwise the views
        // are built with the manifest theme.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
    }

    protected void initActivity() {
        // The layout comes first so that subclasses can find their views once this returns.
        setContentLayout();
        setTitle(getActivityTitle());
        if (shouldShowAds())
            initAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldShowAds())
            reloadAds();
    }

    /**
     * Reads the app's feature settings. "none" turns a feature off.
     */
    public static class ActivityHelper {
        public boolean isEnabled(Context context, String setting) {
            // Only the exact lowercase string "none" disables a feature. null or any other value,
            // including "None", counts as enabled.
            return !"none".equals(setting);
        }

        public boolean shouldShow(Context context, String setting) {
            return isEnabled(context, setting);
        }
    }
}
