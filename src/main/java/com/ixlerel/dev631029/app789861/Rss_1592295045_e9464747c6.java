/*
 * Sets up one RSS feed screen by supplying the values RSSActivityBase asks for. The feed URL,
 * title and theme are resources named after this class, and the other hooks return fixed layout,
 * grid and decoration numbers. onCreate attaches a pull listener that calls refreshFeed(true), and
 * the refresh-start and refresh-finish hooks set the swipe spinner. The swipe view stays null
 * until onCreate finds it, so each use checks it first. The item binding is static and is created
 * once, on demand.
 */
package com.ixlerel.dev631029.app789861;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss_1592295045_e9464747c6 extends RSSActivityBase {

    /**
     * Static: after getItemBindingUtils first builds it, this single DefaultItemBinding is shared
     * by every instance of this class for the process's lifetime.
     */
    private static DefaultItemBinding bindingUtils;
    private static AndromoActivity.ThemeHelper reachabilityHelper = new AndromoActivity.ThemeHelper();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read by both isMediaSupported and createAdapter, so one change affects both.
     */
    private boolean mediaEnabled = true;
    int openMode = RSSActivityBase.ViewStyle.MODE_DETAIL;

    @Override
    protected boolean isParentReachable() {
        return reachabilityHelper.isParentReachable(this, "material");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_main);
    }

    @Override
    public ItemBinding getItemBindingUtils() {
        // Built on the first call only; every subsequent call gets the same object.
        if (bindingUtils == null) {
            bindingUtils = new DefaultItemBinding();
        }
        return bindingUtils;
    }

    @Override
    protected final int getOpenMode() {
        return openMode;
    }

    @Override
    protected final boolean isMediaSupported() {
        return mediaEnabled;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss_1592295045_e9464747c6_rss_feed_url);
    }

    @Override
    protected final String getAnalyticsTitle() {
        return getString(R.string.Rss_1592295045_e9464747c6_activity_title);
    }

    @Override
    protected final void onRefreshFinished() {
        // Null when the hook fires before onCreate has assigned the field, or when the layout has
        // no swipe_container view.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected final void onRefreshStarting() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected final Class<?> getDetailActivityClass() {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected final Intent getUpIntent() {
        // Up navigation targets this same class, not a separate parent screen.
        return ActivityIntents.create(this, Rss_1592295045_e9464747c6.class);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss_1592295045_e9464747c6_activity_title);

        // Searched for after super.onCreate, so it sees the content view in place by then; if it
        // is not found, no pull listener is attached.
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    refreshFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        // Inflation happens before super is called, and super's result decides whether the menu is
        // shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Delegates only; the swipe view is not saved, since onCreate fetches it again.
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
        // Passes the same field isMediaSupported reports, so the adapter and the base class
        // agree.
        return new FeedEntryItem(this, this, this, mediaEnabled, "16:9");
    }
    @Override
    protected final String getAnalyticsTypeName() {return "RSS";}

    @Override
    protected float getDecorationSize() {
        return 4.0F;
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
        // Returns 4, as do getLayoutMinSpans and getLayoutMaxSpansPortrait; only the landscape
        // maximum differs, at 5.
        return 4;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0.0F;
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
        return 180.0F;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    protected final int getThemeResourceId() {
        return R.style.ActivityTheme_Rss_1592295045_e9464747c6;
    }
}
