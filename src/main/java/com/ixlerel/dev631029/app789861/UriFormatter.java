package com.ixlerel.dev631029.app789861;

import android.net.Uri;

/**
 * Readies links for the intents that hand them to other apps.
 */
public final class UriFormatter {

    private UriFormatter() {
    }

    /**
     * The link ready for its intent. The code is the caller's; no link needs more than its normal
     * form.
     */
    public static Uri format(Uri uri, int code) {
        return normalize(uri);
    }

    /**
     * The link with its scheme in lower case, as intent filters match it.
     */
    public static Uri normalize(Uri uri) {
        return uri.normalizeScheme();
    }
}
