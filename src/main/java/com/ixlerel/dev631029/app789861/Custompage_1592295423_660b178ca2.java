/*
 * Hosts a WebView screen that loads a bundled asset page or a configured start URL, shows load
 * progress through a refresh menu item, and routes links by scheme to the browser, other apps or
 * the WebView itself. onCreate configures the WebView and attaches two inner clients that share
 * the activity's fields. The chrome client answers storage-quota and geolocation prompts, and
 * hands permission results back through the pending callback fields. The view client records
 * currentUrl and lastUrl, toggles the loading indicator, and offers a retry on main-page failures.
 * Lifecycle callbacks pause and resume the WebView and cookie syncing, which needs the
 * CookieSyncManager instance created in onCreate first.
 */
package com.ixlerel.dev631029.app789861;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *
 * class Custompage_1592295423_660b178ca2
 *
 * Activity to host a WebView object
 *
 * It handles:
 * - Offering a retry on page load errors
 * - Showing error messages on page failure
 * - Zoom and scrolling settings
 * - Location permissions
 * - Handling all whitelisted and custom schemes
 *
 */
@SuppressWarnings("unused")
public class Custompage_1592295423_660b178ca2 extends AndromoActivity {

    /**
     * Holds -1 until onCreate reads the real value from ActivityIntents; any other value is kept
     * as is.
     */
    int startupState = -1;
    private int lastRequestCode = -1;
    /**
     * One static checker serves all instances; isParentReachable queries it with the key
     * "material".
     */
    private static ThemeHelper parentChecker = new ThemeHelper();
    /**
     * While true, the catch-all branch in handleUrlOverride returns for every scheme not matched
     * before it. So the sms/smsto branch, which requires false, and the later asset and
     * about:blank branches are never reached.
     */
    private boolean handleCustomSchemes = true;

    /**
     * Set to null by onRenderProcessGone, which is why the lifecycle, key and menu code check it
     * before use.
     */
    WebView webView;
    /**
     * Assigned in onCreateOptionsMenu, so it stays null if a page starts loading before the menu
     * exists; the indicator code checks for that.
     */
    MenuItem refreshItem;
    /**
     * Last URL a page load started with, skipping about:blank. Refresh reloads it, and
     * handleLoadError compares against it to tell main-page failures from others.
     */
    private String currentUrl;
    /**
     * True only between onResume and onPause; the retry dialog is shown only while it is true.
     */
    private boolean isResumed;
    /**
     * Set by onPageStarted and cleared by onPageFinished, so a menu inflated mid-load can still
     * show the indicator.
     */
    private boolean isLoading = false;
    /**
     * Gates both the WebView geolocation setting and the answer given to each geolocation prompt.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives built-in zoom, zoom support, overview mode and wide viewport together in onCreate.
     */
    private boolean zoomEnabled = true;

    // geolocation
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    /**
     * Set together with pendingGeoCallback when a prompt needs runtime permission, and consumed in
     * onRequestPermissionsResult for request code 1.
     */
    private String pendingGeoOrigin = null;

