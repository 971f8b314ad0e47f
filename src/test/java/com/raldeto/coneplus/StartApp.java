/*
 * The launcher class is found by name at run time, so the printout follows whatever activity the
 * manifest declares; only Button children of the toolbar's parent are listed, in layout order.
 */
package com.raldeto.coneplus;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric: launches the activity that the manifest names as launcher
 * and prints what its screen shows. Run alone by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // next lines would then fail.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.raldeto.coneplus");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launch intent gives the activity the same intent a real start would.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Started " + launcher.getSimpleName());
        System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.toolbar).getParent();
        for (int i = 0; i < content.getChildCount(); i++)
            if (content.getChildAt(i) instanceof Button)
                System.out.println("Button: " + ((Button) content.getChildAt(i)).getText());
    }
}
