// Stand-in for the ad service, which does not exist here: no ad is ever loaded, and the ad area
// stays empty and hidden.
package com.ixlerel.dev631029.app789861;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdHelper {

    private AdHelper() {
    }

    public static void loadBanner(Activity activity, LinearLayout layout) {
        loadBanner(activity, layout, AdConfig.Banner.placement, false);
    }

    public static void loadBanner(Activity activity, LinearLayout layout, int placement, boolean suppressAdmob) {
        if (layout != null) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }
}
