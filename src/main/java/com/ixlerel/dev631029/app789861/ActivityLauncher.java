package com.ixlerel.dev631029.app789861;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens; an ActivityNotFoundException reaches the caller.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
