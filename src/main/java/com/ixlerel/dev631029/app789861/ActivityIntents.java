package com.ixlerel.dev631029.app789861;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Builds the intents between screens and reads what a screen was started with.
 */
public final class ActivityIntents {

    private ActivityIntents() {
    }

    /**
     * The intent that brings that screen back, reusing it when it is already on the back stack.
     */
    public static Intent create(Context context, Class<?> activityClass) {
        return new Intent(context, activityClass)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * The theme the manifest gives the screen, or 0 when it names none.
     */
    public static int getThemeId(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The screen's title as its toolbar shows it; titles are the same in every theme.
     */
    public static String getActivityTitle(Activity activity, int themeId) {
        return String.valueOf(activity.getTitle());
    }

    /**
     * 1 when the screen was started as the root of its task (from outside the app), else 0.
     */
    public static int getStartupState(Activity activity) {
        return activity.isTaskRoot() ? 1 : 0;
    }
}
