package com.ixlerel.dev631029.app789861;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * Which links the web page screen loads itself, which go to the browser, and how a link is named
 * in a message.
 */
public final class UriRules {

    /**
     * The hosts whose web links leave the app for the system browser.
     */
    public static final List<String> BROWSER_HOSTS = Arrays.asList("play.google.com");

    private static final int MAX_DISPLAY_NAME = 30;

    private UriRules() {
    }

    /**
     * Web links and the app's own pages, which the WebView loads in place.
     */
    public static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || uri.toString().startsWith("file:///android_asset/");
    }

    public static boolean opensInBrowser(Uri uri) {
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && uri.getHost() != null && BROWSER_HOSTS.contains(uri.getHost().toLowerCase());
    }

    /**
     * The host of a link that has one, else the whole link.
     */
    public static String getDisplayName(Uri uri) {
        String host = uri.getHost();
        return host == null || host.equals("") ? uri.toString() : host;
    }

    /**
     * The name without a leading "www.", cut to 30 characters with an ellipsis.
     */
    public static String shortenDisplayName(String name) {
        if (name.startsWith("www.")) {
            name = name.substring(4);
        }
        return name.length() > MAX_DISPLAY_NAME ? name.substring(0, MAX_DISPLAY_NAME - 1) + "\u2026" : name;
    }

    /**
     * The number with the spaces, dashes, dots and brackets that a page writes taken out.
     */
    public static Uri normalizeTel(Uri uri) {
        return Uri.fromParts("tel", uri.getSchemeSpecificPart().replaceAll("[^0-9+*#,;]", ""), null);
    }
}