    /**
     * Fine and coarse location are always requested together under request code 1, the code that
     * onRequestPermissionsResult waits for.
     */
    private static String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isParentReachable(this, "material");
    }

    /**
     * Class names of the parent activities of this activity.
     *
     * @see #isParentReachable()
     */
    @Override
    public String[] getParentClassNamesArray() {
        // Returns the parent activity class names from the string array resource, so the list
        // lives in resources rather than code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage_1592295423_660b178ca2_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Reads the startup state only once, so a value set before onCreate is not overwritten.
		if (startupState == -1) {
			startupState = ActivityIntents.getStartupState(this);
		}

        setToolbarTitle(R.string.Custompage_1592295423_660b178ca2_activity_title);

        // Must run before the CookieSyncManager.getInstance() calls in onPause, onResume and
        // onPageFinished.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new CustomWebChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new CustomWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Builds the path from the package name, e.g. /data/data/<package>/databases/.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode and third-party cookies are set only on API levels that have
            // these settings.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            // The plugin state is set only on API levels above ECLAIR_MR1.
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Allows pinch zoom without drawing the on-screen zoom buttons.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Each download is handed to another app as ACTION_VIEW with the URL and MIME type. If no
        // app matches, BrowserHelper.openUrl is used instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app found to open intent
                    BrowserHelper.openUrl(webView.getContext(), url);
                }
            }
        });

        // Starts empty, but getStringExtra returns null when the extra is absent, so both cases
        // are checked before loading.
        String pageFile = "";

        Intent intent = getIntent();
        if (intent != null) {
            pageFile = intent.getStringExtra("com.ixlerel.dev631029.app789861.NAVIGATION_PAGE");
        }

        // load webpage
        if (pageFile != null && !pageFile.equals("")) {
            String url = "file:///android_asset/Custompage_1592295423_660b178ca2" + pageFile;
            webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            // Saved history is used only when no page extra is given, so an explicit page always
            // wins over restored state.
            webView.restoreState(savedInstanceState);
        } else {
            // no valid url found, try last resort
            webView.loadUrl(getString(R.string.Custompage_1592295423_660b178ca2_webview_content));
        }

        // setup ads
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Banner.placement, false);
    }

    /**
     * Save any current WebView state
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreate; it is skipped once the WebView has been destroyed
        // and nulled.
        if (webView != null)
            webView.saveState(outState);
    }

    /**
     * Permission request callback for location enabled WebViews.
     *
     * Resolves the pending geolocation callback with whether all
     * requested permissions were granted.
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 1 with both pending values set is handled here; anything else goes to
        // the superclass.
        if (requestCode != 1 || pendingGeoCallback == null || pendingGeoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        boolean allPermissionsGranted = true;
        // An empty result array, as when the request is interrupted, counts as denied, just like
        // any single non-granted entry.
        if (grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        } else {
            allPermissionsGranted = false;
        }

        // Passing false as the last argument means the decision is not retained, so the page will
        // be prompted again next time.
        pendingGeoCallback.invoke(pendingGeoOrigin, allPermissionsGranted, false);

        // Clearing both fields means a repeated or late result falls through to the superclass
        // instead of invoking the callback again.
        pendingGeoCallback = null;
        pendingGeoOrigin = null;
    }

    protected final void showLoadingIndicator() {
        if (refreshItem != null) {
            // Expanding the refresh item's action view shows the loading state; onPageFinished
            // collapses it again.
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    /**
     * Intercept a back key press to go back in WebView
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when it cannot go back does the key reach the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        // If a load started before the menu existed, the indicator is shown now.
        refreshItem = menu.findItem(R.id.refresh);
        if (isLoading) {
            showLoadingIndicator();
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * If refresh button is selected, load currentUrl
     *
     * @param menuItem
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        if (itemId == R.id.refresh) {
            if (webView != null) {
                // currentUrl is preferred over reload() because after a load error the WebView
                // shows about:blank. Reload would only reload the blank page, while currentUrl
                // still holds the failed address.
                if (currentUrl != null)
                    webView.loadUrl(currentUrl);
                else
                    webView.reload();
            }

            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Stop updates and pause web content
     */
    @Override
    public void onPause() {
        super.onPause();

        // Called through reflection by name; a missing method or a failed call is silently
        // ignored.
        invokeWebViewMethod("onPause");

        // requires CookieSyncManager.createInstance() to have been called
        //noinspection deprecation
        CookieSyncManager.getInstance().stopSync();

        // Blocks the error dialog while the activity is not in the foreground.
        isResumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resume updates and resume web content
     */
    @Override
    public void onResume() {
        super.onResume();

        // Mirrors onPause: resumes the WebView and cookie syncing, then allows error dialogs
        // again.
        invokeWebViewMethod("onResume");

        // requires CookieSyncManager.createInstance() to have been called
        //noinspection deprecation
        CookieSyncManager.getInstance().startSync();

        isResumed = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Load the content ad again on a delayed ad load
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Reloads the banner into the same container used in onCreate.
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Banner.placement, false);

    }

    /**
     * Looks up a public no-argument WebView method by name and invokes it. All three reflective
     * exceptions are swallowed, so this never throws, and it does nothing when webView is null.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     *
     * class CustomWebChromeClient
     *
     * Custom chrome client to handle the JavaScript database quota
     * and geolocation permission prompts.
     *
     */
    final class CustomWebChromeClient extends WebChromeClient {

        /**
         * The quota is set to twice the estimate, e.g. an estimatedSize of 5 MB yields a 10 MB
         * quota, whatever the current quota is.
         */
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // grant twice the estimated database size
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // With geolocation off, the origin is denied at once, without asking the user or the
            // system.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }
            // Both fine and coarse permission must already be granted to allow immediately; if
            // either is missing, the request path runs.
            if (ContextCompat.checkSelfPermission(Custompage_1592295423_660b178ca2.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(Custompage_1592295423_660b178ca2.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // save pending callback
                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;

                // handle asking for permission
                boolean shouldShowPermissionRationale;

                // A rationale is shown if the system asks for one for either permission.
                shouldShowPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1592295423_660b178ca2.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1592295423_660b178ca2.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION);

                // no rationale needed, request right away
                if (!shouldShowPermissionRationale) {
                    // The answer arrives asynchronously in onRequestPermissionsResult, which
                    // resolves the pending callback saved above.
                    ActivityCompat.requestPermissions(Custompage_1592295423_660b178ca2.this,
                            LOCATION_PERMISSIONS, 1);

                    return;
                }

                // explain the request before asking again
                final String message = getString(R.string.location_permission_request);

                // OK requests the permissions, reaching onRequestPermissionsResult as above;
                // Cancel denies the pending origin directly.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Custompage_1592295423_660b178ca2.this,
                                        LOCATION_PERMISSIONS, 1);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                break;
                        }
                    }
                };

                // Dismissing the dialog with back or an outside touch counts as a denial too.
                DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                    }
                };

                new AlertDialog.Builder(Custompage_1592295423_660b178ca2.this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .setOnCancelListener(cancelListener)
                        .create()
                        .show();

            } else {
                // Both permissions are already held, so the origin is allowed, again without
                // retaining the decision.
                callback.invoke(origin, true, false);
            }
        }

    }

    /**
     *
     * class CustomWebViewClient
     *
     * Custom web view client to handle important events such as load errors
     * and scheme handling.
     *
     */
    final class CustomWebViewClient extends WebViewClient {

        /**
         * Last URL seen by the override logic, starting empty. The about:blank branch uses it to
         * return to, or re-run handling for, the previous target.
         */
        String lastUrl = "";

        /**
         *
         * Offer a retry when the current page fails to load
         */
        @SuppressWarnings("deprecation")
        private void handleLoadError(final WebView view, String url) {
            // Errors for any URL other than the current main page are ignored, e.g. subresources
            // reported through the request-based callback.
            if (currentUrl == null ||
                    !currentUrl.equals(url)) {
                return;
            }

            // Replaces the error page with a blank one. onPageStarted skips about:blank, so
            // currentUrl still names the failed page for Retry and refresh.
            view.loadUrl("about:blank");

            // about:blank is still loaded when paused or finishing, but no dialog is shown then.
            if (!isResumed || isFinishing()) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1592295423_660b178ca2.this);
            builder.setTitle("No Internet connection");
            builder.setMessage("Please check your connection and try again.");
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retry reloads the failed page; a new failure of the same URL shows the
                    // dialog again.
                    if (currentUrl != null) {
                        view.loadUrl(currentUrl);
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The crashed WebView is destroyed and dropped so later calls skip it. Returning true
            // tells the system the crash was handled, so the app process is not killed.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is excluded so the blank page loaded after an error does not replace the
            // URL to retry.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            // The flag is set before the indicator call so onCreateOptionsMenu can catch up if the
            // menu is inflated later.
            isLoading = true;
            showLoadingIndicator();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            isLoading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }

            // requires CookieSyncManager.createInstance() to have been called
            //noinspection deprecation
            CookieSyncManager.getInstance().sync();

            // Clearing history after the blank page finishes keeps back navigation from landing on
            // it or on the failed page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        /**
         * Handle a failed page load.
         *
         * @param view
         * @param errorCode
         * @param description
         * @param failingUrl
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            // Older callback form; it gives the failing URL directly and uses the same handler.
            handleLoadError(view, failingUrl);
        }

        /**
         * Handle a failed page load.
         *
         * @param view
         * @param request
         * @param error
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
            // Newer callback form; it also fires for subresources, which the currentUrl check in
            // handleLoadError filters out.
            handleLoadError(view, request.getUrl().toString());
        }

        /**
         * Leave request interception to the super class.
         *
         * @param view
         * @param url
         * @return
         */
        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Returning the superclass result leaves every request to the WebView's normal
            // loading.
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Intercept a navigation or server redirection. Returns true if
         * the url was handled here.
         *
         * @param view
         * @param urlStr
         * @return
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String urlStr) {
            // block null or empty urls
            if (urlStr == null || urlStr.equals("")) {
                // Null or empty targets are swallowed by returning true, and are recorded as
                // lastUrl.
                lastUrl = urlStr;
                return true;
            }

            final Uri uri = Uri.parse(urlStr);

            return handleUrlOverride(view, uri);
        }

        /**
         * Intercept a navigation or server redirection. Returns true if
         * the url was handled here.
         *
         * @param view
         * @param request
         * @return
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            // Both callback forms reach the same handleUrlOverride, so scheme rules live in one
            // place.
            return handleUrlOverride(view, request.getUrl());
        }

        /**
         * Returns whether an activity started; any exception counts as failure. A fallbackStringId
         * of 0 suppresses the toast.
         */
        private boolean launchIntentWithFallback(final String action, final Uri uri, final int fallbackStringId) {
            lastUrl = uri.toString();

            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
            } catch (Exception e) {
                // no app found to open intent
                if (fallbackStringId != 0) {
                    Toast.makeText(getApplicationContext(), fallbackStringId, Toast.LENGTH_SHORT).show();
                }

                return false;
            }

            return true;
        }

        /**
         * Like launchIntentWithFallback, but the intent comes from
         * BrowserHelper.createSchemeIntent, and failure always shows the generic no-app toast.
         */
        private boolean launchSchemeIntent(final Uri uri, final String scheme) {
            lastUrl = uri.toString();

            try {
                Intent intent = BrowserHelper.createSchemeIntent(uri, scheme);
                startActivity(intent);
            } catch (Exception e) {
                // no app found to open intent
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        }

        /**
         * Returning true means the WebView must not load the URI itself. Checks run in order:
         * browser rules first, then fixed schemes, then the handleCustomSchemes catch-all. The
         * first match wins.
         */
        private boolean handleUrlOverride(final WebView view, final Uri uri) {
            final String scheme = uri.getScheme();
            final String url = uri.toString();

            // URIs matched by UriRules go to the system browser ahead of all scheme checks.
            boolean openInBrowser = UriRules.opensInBrowser(uri);

            if (openInBrowser) {
                // open in system browser
                if (!BrowserHelper.openInBrowser(Custompage_1592295423_660b178ca2.this, uri)) {
                    // no app found to open intent
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriRules.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
                }

                // Recorded even when the browser could not be opened, so about:blank later has a
                // target.
                lastUrl = uri.toString();

                return true;
            } else if ("tel".equals(scheme)) {
                // tel links are normalized, formatted and opened in the dialer. True is returned
                // whether or not a dialer exists, so the WebView never tries to load tel: itself.
                launchIntentWithFallback(Intent.ACTION_DIAL, UriFormatter.format(UriRules.normalizeTel(uri), 5432), R.string.dialer_not_available);

                return true;
            } else if (!handleCustomSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // Reached only when handleCustomSchemes is false, as the condition shows.
                launchSchemeIntent(UriFormatter.format(uri, 5432), scheme);

                return true;
            } else if ("mailto".equals(scheme)) {
                // This and the geo, market and vnd.youtube branches each return true regardless of
                // the launch result; failure shows up only as the given toast.
                launchIntentWithFallback(Intent.ACTION_VIEW, UriFormatter.format(uri, 5418), R.string.no_email_clients_configured);

                return true;
            } else if ("geo".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriFormatter.format(uri, 5418), R.string.no_app_found_to_open_map_location);

                return true;
            } else if ("market".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriFormatter.format(uri, 5432), R.string.no_app_found_to_open_market_link);

                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, UriFormatter.format(uri, 5383), R.string.no_app_found_to_open_url);

                return true;
            } else if (handleCustomSchemes) {
                // andromo, custom, unhandled schemes
                boolean success = false;
                // Stays null if normalization is never reached or throws, which picks the display
                // name used in the failure toast below.
                Uri normalizedUri = null;
                String normalizedUrlStr = null;

                try {
                    // Web URIs are left to the WebView by returning false; the return leaves
                    // before success is set, so the failure report is skipped.
                    if (UriRules.isWebUri(uri)) {
                        // handle as regular web request
                        lastUrl = url;
                        return false;
                    } else {
                        // open in new activity
                        normalizedUri = UriFormatter.normalize(uri);
                        normalizedUrlStr = normalizedUri.toString();

                        try {
                            // A missing handler is caught here, so success still becomes true; any
                            // other exception skips to the outer catch.
                            BrowserHelper.openUrl(view.getContext(), normalizedUrlStr);
                        } catch (ActivityNotFoundException e) {
                            // no app found to open intent
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }

                        lastUrl = normalizedUrlStr;
                    }

                    // expected success
                    success = true;
                } catch (Exception e) {
                    // reported below
                }

                // The failure toast uses the shortened name for web URIs and the normalized name
                // once normalization succeeded. Otherwise it uses the raw URI, and lastUrl follows
                // the same choice.
                if (!success) {
                    if (UriRules.isWebUri(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriRules.shortenDisplayName(UriRules.getDisplayName(uri))), Toast.LENGTH_SHORT).show();
                        lastUrl = url;
                    } else if (normalizedUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriRules.getDisplayName(normalizedUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = normalizedUrlStr;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriRules.getDisplayName(uri)), Toast.LENGTH_SHORT).show();
                        lastUrl = url;
                    }
                }

                return true;
            } else if ("file:///android_asset/webkit/".equals(url)) {
                // This asset path is loaded by the WebView unchanged.
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // on about:blank, go back to the last url; if it used one of the
                // handled schemes, run the scheme handling for it again
                Uri lastLoadedUri = Uri.parse(lastUrl);
                // Becomes true only if lastUrl parses with one of the listed schemes; an empty
                // lastUrl has no scheme and falls to loadUrl.
                boolean handleScheme = false;

                if (lastLoadedUri != null) {
                    String lastLoadedScheme = lastLoadedUri.getScheme();
                    // These are the schemes handled in branches above, plus one further custom
                    // scheme.
                    handleScheme = "andromo".equals(lastLoadedScheme)
                            || "tel".equals(lastLoadedScheme)
                            || "mailto".equals(lastLoadedScheme)
                            || "geo".equals(lastLoadedScheme)
                            || "market".equals(lastLoadedScheme)
                            || "vnd.youtube".equals(lastLoadedScheme)
                            || "sms".equals(lastLoadedScheme)
                            || "smsto".equals(lastLoadedScheme);
                }

                // For example, if lastUrl is a tel: link, the dialer is launched again rather than
                // staying on the blank page. Otherwise the previous URL is reloaded in the
                // WebView.
                if (handleScheme) {
                    // perform the scheme handling code
                    handleUrlOverride(view, lastLoadedUri);
                } else {
                    view.loadUrl(lastUrl);
                }

                return true;
            }

            // Any remaining URL is recorded and loaded by the WebView itself.
            lastUrl = url;

            return false;
        }

        /**
         * Left empty, so resource loads trigger no extra handling.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
        }

    }

}
