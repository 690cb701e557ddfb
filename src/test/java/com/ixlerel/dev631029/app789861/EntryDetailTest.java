/*
 * Drives the entry detail screen end to end. Entries are written through the content provider, the
 * screen is started with the extras a list screen would send, and the test pages through, reads
 * each page's views and WebView, fires menu items and checks the intents the activity starts. The
 * last test checks the static content fallback on a hand-built cursor.
 */
package com.ixlerel.dev631029.app789861;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class EntryDetailTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private RSSClassicContentActivity activity;

    /**
     * The three links differ, so each insert adds a row. Sorted by pubdate DESC, First (now) is at
     * position 0, Second (five minutes back) at 1, and the undated third at 2, since "" sorts
     * lowest.
     */
    private long storeEntries() {
        ContentResolver resolver = context.getContentResolver();
        ContentValues channel = new ContentValues();
        channel.put("link", "http://a/feed");
        long channelId = ContentUris.parseId(resolver.insert(RssContract.ChannelContract.channelsUri, channel));
        String[][] entries = {
                {"First", "http://a/1", DateParser.format(new Date()), "<p>first content</p>", "", ""},
                {"Second", "http://a/2", DateParser.format(new Date(System.currentTimeMillis() - 5 * 60 * 1000)),
                        "", "second description", "second summary"},
                {"", "http://a/3", "", "", "", "third summary"},
        };
        for (String[] e : entries) {
            ContentValues values = new ContentValues();
            values.put("channel_id", channelId);
            values.put("title", e[0]);
            values.put("link", e[1]);
            values.put("pubdate", e[2]);
            values.put("content", e[3]);
            values.put("description", e[4]);
            values.put("summary", e[5]);
            resolver.insert(RssContract.EntryContract.entriesUri, values);
        }
        return channelId;
    }

    /**
     * Starts the screen and waits for the loader's three entries, which it reads on a background
     * thread.
     */
    private void open(Intent intent) throws InterruptedException {
        activity = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        // At most 100 rounds of 20 ms, about two seconds; idling the main looper lets the loader's
        // result reach the adapter.
        for (int i = 0; i < 100 && activity.pagerAdapter.getCount() != 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private View page(int position) {
        activity.pager.setCurrentItem(position, false);
        // Idling lets the pager create the page's fragment before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RSSContentFragment) activity.pagerAdapter.instantiateItem(activity.pager, position)).getView();
    }

    private String sharedText() {
        // The share item starts an ACTION_SEND whose text is "title: link", or the link alone when
        // the title is empty.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesThroughTheChannelFromTheTappedEntryAndSharesIt() throws Exception {
        Intent up = ActivityIntents.create(context, Rss_1592294505_9e4a400ff1.class);
        // The extras match what a list screen sends: the tapped position, the channel id, the
        // toolbar title, the up intent and the theme.
        Intent intent = new Intent(context, RSSClassicContentActivity.class)
                .putExtra("POSITION", 1)
                .putExtra("CHANNELID", storeEntries())
                .putExtra("FEED_LIST_ACTIVITY_TITLE", "Headlines")
                .putExtra("UP_INTENT", up)
                .putExtra("ThemeResourceId", R.style.ActivityTheme_Rss_1592294505_9e4a400ff1);
        open(intent);
        assertEquals("Headlines", activity.getSupportActionBar().getTitle());
        assertEquals(1, activity.pager.getCurrentItem());

        View second = page(1);
        assertEquals("Second", text(second, R.id.title));
        assertEquals("5 minutes ago", text(second, R.id.date));
        // Second has empty content, so its description is what the WebView is given.
        assertEquals("second description",
                shadowOf((WebView) second.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data);
        assertEquals("Second: http://a/2", sharedText());

        // An entry without a date shows none; one without a title shares its link alone.
        View third = page(2);
        assertEquals(View.GONE, third.findViewById(R.id.date).getVisibility());
        assertEquals("http://a/3", sharedText());

        // Home starts the UP_INTENT passed in the extras, which is checked by its target class.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Rss_1592294505_9e4a400ff1.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openInAppModeShowsTheLinkAndItsRefreshReloadsIt() throws Exception {
        Intent intent = new Intent(context, RSSClassicContentActivity.class)
                .putExtra("POSITION", 0)
                .putExtra("CHANNELID", storeEntries())
                .putExtra("OPEN_LINK_IN_APP", true);
        // The third entry's link is cleared through the base URI, so the provider applies the
        // selection unchanged.
        ContentValues noLink = new ContentValues();
        noLink.putNull("link");
        context.getContentResolver().update(RssContract.EntryContract.entriesUri, noLink, "link = ?",
                new String[] {"http://a/3"});
        open(intent);
        // The first page has a link, so the menu includes refresh.
        assertEquals(R.menu.rss_content_options_menu, activity.getOptionsMenuResId());
        WebView web = (WebView) page(0).findViewById(R.id.content);
        assertEquals("http://a/1", shadowOf(web).getLastLoadedUrl());
        // Loading a blank page first means the next check passes only if refresh loads the link
        // again.
        web.loadUrl("about:blank");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        assertEquals("http://a/1", shadowOf(web).getLastLoadedUrl());

        // An entry with no link has nothing to refresh.
        page(2);
        // Paging to the third entry, which has no link, swaps in the menu without refresh.
        assertEquals(R.menu.rss_content_options_menu_no_refresh, activity.getOptionsMenuResId());
    }

    @Test
    public void contentFallsBackFromContentToDescriptionToSummary() {
        MatrixCursor cursor = new MatrixCursor(new String[] {"content", "description", "summary"});
        cursor.addRow(new Object[] {"c", "d", "s"});
        cursor.addRow(new Object[] {"", "d", "s"});
        // Each row drops one more source: content is used when non-empty, else description, else
        // summary; null and "" both fall through, and a row of all nulls gives "".
        cursor.addRow(new Object[] {null, "", "s"});
        cursor.addRow(new Object[] {null, null, null});
        String[] expected = {"c", "d", "s", ""};
        for (String html : expected) {
            cursor.moveToNext();
            assertEquals(html, RSSContentActivity.getItemContent(cursor));
        }
    }
}
