/*
 * Base activity for dashboard screens, where subclasses decide whether the action bar is hidden
 * and whether a content ad is loaded into the contentAdLayout container. When the action bar stays
 * visible, onCreate records which entry of getActivityNames names this class. The options menu
 * adds an always-visible share action that starts the intent built by DeviceCapabilities. Other
 * menu items go first to GalleryIdResolver and then to the superclass.
 */
package com.mivorio.dev660614.app680849;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

@SuppressLint("Registered")
public abstract class DashboardActivity extends MivorioRecyclerActivity  {
    /**
     * Index of this class in getActivityNames(); it stays -1 when the action bar is hidden or no
     * entry matches.
     */
    int matchedIndex = -1;
    private ImageView imageView;

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowContentAd();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (matchedIndex == -1) {
            // Entries are relative to the package: with package pkg and entry DashA, the class
            // pkg.DashA matches and matchedIndex takes that entry's index.
            String[] allActivityNames = getActivityNames();
            String className = getClass().getName();
            String fullPrefix = getPackageName() + ".";
            for (int i = 0, len = allActivityNames.length; i < len;  i++)
                if (className.equals(fullPrefix + allActivityNames[i])) {
                    matchedIndex = i;
                    break;
                }
        }

        if (shouldShowContentAd()) {

            // The cast expects the view with this id to be a LinearLayout in the current layout.
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
            AdManager.loadContentAd(this, adLayout);
        }

        // Runs on every creation, whether or not a content ad was requested.
        AdManager.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null)
            inflater.inflate(R.menu.dashboard_options_menu, menu);

        // Share option
        MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareMenuItem != null) {
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
        }


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing both drawables and the field lets their images be collected once the activity
        // is gone.
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
            imageView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.share:
                onShareClicked();
                break;
            default:
                // The gallery resolver gets the item first, then super; false only when neither
                // handles it.
                if (!GalleryIdResolver.handleMenuItem(this, menuItem) && !super.onOptionsItemSelected(menuItem))
                    return false;
        }

        // Share, and any item claimed by the resolver or the superclass, counts as handled.
        return true;
    }

    private void onShareClicked() {
        Intent intent = DeviceCapabilities.createShareIntent(DashboardActivity.this);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
