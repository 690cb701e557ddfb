/*
 * Shows the root screen: a list whose rows are the titles named in TITLES, and a tap on row i
 * starts the screen SCREENS[i]. The two arrays are parallel, so their order and length must match;
 * both hold ten items. The remaining overrides tell the base activity its layout, that the toolbar
 * is on, that there is no parent screen, and the labels used for analytics.
 */
package com.ixlerel.dev631029.app789861;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * "Activity 000": the start screen and the parent of every other screen; it lists them by title.
 */
public class HomeActivity extends AndromoActivity {

    /**
     * Indexed by the list position the click handler receives, so adding a screen means adding its
     * class here and its title at the same index in TITLES.
     */
    static final Class<?>[] SCREENS = {
            Rss_1592294505_9e4a400ff1.class,
            Rss_1592294555_1e8daf812f.class,
            Rss_1592294831_141c44c7d4.class,
            Rss_1592294906_e41eb8d8c7.class,
            Rss_1592295045_e9464747c6.class,
            Rss_1592295089_2606f407e1.class,
            Rss_1592295144_912b3f6916.class,
            Rss_1592295290_d22e2f9a98.class,
            Rss_1592295361_c32bda96d4.class,
            Custompage_1592295423_660b178ca2.class
    };

    static final int[] TITLES = {
            R.string.Rss_1592294505_9e4a400ff1_activity_title,
            R.string.Rss_1592294555_1e8daf812f_activity_title,
            R.string.Rss_1592294831_141c44c7d4_activity_title,
            R.string.Rss_1592294906_e41eb8d8c7_activity_title,
            R.string.Rss_1592295045_e9464747c6_activity_title,
            R.string.Rss_1592295089_2606f407e1_activity_title,
            R.string.Rss_1592295144_912b3f6916_activity_title,
            R.string.Rss_1592295290_d22e2f9a98_activity_title,
            R.string.Rss_1592295361_c32bda96d4_activity_title,
            R.string.Custompage_1592295423_660b178ca2_activity_title
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.app_name);

        // Titles are resolved from resources once, when the screen is created.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position equals the array index because the adapter is built from the titles
                // in TITLES order; for example, row 9 opens Custompage_1592295423_660b178ca2.
                startActivity(new Intent(HomeActivity.this, SCREENS[position]));
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.home_main);
    }

    @Override
    protected boolean isParentReachable() {
        // This is the root screen, so there is no parent to go up to, which is also why the parent
        // list below is empty.
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[] {};
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Home";
    }
}
