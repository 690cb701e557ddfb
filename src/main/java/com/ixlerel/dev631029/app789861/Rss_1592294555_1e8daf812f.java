package com.ixlerel.dev631029.app789861;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

/**
 * Feed list screen for one feed. Its title, URL and theme come from resources named after this
 * class.
 */
public class Rss_1592294555_1e8daf812f extends RSSActivityBase {
	// default item binding utilities
	private static DefaultItemBinding bindingUtils;
	
	// holds theme related methods
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();	
	
	/**
	 * Returns the item binding utilities, created on first use.
	 */
	@Override
	public ItemBinding getItemBindingUtils() {
		if (bindingUtils == null) {
			bindingUtils = new DefaultItemBinding();			
		}
		return bindingUtils;
	}

	/**
	 * Whether the parent activity is reachable, checked against the "material" theme.
	 */
	@Override
	protected boolean isParentReachable() {
		return themeHelper.isParentReachable(this, "material");
	}

	/**
	 * Sets the layout of this activity.
	 */
	@Override
	protected void setContentView() {
		setContentView(R.layout.rss_main);
	}
	
	// enables embedded media in the feed list
	private boolean mediaEnabled = true;
	/**
	 * Refers to an embedded media setting.
	 * @return boolean true for enabling embedded media, false for disabling it
	 */
	@Override
	protected final boolean isMediaSupported() {
		return mediaEnabled;
	}
	
	// refreshes feed on a swipe gesture
	private SwipeRefreshLayout refreshLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Rss_1592294555_1e8daf812f_activity_title);
		
		// The layout may lack swipe_container. In that case onRefreshStarting/Finished do nothing and no
		// swipe refresh is wired.
		refreshLayout = findViewById(R.id.swipe_container);
		if (refreshLayout != null) {
			refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public final void onRefresh() {
					refreshFeed(true);
				}
			});
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.rss_list_options_menu, menu);		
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
	
	/**
	 * How a tapped entry opens: one of the ViewStyle modes.
	 */
	int openMode = RSSActivityBase.ViewStyle.MODE_DETAIL;
	@Override
	protected final int getOpenMode() {
		return openMode;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected final String getAnalyticsTypeName() {
		return "RSS";
	}

	@Override
	protected final int getThemeResourceId() {
		return R.style.ActivityTheme_Rss_1592294555_1e8daf812f;
	}
	
	@Override
	protected final String getFeedUrl() {
		return getString(R.string.Rss_1592294555_1e8daf812f_rss_feed_url);
	}
	
	@Override
	protected final String getAnalyticsTitle() {
		return getString(R.string.Rss_1592294555_1e8daf812f_activity_title);
	}
	
	@Override
	protected final void onRefreshFinished() {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
	}
	
	@Override
	protected final void onRefreshStarting() {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(true);
		}
	}

	@Override
	protected final Class<?> getDetailActivityClass() {
		return RSSClassicContentActivity.class;
	}

	@Override
	protected final Intent getUpIntent() {
		// The parent intent points back to this same class.
		return ActivityIntents.create(this, Rss_1592294555_1e8daf812f.class);
	}

	@Override
	public String[] getParentClassNamesArray() {
		// The candidate parent class names come from a shared array resource.
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}
	
	/**
	 * Creates the list adapter with custom settings.
	 */
	@Override
	protected RecyclerView.Adapter createAdapter() {
		// mediaEnabled and "16:9" are passed to the adapter as they stand.
		return new FeedEntryItem(this, this, this, mediaEnabled, "16:9");
	}

	/**
	 * Layout style of the RecyclerView.
	 */
	@Override
	protected int getLayoutStyle() {
		return 0;
	}
	
	@Override
	protected int getDecorationType() {
		return 1;
	}
	
	@Override
	protected float getDecorationSize() {
		return 4;
	}
	
	@Override
	protected int getLayoutMinSpans() {
		return 4;
	}

	@Override
	protected int getLayoutMaxSpansPortrait() {
		return 4;
	}

	@Override
	protected int getLayoutMaxSpansLandscape() {
		// Landscape allows 5 spans against 4 in portrait.
		return 5;
	}

	@Override
	protected float getLayoutMinSpanSize() {
		return 180f;
	}

	@Override
	protected float getLayoutMaxSpanSize() {
		return 0f;
	}

	@Override
	protected boolean getLayoutMatchNaturalSpanSize() {
		return true;
	}

	@Override
	protected int getLayoutColumns() {
		return 4;
	}	
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}	
}
