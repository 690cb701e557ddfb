/*
 * Drives the Custompage activity under Robolectric. Its WebViewClient and WebChromeClient are
 * reached through ShadowWebView, and their callbacks are called directly, the way WebView would
 * call them. The first test checks the initial asset page and which app each link scheme is handed
 * to. The second checks error recovery, refresh, back navigation after the renderer is gone, and
 * the geolocation answer. Started intents come off the shadow activity's queue in order, so each
 * getNextStartedActivity belongs to the shouldOverrideUrlLoading call just before it.
 */
package com.ixlerel.dev631029.app789861;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void opensItsPageAndHandsLinksToTheRightApps() {
        Custompage_1592295423_660b178ca2 activity =
                Robolectric.buildActivity(Custompage_1592295423_660b178ca2.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webView1);
        ShadowWebView shadowWeb = shadowOf(web);
        // The first page loaded is index.html in the asset folder named after the activity.
        assertEquals("file:///android_asset/Custompage_1592295423_660b178ca2/index.html", shadowWeb.getLastLoadedUrl());
        WebViewClient client = shadowWeb.getWebViewClient();

        // Returning true keeps the link out of the WebView and starts a dial intent instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:+1 (555) 123-4567"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        // "+1 (555) 123-4567" reaches the dialer as "+15551234567".
        assertEquals("+15551234567", dial.getData().getSchemeSpecificPart());
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:someone@example.com"));
        assertEquals(Uri.parse("mailto:someone@example.com"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(client.shouldOverrideUrlLoading(web, "geo:52.1,4.3"));
        // A geo link is handed on with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // A plain http page stays in the WebView, and no intent is queued.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:8789/page.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "MyApp://open/1"));
        // The scheme "MyApp" reaches the intent data in lower case, as "myapp".
        assertEquals(Uri.parse("myapp://open/1"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://play.google.com/store/apps"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        // Links to a browser host go out with the BROWSABLE category.
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));

        // From here on, starting an activity that nothing resolves fails, so the market link has
        // no handler.
        shadowOf((Application) activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=x"));
        // The failure ends in a toast rather than a crash, and the link is still reported as
        // handled.
        assertEquals(activity.getString(R.string.no_app_found_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadOffersRetryAndRefreshBackAndLocationBehave() {
        Custompage_1592295423_660b178ca2 activity =
                Robolectric.buildActivity(Custompage_1592295423_660b178ca2.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webView1);
        ShadowWebView shadowWeb = shadowOf(web);
        WebViewClient client = shadowWeb.getWebViewClient();

        String page = "http://127.0.0.1:8789/page.html";
        // The page is reported as started before the error, matching WebView's order of callbacks.
        client.onPageStarted(web, page, null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "down", page);
        // On error the view switches to about:blank and shows a retry dialog.
        assertEquals("about:blank", shadowWeb.getLastLoadedUrl());
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any reload posted by the retry click run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, shadowWeb.getLastLoadedUrl());

        // Loading about:blank first proves that refresh loads the page's URL again instead of
        // reloading whatever is showing.
        web.loadUrl("about:blank");
        // The refresh item is handled, and the call returns true.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh)));
        assertEquals(page, shadowWeb.getLastLoadedUrl());

        shadowWeb.pushEntryToHistory("http://127.0.0.1:8789/a.html");
        shadowWeb.pushEntryToHistory(page);
        // With two history entries the view can go back, so the back key calls goBack once and is
        // consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowWeb.getGoBackInvocations());
        // After the renderer dies there is no history to walk, and back reaches the activity.
        client.onRenderProcessGone(web, null);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowWeb.getGoBackInvocations());

        // The value starts as true, so the later check passes only if the callback is called with
        // allow set to false.
        final boolean[] allowed = {true};
        shadowWeb.getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1",
                new GeolocationPermissions.Callback() {
                    @Override
                    public void invoke(String origin, boolean allow, boolean retain) {
                        allowed[0] = allow;
                    }
                });
        assertFalse(allowed[0]);
    }
}
