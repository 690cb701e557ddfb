/*
 * Sets up one RSS feed screen by overriding hooks of RSSActivityBase, most of which return a fixed
 * theme, string, class or layout value. onCreate runs the base setup, sets the toolbar title and
 * connects the pull-to-refresh gesture to refreshFeed(true). onRefreshStarting and
 * onRefreshFinished turn that same SwipeRefreshLayout spinner on and off. The feed URL and title
 * come from string resources named after this screen, and the item binding is one static object
 * shared by every instance.
 */
package com.ixlerel.dev631029.app789861;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss_1592295290_d22e2f9a98 extends RSSActivityBase {

    /**
     * Static, so one helper serves every instance of this screen; in this class only
     * isParentReachable uses it.
     */
    private static AndromoActivity.ThemeHelper activityHelper = new AndromoActivity.ThemeHelper();
    /**
     * Created lazily by getItemBindingUtils, then kept for all instances because the field is
     * static.
     */
    private static DefaultItemBinding itemBindingUtils;

    private SwipeRefreshLayout swipeRefresh;
    /**
     * Read by both isMediaSupported and createAdapter, so changing it switches thumbnails for the
     * base class and the adapter together.
     */
    private boolean showThumbnails = true;

    /**
     * Package-visible and not final; getOpenMode returns whatever it holds at call time, starting
     * from MODE_DETAIL.
     */
    int openMode = RSSActivityBase.ViewStyle.MODE_DETAIL;

    @Override
    protected final int getThemeResourceId() {
        return R.style.ActivityTheme_Rss_1592295290_d22e2f9a98;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_main);
    }

    @Override
    protected boolean isParentReachable() {
        return activityHelper.isParentReachable(this, "material");
    }

    @Override
    public ItemBinding getItemBindingUtils() {
        // Only the first call builds the binding; every later call, from any instance, gets that
        // same object.
        if (itemBindingUtils == null) {
            itemBindingUtils = new DefaultItemBinding();
        }
        return itemBindingUtils;
    }

    @Override
    protected final int getOpenMode() {
        return openMode;
    }

    @Override
    protected final boolean isMediaSupported() {
        return showThumbnails;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss_1592295290_d22e2f9a98_rss_feed_url);
    }

    @Override
    protected final String getAnalyticsTitle() {
        return getString(R.string.Rss_1592295290_d22e2f9a98_activity_title);
    }

    @Override
    protected final void onRefreshFinished() {
        // swipeRefresh is null before onCreate looks it up, or when the layout has no
        // swipe_container, so the spinner is touched only when the view exists.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected final void onRefreshStarting() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    protected final Class<?> getDetailActivityClass() {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected final Intent getUpIntent() {
        return ActivityIntents.create(this, Rss_1592295290_d22e2f9a98.class);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Set title
        setToolbarTitle(R.string.Rss_1592295290_d22e2f9a98_activity_title);

        // findViewById gives null if rss_main has no view with this id, which is why this check
        // and both refresh hooks test for null.
        swipeRefresh = findViewById(R.id.swipe_container);
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    refreshFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Gets the same showThumbnails flag that isMediaSupported reports, so adapter rows and the
        // base class agree on showing media.
        return new FeedEntryItem(this, this, this, showThumbnails, "16:9");
    }

    @Override
    protected final String getAnalyticsTypeName() {
        return "RSS";
    }

    /**
     * This and the following overrides return fixed decoration and grid values; for example
     * portrait and minimum spans are both 4, while landscape allows up to 5.
     */
    @Override
    protected float getDecorationSize() {
        return 4;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180.0f;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

}
