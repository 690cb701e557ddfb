/*
 * Lists one feed's stored entries and keeps them fresh by starting RssService. onCreate and
 * onResume register a start receiver and call refreshFeed. refreshFeed inserts a channel row for
 * the feed URL, reads it back and checks whether the last update is more than five minutes old; if
 * so it registers a response receiver, clears last_update and starts the service with the URL and
 * channel id. Broadcasts about this feed expand or collapse the refresh action view, and the final
 * one stamps last_update. Loader 1 queries entries by channelId and passes its cursor to
 * swapCursor, and onPause unregisters both receivers and stops the service.
 */
package com.ixlerel.dev631029.app789861;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

public abstract class RSSActivityBase extends AndromoRecyclerActivity
        implements LoaderManager.LoaderCallbacks, FeedEntryItem.OnItemClickListener, FeedEntryItem.OnItemLongClickListener {

    /**
     * -1 means not yet set; onCreate fills it from ActivityIntents.getThemeId, and onItemClick
     * uses it to look up the list title it sends to the detail screen.
     */
    int themeId = -1;

    /**
     * This screen's feed; both receivers match broadcasts against it.
     */
    private String feedUrl;

    /**
     * Non-null only while a refresh is in flight; refreshFeed returns early while it is set, so a
     * second service start cannot overlap the first.
     */
    private RSSResponseReceiver responseReceiver;
    private RSSStartReceiver startReceiver;
    /**
     * Null until onCreateOptionsMenu runs; a show request that arrives before then is kept in
     * refreshPending and replayed once the menu exists.
     */
    private MenuItem refreshItem;
    private boolean refreshPending;
    /**
     * Stays -1 until refreshFeed parses the id from the inserted channel Uri; the entries loader,
     * the last_update writes and the detail intents all use it.
     */
    private long channelId = -1L;

    /**
     * Values returned by getOpenMode and switched on in onItemClick.
     */
    public static final class ViewStyle {

        public static final int MODE_DETAIL = 1;
        public static final int MODE_DETAIL_IN_APP = 2;
        public static final int MODE_BROWSER = 3;

        private static final int[] MODES = { MODE_DETAIL,
                MODE_DETAIL_IN_APP,
                MODE_BROWSER
        };

        /**
         * Returns a copy, so callers cannot change MODES.
         */
        public static int[] values() {
            return MODES.clone();
        }

        protected ViewStyle() {
        }
    }


    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor)data;

        // Id 1 is the entries loader started in onCreate; other ids are ignored.
        switch (loader.getId()) {
            case 1:
                swapCursor(cursor);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the adapter's cursor so it no longer reads from the reset loader.
        swapCursor(null);
    }

    /**
     * Clearing the field lets refreshFeed start a new refresh, and the null check keeps the
     * receiver from being unregistered twice when both the processed broadcast and onPause arrive.
     */
    protected final void unregisterResponseReceiver() {
        if (responseReceiver != null) {
            unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
    }

    /**
     * Registered by refreshFeed for the FEED_PROCESSED action. A FEED_STARTING action shows the
     * refresh view for any URL; any other action acts only when the URL extra equals this screen's
     * feed.
     */
    public class RSSResponseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("URL");
            boolean isStarting = intent.getBooleanExtra("STARTING", false);

            if (intent.getAction().equals("com.ixlerel.dev631029.app789861.intent.action.FEED_STARTING")) {
                showRefreshItem();
            }
            else {
                if (url != null && url.equals(feedUrl)) {

                    // STARTING true means the service is still working on this feed, so the
                    // refresh view stays shown; false means it has finished.
                    if (isStarting) {
                        showRefreshItem();
                    }
                    else {
                        hideRefreshItem();

                        // Ends the in-flight state before the stamp below, so the next refreshFeed
                        // call can run again.
                        unregisterResponseReceiver();

                        // Writes the current time as the channel's last_update, which refreshFeed
                        // reads for its five-minute check.
                        String nowText = DateParser.formatNow();
                        ContentResolver cr = getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put("last_update", nowText);
                        cr.update(RssContract.ChannelContract.channelsUri, values, "_id=?",  new String[]{"" + channelId});
                    }
                }
            }
        }
    }

    /**
     * onCreate and onResume both call this, so the null check keeps it to one registration until
     * onPause clears the field.
     */
    private void registerStartReceiver() {
        if (startReceiver == null) {
            IntentFilter filter = new IntentFilter("com.ixlerel.dev631029.app789861.intent.action.FEED_STARTING");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            startReceiver = new RSSStartReceiver();
            registerReceiver(startReceiver, filter);
        }
    }

    /**
     * Shows the refresh view when a start broadcast names this screen's feed, even if this screen
     * did not start that refresh itself.
     */
    public class RSSStartReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("URL");
            if (url != null && url.equals(feedUrl)) {
                showRefreshItem();
            }
        }
    }

    /**
     * A forced call skips the age check and the onRefreshStarting hook. Unforced example: last
     * update 10:00 plus five minutes is 10:05; at 10:03 the comparison is positive, so there is no
     * refresh, and at 10:06 it is negative, so a refresh runs.
     */
    public final void refreshFeed(boolean forced) {
        if (responseReceiver != null) {
            return;
        }

        // Without a URL there is nothing to fetch, and channelId stays as it was.
        if (feedUrl == null || feedUrl.equals("")) {
            return;
        }

        ContentResolver cr = getContentResolver();
        ContentValues chValues = new ContentValues();
        chValues.put("title", feedUrl);
        chValues.put("link", feedUrl);
        // Title and link are both set to the URL; the returned Uri names the row that the query
        // below reads back.
        Uri channelUri = cr.insert(RssContract.ChannelContract.channelsUri, chValues);

        final String nowText = DateParser.formatNow();
        boolean update = true;
        Cursor channelCursor = cr.query(channelUri, null, null, null, null);
        if (channelCursor != null && channelCursor.moveToFirst()) {
            // The id is taken from the Uri's last path segment, not from the cursor.
            channelId = ContentUris.parseId(channelUri);

            if (!forced) {
                String lastUpdate = channelCursor.getString(channelCursor.getColumnIndexOrThrow("last_update"));
                // An empty or missing last_update, which refreshFeed itself writes when a refresh
                // starts, skips the age check, so update stays true.
                if (lastUpdate != null && !lastUpdate.equals("")) {
                    Date lastUpdateDate = DateParser.parseDate(lastUpdate);
                    if (lastUpdateDate != null) {
                        // Only refresh when the last update is more than five minutes old
                        Calendar c = Calendar.getInstance();
                        c.setTime(lastUpdateDate);
                        c.add(Calendar.MINUTE, 5);
                        lastUpdateDate = c.getTime();

                        Date nowDate = DateParser.parseDate(nowText);
                        // If either date is null the result is -1, which counts as stale and
                        // triggers a refresh.
                        int compareResult = lastUpdateDate != null && nowDate != null ? lastUpdateDate.compareTo(nowDate) : -1;
                        update = compareResult < 0;
                    }
                }
            }

            channelCursor.close();
        }
        else {
            // When the channel row cannot be read back, no refresh is started.
            update = false;
        }

        if (update) {
            if (!forced) {
                // Only automatic refreshes call this hook; the refresh menu item forces a refresh
                // without it.
                onRefreshStarting();
            }

            IntentFilter filter = new IntentFilter("com.ixlerel.dev631029.app789861.intent.action.FEED_PROCESSED");
            filter.addCategory(Intent.CATEGORY_DEFAULT);

            // The receiver is registered before startService, so it is already listening when the
            // service runs.
            responseReceiver = new RSSResponseReceiver();
            registerReceiver(responseReceiver, filter);

            ContentValues values = new ContentValues();
            // Blanking last_update means that if the refresh is cut short (onPause stops the
            // service), the next unforced call sees an empty value and refreshes again.
            values.put("last_update", "");
            cr.update(RssContract.ChannelContract.channelsUri, values, "_id=?",  new String[]{"" + channelId});

            Intent msgIntent = new Intent(this, RssService.class);
            msgIntent.putExtra("URL", feedUrl);
            msgIntent.putExtra("CHANNEL_ID", channelId);
            msgIntent.putExtra("MEDIA_SUPPORT", isMediaSupported());
            msgIntent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", false);
            startService(msgIntent);
        }
        else {
            // No refresh is running, so the receiver is released in case it is still registered.
            unregisterResponseReceiver();
        }
    }

    @Override
    public final void onItemClick(Cursor cursor, int selectedIndex) {
        // A negative index carries no entry and is ignored.
        if (selectedIndex < 0) return;

        String itemLink = cursor.getString(cursor.getColumnIndexOrThrow("link"));

        Intent intent = null;

        // MODE_DETAIL and MODE_DETAIL_IN_APP build the same intent except for OPEN_LINK_IN_APP;
        // MODE_BROWSER opens the link outside the app; any other mode does nothing.
        switch (getOpenMode()) {
            case ViewStyle.MODE_DETAIL:
                intent = new Intent(this, getDetailActivityClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("OPEN_LINK_IN_APP", false);
                // RSSContentActivity pages to POSITION and queries entries by CHANNELID, so both
                // must match this list's cursor.
                intent.putExtra("POSITION", selectedIndex);
                intent.putExtra("CHANNELID", channelId);
                intent.putExtra("FEED_LIST_ACTIVITY_TITLE", ActivityIntents.getActivityTitle(this, themeId));
                intent.putExtra("SUPPRESS_ADMOB", false);
                intent.putExtra("SUPPRESS_ADS", false);
                intent.putExtra("UP_INTENT", getUpIntent());
                // false makes the detail screen's loader skip the last_update filter, so its rows
                // line up with this list's positions.
                intent.putExtra("ONLY_SHOW_ITEMS_IN_FEED", false);
                intent.putExtra("ThemeResourceId", getThemeResourceId());
                break;
            case ViewStyle.MODE_DETAIL_IN_APP:
                intent = new Intent(this, getDetailActivityClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("OPEN_LINK_IN_APP", true);
                intent.putExtra("POSITION", selectedIndex);
                intent.putExtra("CHANNELID", channelId);
                intent.putExtra("FEED_LIST_ACTIVITY_TITLE", ActivityIntents.getActivityTitle(this, themeId));
                intent.putExtra("SUPPRESS_ADMOB", false);
                intent.putExtra("SUPPRESS_ADS", false);
                intent.putExtra("UP_INTENT", getUpIntent());
                intent.putExtra("ONLY_SHOW_ITEMS_IN_FEED", false);
                intent.putExtra("ThemeResourceId", getThemeResourceId());
                break;
            case ViewStyle.MODE_BROWSER:
                try {
                    BrowserHelper.openUrl(this, itemLink);
                }
                catch (ActivityNotFoundException e) {
                    // Shown when no installed app can open the link.
                    Toast.makeText(this, R.string.error_loading_url, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

        if (intent != null) {
            try {
                ActivityLauncher.launch(this, intent);
            }
            catch (ActivityNotFoundException e) {}
        }
    }

    /**
     * Shares the entry as plain text through a chooser, as the detail screen does: its title, then
     * ": " when the title is not empty, then its link.
     */
    @Override
    public final void onItemLongClick(Cursor cursor, int selectedIndex) {
        if (selectedIndex < 0) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        String itemTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        String itemLink = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        String text = String.valueOf(itemTitle);

        if (!text.equals("")) {
            text += ": ";
        }
        text += itemLink;

        intent.putExtra(Intent.EXTRA_TEXT, text);

        startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
    }

    /**
     * Expanding the action view shows refresh progress; if the menu is not built yet, the request
     * is kept for onCreateOptionsMenu.
     */
    protected final void showRefreshItem() {
        if (refreshItem != null) {
            MenuItemCompat.expandActionView(refreshItem);
            refreshPending = false;
        }
        else {
            refreshPending = true;
        }
    }

    /**
     * onRefreshFinished runs on every call, including the call from onPause when no refresh was
     * running.
     */
    protected final void hideRefreshItem() {
        if (refreshItem != null) {
            MenuItemCompat.collapseActionView(refreshItem);
        }

        onRefreshFinished();
        refreshPending = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu can be rebuilt, so the item is looked up again and any pending show is applied.
        refreshItem = menu.findItem(R.id.refresh);
        if (refreshPending) {
            showRefreshItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                // Forced, so the five-minute window is skipped, but it is still ignored while a
                // refresh is in flight.
                refreshFeed(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return getAnalyticsTypeName();
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getAnalyticsTitle();
    }

    protected abstract String getAnalyticsTypeName();

    protected abstract String getAnalyticsTitle();

    /**
     * Hooks each concrete feed screen supplies: refresh progress callbacks, open mode, media flag,
     * feed URL, detail class, up intent and theme.
     */
    protected abstract void onRefreshFinished();
    protected abstract void onRefreshStarting();
    protected abstract int getOpenMode();
    protected abstract boolean isMediaSupported();
    protected abstract String getFeedUrl();
    protected abstract Class<?> getDetailActivityClass();
    protected abstract Intent getUpIntent();
    protected abstract int getThemeResourceId();

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read first, because both receivers and refreshFeed compare against it.
        feedUrl = getFeedUrl();

        if (themeId == -1) {
            themeId = ActivityIntents.getThemeId(this);
        }

        registerStartReceiver();

        // Runs before initLoader so channelId is already set when onCreateLoader builds its query;
        // otherwise the query would use -1.
        refreshFeed(false);

        // Without a feed URL no channel exists, so no entries loader is started.
        if (feedUrl != null && !feedUrl.equals("")) {
            getSupportLoaderManager().initLoader(1, null, this);
        }

        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] PROJECTION = new String[] {
                "_id",
                "title",
                "summary",
                "description",
                "content",
                "link",
                "media_link",
                "pubdate",
                "_data",
                "thumb"
        };

        String selectFilter = "channel_id = ?";
        // channelId comes from the refreshFeed call made just before initLoader.
        String childrenParams[] = {Long.toString(channelId)};

        return new CursorLoader(this,
                RssContract.EntryContract.entriesUri, PROJECTION, selectFilter, childrenParams, null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // After onCreate the first refreshFeed call has usually registered the response receiver,
        // so this call returns early; on later resumes the five-minute window limits refetching.
        registerStartReceiver();
        refreshFeed(false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The start receiver is dropped here and restored in onResume.
        if (startReceiver != null) {
            unregisterReceiver(startReceiver);
            startReceiver = null;
        }

        unregisterResponseReceiver();
        hideRefreshItem();

        // Stopping the service may cut a refresh short; the blank last_update left by refreshFeed
        // makes the next resume refresh again.
        Intent msgIntent = new Intent(this, RssService.class);
        stopService(msgIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
