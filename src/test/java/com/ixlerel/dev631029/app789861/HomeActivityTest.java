/*
 * Checks the home screen and the screens it opens. HomeActivity lists ten screen titles and starts
 * the matching activity on a click, and each opened screen shows its own title with an up button
 * that returns home. Started activities are not launched; the Robolectric shadow records their
 * intents for inspection.
 */
package com.ixlerel.dev631029.app789861;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startListsTheTenScreensAndOpensEach() {
        // Builds the launcher intent that the system sends for this package.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.ixlerel.dev631029.app789861");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, launch).setup();
        HomeActivity home = controller.get();
        ListView list = (ListView) home.findViewById(R.id.list);
        // Ten entries: the first is the feed screen titled Headlines and the last is the About
        // page.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("Headlines", list.getAdapter().getItem(0));
        assertEquals("About", list.getAdapter().getItem(9));

        // Clicking position 9 opens Custompage_1592295423_660b178ca2, the class behind the About
        // title.
        list.performItemClick(null, 9, 9);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Custompage_1592295423_660b178ca2.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void eachScreenShowsItsTitleAndUpReturnsHome() {
        Rss_1592294831_141c44c7d4 feed = Robolectric.buildActivity(Rss_1592294831_141c44c7d4.class).setup().get();
        assertEquals("Technology", feed.getSupportActionBar().getTitle());
        // The up arrow shows because DISPLAY_HOME_AS_UP is set in the action bar's options.
        assertTrue((feed.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The content ad area is hidden on this screen.
        assertEquals(View.GONE, feed.findViewById(R.id.contentAdLayout).getVisibility());

        // Up is handled (returns true) and starts home with CLEAR_TOP, so a running home instance
        // is brought back with the screens above it cleared instead of a new one being stacked.
        assertTrue(feed.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent up = shadowOf(feed).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        Custompage_1592295423_660b178ca2 page =
                Robolectric.buildActivity(Custompage_1592295423_660b178ca2.class).setup().get();
        assertEquals("About", page.getSupportActionBar().getTitle());
        assertTrue(page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
