/*
 * Abstract detail screen that pages through one channel's stored entries. onCreate reads the
 * extras sent by the list screen, builds the pager and adapter through subclass hooks and starts
 * loader 1. The loader's cursor goes to the adapter, the pager jumps to the requested position and
 * the menu is rebuilt. The menu comes from the subclass resource id plus a share item, and share
 * acts on the current page's cursor row.
 */
package com.ixlerel.dev631029.app789861;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public abstract class RSSContentActivity extends AndromoActivity
		implements LoaderManager.LoaderCallbacks, ViewPager.OnPageChangeListener {

	/**
	 * Both are set in onCreate and read by subclasses for menu choice and reload.
	 */
	protected FeedPagerAdapter pagerAdapter;
	protected ViewPager pager;
	String feedTitle = "";
    boolean openLinkInApp = false;
    int themeId = -1;
	protected abstract ViewPager createPager();
	private boolean suppressAdmob;
	private boolean suppressAds;
	private Intent upIntent;
	/**
	 * Defaults to 0 with no extras, but to -1 when extras exist without CHANNELID.
	 */
	private long channelId = 0;
	/**
	 * Without extras it stays -1; with extras but no POSITION it becomes 0.
	 */
	private int position = -1;
	private boolean onlyShowItemsInFeed = false;

	protected abstract FeedPagerAdapter createPagerAdapter();

	public void onClick(View v) {}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor)data;

		switch (loader.getId()) {
		// The pager is moved only after the swap, since pages do not exist until the adapter has
		// rows; each finished load returns to the position passed in the intent.
		case 1:			
			if (pagerAdapter != null) {
				pagerAdapter.swapCursor(cursor);
			}
			if (pager != null) {
				pager.setCurrentItem(position, false);
			}
			// The menu depends on the current entry's link, which is known only once there are
			// entries.
			if (cursor != null && cursor.getCount() > 0) {
				supportInvalidateOptionsMenu();
			}
			break;
        default:
            break;
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {

		switch (loader.getId()) {
        default:
		// The default label falls into case 1, so a reset of any loader clears the adapter's
		// cursor.
		case 1:
			pagerAdapter.swapCursor(null);
			break;
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
        	position = extras.getInt("POSITION", 0);
            channelId = extras.getLong("CHANNELID", -1);
        	feedTitle = extras.getString("FEED_LIST_ACTIVITY_TITLE");
        	openLinkInApp = extras.getBoolean("OPEN_LINK_IN_APP", false);
        	suppressAdmob = extras.getBoolean("SUPPRESS_ADMOB", false);
        	suppressAds = extras.getBoolean("SUPPRESS_ADS", false);
        	upIntent = extras.getParcelable("UP_INTENT");
            onlyShowItemsInFeed = extras.getBoolean("ONLY_SHOW_ITEMS_IN_FEED", false);
        }
        // getString gives null when the extra is absent; an empty string is used instead for the
        // toolbar and analytics title.
        if (feedTitle == null) {
            feedTitle = "";
        }

        setToolbarTitle(feedTitle);

        // The pager is used at once, so createPager must return a non-null view.
        pager = createPager();
        // Keeps two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
        pagerAdapter = createPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // Started after the adapter is attached, so onLoadFinished always has somewhere to put the
        // cursor.
        getSupportLoaderManager().initLoader(1, null, this);

        if (!suppressAds) {
            AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout),
                    AdConfig.Banner.placement, suppressAdmob);
        }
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
        String childrenParams[] = {Long.toString(channelId)};

        // Optionally restrict to items stored since the channel's last refresh
        if (onlyShowItemsInFeed) {
            // Dates are stored under the channel id as text. Example: channel 7 with a stored date
            // D gives "channel_id = ? AND last_update >= ?" with {"7", D}; with no stored date
            // only the channel filter is used.
            SharedPreferences prefs = getSharedPreferences("com.ixlerel.dev631029.app789861.RssRefreshDates", MODE_PRIVATE);
            String channelIdStr = Long.toString(channelId);
            String lastUpdateStr = null;
            if (prefs != null) {
                lastUpdateStr = prefs.getString(channelIdStr, null);
            }
            if (lastUpdateStr != null) {
                selectFilter += " AND last_update >= ?";
                childrenParams = new String[] {channelIdStr, lastUpdateStr};
            }
        }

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
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }    

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected String getActivityTitleForAnalytics() {
    	return feedTitle;
    }
    
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        if (!suppressAds) {
            AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout),
                    AdConfig.Banner.placement, suppressAdmob);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // getOptionsMenuResId may read the current row, which is why onLoadFinished invalidates
        // the menu once rows arrive.
        getMenuInflater().inflate(getOptionsMenuResId(), menu);

        // Share is added in code on top of the inflated menu and is always shown as an action.
        MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Without an up intent, control leaves the switch and reaches the base handling
                // below.
                if (upIntent != null) {
                    ActivityLauncher.launch(this, upIntent);
                    return true;
                }
        }

        int itemId = item.getItemId();
        if (itemId == R.id.share) {
            String itemLink = "";
            String itemTitle = "";
            Intent intent = null;

            int currentItem = pager.getCurrentItem();
            Cursor cursor = pagerAdapter.getCursor();
            // An empty cursor or negative page leaves the intent null, so nothing is sent.
            if (currentItem >= 0 && cursor != null && cursor.getCount() > 0) {
                cursor.moveToPosition(currentItem);
                itemTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                itemLink = cursor.getString(cursor.getColumnIndexOrThrow("link"));
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // An empty title gives just the link, with no ": " before it.
                String text = String.valueOf(itemTitle);
                if (!text.equals("")) {
                    text += ": ";
                }
                text += itemLink;
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }

            if (intent != null) {
                // Started directly, without the chooser used by the list screen's long click.
                startActivity(intent);
            }

            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

	/**
	 * Page changes are received but not used.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageSelected(int position) {}

	@Override
	public final void onPageScrollStateChanged(int state) {}

    protected abstract int getOptionsMenuResId();

    /**
     * Falls back from content to description to summary; a null summary becomes "". Example: empty
     * content and description "x" returns "x".
     */
    protected static final String getItemContent(Cursor cursor) {
        String html = cursor.getString(cursor.getColumnIndexOrThrow("content"));

        if (html == null || html.equals("")) {
            html = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        }
        if (html == null || html.equals("")) {
            html = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
            if (html == null) html = "";
        }

        return html;
    }
}
