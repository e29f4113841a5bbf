/*
 * Fills DashboardActivity's hooks for the home screen: action bar kept, content ad shown, app name
 * as title, and the section list read from a string array resource.
 */
package com.mivorio.dev660614.app680849;

/**
 * The launcher: the dashboard of the app's sections, under the action bar, with a content ad slot.
 */
public class MainActivity extends DashboardActivity {

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowContentAd() {
        return true;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
}
