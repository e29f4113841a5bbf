/*
 * Asks the package manager which activity answers the launcher intent instead of naming a class,
 * then builds that activity through a full lifecycle and reads its title and the rows its recycler
 * has laid out.
 */
package com.mivorio.dev660614.app680849;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host as Android does: the manifest's MAIN/LAUNCHER activity, then prints
 * what its screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Because setPackage limits the query to this app, get(0) picks its own launcher activity;
        // a manifest without one makes get(0) throw IndexOutOfBoundsException.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // setup() runs create, start, post-create, resume and visible, so the recycler has laid
        // out its rows before they are read.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

        System.out.println("Screen: " + activity.getTitle());
        RecyclerView sections = (RecyclerView) activity.findViewById(R.id.recycler);
        // getChildCount counts only children that have been laid out, so rows beyond the visible
        // area are not printed; each child is cast to TextView.
        for (int i = 0; i < sections.getChildCount(); i++)
            System.out.println("  section: " + ((TextView) sections.getChildAt(i)).getText());
    }
}
