/*
 * Checks how UriRules sorts and formats URIs, with Robolectric supplying a working
 * android.net.Uri. The tests cover which URIs count as web pages, which are sent to the browser,
 * how display names are built and shortened, and what a tel link keeps. Each test only calls
 * static methods, so no state passes between tests.
 */
package com.ixlerel.dev631029.app789861;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriRulesTest {

    @Test
    public void webUrisAreWebLinksAndTheAppsOwnPages() {
        // The scheme match ignores case, so "HTTPS" still counts as web.
        assertTrue(UriRules.isWebUri(Uri.parse("HTTPS://example.com/a")));
        // A file URI counts as web only under the app's asset path; a file on storage does not.
        assertTrue(UriRules.isWebUri(Uri.parse("file:///android_asset/page/index.html")));
        assertFalse(UriRules.isWebUri(Uri.parse("file:///sdcard/page.html")));
        assertFalse(UriRules.isWebUri(Uri.parse("myapp://open")));
    }

    @Test
    public void onlyWebLinksToBrowserHostsLeaveForTheBrowser() {
        assertTrue(UriRules.opensInBrowser(Uri.parse("https://PLAY.google.com/store/apps/details?id=x")));
        // The browser host has to be the URI's host; the same text in the path is not enough.
        assertFalse(UriRules.opensInBrowser(Uri.parse("https://example.com/play.google.com")));
        // A non-web scheme with a browser host still stays out of the browser.
        assertFalse(UriRules.opensInBrowser(Uri.parse("market://play.google.com/details")));
    }

    @Test
    public void displayNamesAreHostsShortened() {
        assertEquals("www.example.com", UriRules.getDisplayName(Uri.parse("http://www.example.com/a/b")));
        // A URI with no host falls back to its whole string.
        assertEquals("mailto:a@b.c", UriRules.getDisplayName(Uri.parse("mailto:a@b.c")));
        assertEquals("example.com", UriRules.shortenDisplayName("www.example.com"));
        // This host is 40 characters long, so it is cut to exactly 30 characters, the last of
        // which is an ellipsis.
        String shortened = UriRules.shortenDisplayName("a-very-long-host-name.example-domain.com");
        assertEquals(30, shortened.length());
        assertTrue(shortened.endsWith("\u2026"));
    }

    @Test
    public void telLinksKeepOnlyWhatADialerDials() {
        // Spaces, parentheses, dashes and dots are dropped and the leading plus is kept.
        assertEquals("+31201234567", UriRules.normalizeTel(Uri.parse("tel:+31 (20) 123-45.67")).getSchemeSpecificPart());
        // The escaped %23 decodes to '#', which survives along with '*'.
        assertEquals("*21#", UriRules.normalizeTel(Uri.parse("tel:*21%23")).getSchemeSpecificPart());
    }
}
