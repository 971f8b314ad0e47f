/*
 * Checks the main screen: its toolbar and drawer, which calculator each button opens and with
 * which type, when the interstitial shows, and what the drawer links start. tap clicks a child of
 * the toolbar's parent by index; pick opens the drawer at once, chooses an item, then steps the
 * looper and the drawer's scroll so that any close has finished before the test checks it.
 */
package com.raldeto.coneplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConeplusActivityTest {
    private ConeplusActivity activity;
    private DrawerLayout drawer;
    private Menu menu;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(ConeplusActivity.class).setup().get();
        drawer = activity.findViewById(R.id.drawer_layout);
        menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    /** Clicks calculator button 1 to 4, the children after the toolbar. */
    private void tap(int button) {
        ((ViewGroup) activity.findViewById(R.id.toolbar).getParent()).getChildAt(button).performClick();
    }

    /** Picks a drawer item with the drawer open and returns the link it opened, if any. */
    private Intent pick(int item) {
        // Opening without animation puts the drawer fully open before the item is chosen.
        drawer.openDrawer(GravityCompat.START, false);
        menu.performIdentifierAction(item, 0);
        // Robolectric draws no frames, so the drawer's slide takes its steps here.
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
        // getNextStartedActivity gives null when the item started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensWithTitleToggleAndDrawerMenu() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Cone+ Calculator", toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        assertEquals(11, menu.size());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void buttonsOpenTheirCalculatorWithItsType() {
        // Buttons 1 to 3 share Coneplus1Activity and differ only by the type each stores in
        // pointx.coneplus; button 4 opens Coneplus2Activity.
        Class<?>[] screens = {Coneplus1Activity.class, Coneplus1Activity.class, Coneplus1Activity.class,
                Coneplus2Activity.class};
        for (int i = 1; i <= 4; i++) {
            tap(i);
            assertEquals(screens[i - 1].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(i, pointx.coneplus);
        }
    }

    @Test
    public void interstitialShowsOnSecondTapThenEveryFourthAfterItsClose() {
        tap(1);
        assertEquals(1, activity.ad_counter);
        tap(1);
        // Shown and closed: the close resets the count.
        assertEquals(-2, activity.ad_counter);
        for (int round = 0; round < 2; round++) {
            // From -2, taps on buttons 2, 3 and 4 raise the count to 1, and the next tap shows and
            // closes the ad again, so after the first ad one follows every fourth tap.
            tap(2);
            tap(3);
            tap(4);
            assertEquals(1, activity.ad_counter);
            tap(1);
            assertEquals(-2, activity.ad_counter);
        }
    }

    @Test
    public void drawerLinksOpenStorePagesAndClose() {
        Intent link = pick(R.id.poly_cal);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=itech.plygoncalculator",
                link.getDataString());
        // Picking a link also closes the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        assertEquals("https://play.google.com/store/apps/details?id=com.raldeto.coneplus",
                pick(R.id.rateme).getDataString());

        assertNull(pick(R.id.allfree));
        assertNull(pick(R.id.end));
        // Items that start nothing leave the drawer open.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void linkWithNoStoreAppShowsToast() {
        // Makes Robolectric fail any start whose intent no activity resolves, so the app's toast
        // path runs instead of a recorded start.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertNull(pick(R.id.cone_cal));
        assertEquals("couldn't launch the Play Store", ShadowToast.getTextOfLatestToast());
    }
}
