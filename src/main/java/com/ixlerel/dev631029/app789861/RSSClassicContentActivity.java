/*
 * Classic detail pager for one feed. Its adapter turns each cursor row into an RSSContentFragment
 * with the title, link, HTML body (content, then description, then summary) and a date relative to
 * now. The menu depends on the current entry, and the refresh item reloads that entry's page.
 */
package com.ixlerel.dev631029.app789861;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import java.util.Date;

public class RSSClassicContentActivity extends RSSContentActivity {

	public final class ContentPagerAdapter extends FeedPagerAdapter {

		public ContentPagerAdapter(Context context, FragmentManager fm) {
			super(context, fm);
		}

		@Override
		public final Fragment createFragment(Cursor cursor) {

	        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
	        String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));

	        // Uses the first non-empty of content, description and summary, or an empty string.
	        String html = getItemContent(cursor);

	        String dateText = "";
	        String pubDate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));

	        // An empty pubdate, or one DateParser cannot parse, leaves the date text empty.
	        if (pubDate != null && !pubDate.equals("")) {
	            Date itemDate = DateParser.parseDate(pubDate);
	            Date nowDate = new Date();
	            dateText = itemDate != null ? DateParser.formatRelative(itemDate, nowDate) : "";
	        }

	        return RSSContentFragment.newInstance(title, link, html, dateText, openLinkInApp);
		}
	}

    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_details_main);
    }

    @Override 
    public String[] getParentClassNamesArray() {
    	// An empty array: no parent classes are named for up navigation.
    	return new String[] {};
    }

    @Override 
    protected boolean isParentReachable() {
    	return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected final FeedPagerAdapter createPagerAdapter() {
    	return new ContentPagerAdapter(this, getSupportFragmentManager());
    }

    @Override
    protected final ViewPager createPager() {
    	return findViewById(R.id.pager);
    }

    @Override
    protected final int getOptionsMenuResId() {
    	String itemLink = "";
        Cursor cursor = pagerAdapter.getCursor();
        // Before the loader delivers rows the cursor is null, so the link stays empty and the
        // no-refresh menu is used.
        if (cursor != null && pager != null) {
            int currentItem = pager.getCurrentItem();
            cursor.moveToPosition(currentItem);
            itemLink = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        }
    	// Example: openLinkInApp true with a link gives the menu with refresh; false, or a null or
    	// empty link, gives the one without.
    	return openLinkInApp && itemLink != null && !itemLink.equals("") ? R.menu.rss_content_options_menu : R.menu.rss_content_options_menu_no_refresh;
    }

    /**
     * Refresh, in the open-in-app menu, loads the current entry's link again.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Casts the page at the current position to RSSContentFragment and tells it to reload;
        // other items go to the base handling.
        if (item.getItemId() == R.id.refresh) {
            ((RSSContentFragment) pagerAdapter.instantiateItem(pager, pager.getCurrentItem())).reload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
	protected String getActivityTypeForAnalytics() {
		return "RSS Content";
	}    
}
