/*
 * Both methods walk getActivityClasses in order and stop at the first match. They build a
 * section's class name as the app's package name, a dot, and the section name.
 */
package com.mivorio.dev660614.app680849;

import android.content.Intent;
import android.view.MenuItem;

/**
 * Maps screens and menu items to the app's sections (R.array.activity_000_classes). A section's
 * menu item has the section's name as its id.
 */
final class GalleryIdResolver {
    private GalleryIdResolver() {
    }

    /**
     * The activity's position in its section list, or -1 when it is not a section.
     */
    static int resolve(MivorioActivity activity) {
        String[] sections = activity.getActivityClasses();
        String className = activity.getClass().getName();
        for (int i = 0; i < sections.length; i++)
            if (className.equals(activity.getPackageName() + "." + sections[i]))
                return i;
        return -1;
    }

    /**
     * Starts the section whose menu item was chosen. Returns false for any other item.
     */
    static boolean handleMenuItem(MivorioActivity activity, MenuItem item) {
        for (String section : activity.getActivityClasses()) {
            if (item.getItemId() == activity.getResources().getIdentifier(section, "id", activity.getPackageName())) {
                // The started class must be declared in the manifest under this package-qualified
                // name.
                activity.startActivity(new Intent().setClassName(activity, activity.getPackageName() + "." + section));
                return true;
            }
        }
        return false;
    }
}
