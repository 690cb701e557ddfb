package com.ixlerel.dev631029.app789861;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FeedListTest {

    /**
     * Serves the stub feed that the screen's configured URL points at.
     */
    private FeedServer server;
    private ActivityController<Rss_1592294505_9e4a400ff1> controller;
    private Rss_1592294505_9e4a400ff1 activity;

    @Before
    public void setUp() throws Exception {
        server = new FeedServer();
        // setup() takes the activity through create, start and resume, which is when it queues its
        // first service start.
        controller = Robolectric.buildActivity(Rss_1592294505_9e4a400ff1.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Runs the service on the intent the screen started, as Android would.
     */
    private Intent runStartedService() {
        // Takes the oldest queued service intent and removes it from the queue, so a second call
        // sees the next start, or null if there is none.
        Intent intent = shadowOf(activity).getNextStartedService();
        assertNotNull(intent);
        RssService service = Robolectric.buildService(RssService.class, intent).create().get();
        // Robolectric does not run the service's background work on its own, so onHandleIntent is
        // called directly on the test thread.
        service.onHandleIntent(intent);
        // Delivers the broadcasts and posts the service made to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    /**
     * The loader queries on a background thread; idles the main looper until its rows arrive.
     */
    private RecyclerView waitForRows(int count) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // Up to 100 polls of 20 ms each, about two seconds, before the count assertion below fails
        // the test.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
        // Measuring and laying out the list at a fixed size binds its visible rows, so the view
        // holder lookups in the tests that follow find the first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Reads the text of the TextView with the given id inside a row view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheFeedNewestFirstAndOpensAndSharesEntries() throws Exception {
        assertEquals("Headlines", activity.getSupportActionBar().getTitle());
        Intent serviceIntent = runStartedService();
        // The service intent carries the feed URL built on BASE, which the local server answers.
        assertEquals(FeedServer.BASE + "/rss.xml", serviceIntent.getStringExtra("URL"));

        RecyclerView list = waitForRows(3);
        // Position 0 is the newest entry because the rows come ordered by publication date, newest
        // first.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Library extends its hours", text(first, R.id.title));
        assertEquals("The city library now opens until nine.", text(first, R.id.summary));
        // The date cell shows the time relative to now, so the expected text is computed the same
        // way while the test runs instead of being fixed.
        assertEquals(DateParser.formatRelative(DateParser.parseDate("2026-12-02T16:00:00Z"), new java.util.Date()),
                text(first, R.id.date));
        assertEquals("Market day moves to Saturday",
                text(list.findViewHolderForAdapterPosition(2).itemView, R.id.title));

        // Clicking row 1 opens the detail screen with that position, the channel id from the
        // service intent, the list title, the theme and an up intent back to this screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("POSITION", -1));
        assertEquals(serviceIntent.getLongExtra("CHANNEL_ID", 0), detail.getLongExtra("CHANNELID", -1));
        assertEquals("Headlines", detail.getStringExtra("FEED_LIST_ACTIVITY_TITLE"));
        assertEquals(R.style.ActivityTheme_Rss_1592294505_9e4a400ff1, detail.getIntExtra("ThemeResourceId", 0));
        Intent up = detail.getParcelableExtra("UP_INTENT");
        assertEquals(Rss_1592294505_9e4a400ff1.class.getName(), up.getComponent().getClassName());

        // A long click shares the entry's title and link through a system chooser.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Harbour bridge reopens: http://127.0.0.1:8789/items/bridge.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void gridHasAColumnPerMinimumSpanUpToTheOrientationsMaximum() {
        // Each set of qualifiers is paired with its expected span count: a narrow portrait phone
        // gets one column, a large portrait screen four and a wide landscape screen five.
        String[] qualifiers = {"w320dp-h480dp-port", "w1200dp-h1600dp-port", "w900dp-h400dp-land"};
        int[] columns = {1, 4, 5};
        for (int i = 0; i < qualifiers.length; i++) {
            // setQualifiers only affects activities built afterwards, so each pass builds a new
            // screen.
            RuntimeEnvironment.setQualifiers(qualifiers[i]);
            Rss_1592294505_9e4a400ff1 screen = Robolectric.buildActivity(Rss_1592294505_9e4a400ff1.class).setup().get();
            RecyclerView list = (RecyclerView) screen.findViewById(R.id.list);
            assertEquals(columns[i], ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        }
    }

    @Test
    public void refreshWaitsFiveMinutesUnlessForcedAndPullAndMenuForceIt() throws Exception {
        Intent serviceIntent = runStartedService();
        long channelId = serviceIntent.getLongExtra("CHANNEL_ID", 0);

        // The run above just stored a fresh last_update, so an unforced refresh inside the
        // five-minute window starts nothing.
        activity.refreshFeed(false);
        assertNull(shadowOf(activity).getNextStartedService());

        // Moves last_update six minutes back, past the five-minute window, so the next unforced
        // refresh must start the service; runStartedService asserts that it did.
        ContentValues values = new ContentValues();
        values.put("last_update", DateParser.format(new java.util.Date(System.currentTimeMillis() - 6 * 60 * 1000)));
        activity.getContentResolver().update(RssContract.ChannelContract.channelsUri, values, "_id = ?",
                new String[] {Long.toString(channelId)});
        activity.refreshFeed(false);
        runStartedService();

        // The menu's refresh item forces a start even though the fetch just before is within the
        // window.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        runStartedService();

        // The swipe layout keeps its listener in a private field, so reflection reads mListener to
        // simulate a pull without touch events.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_container))).onRefresh();
        runStartedService();
    }

    @Test
    public void aScreenResumedUnderAnotherFeedScreenRefreshesItsOwnFeed() {
        // Drains every service start already queued, so the final assertion sees only what the
        // resume causes.
        while (shadowOf(activity).getNextStartedService() != null) {
        }
        // A second feed screen is built and the queue drained again, leaving it empty before the
        // first screen resumes.
        Robolectric.buildActivity(Rss_1592294555_1e8daf812f.class).setup();
        while (shadowOf(activity).getNextStartedService() != null) {
        }
        // Pausing and resuming the first screen must queue a start for its own feed URL, not for
        // the other screen's feed.
        controller.pause().resume();
        assertEquals(FeedServer.BASE + "/rss.xml", shadowOf(activity).getNextStartedService().getStringExtra("URL"));
    }
}
