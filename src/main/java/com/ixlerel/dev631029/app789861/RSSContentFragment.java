/*
 * Builds one entry's page from its arguments: the title, a date line, and a WebView that either
 * renders the entry's HTML or, in open-in-app mode, loads the entry's link.
 */
package com.ixlerel.dev631029.app789861;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * One entry's page: its title, date and content, or the linked page itself in open-in-app mode.
 */
public class RSSContentFragment extends Fragment {

    private WebView webView;

    public static RSSContentFragment newInstance(String title, String link, String html, String dateText,
                                                 boolean openLinkInApp) {
        // The values travel in the arguments Bundle, which Android keeps when it recreates the
        // fragment, so onCreateView can read them again.
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("LINK", link);
        args.putString("HTML", html);
        args.putString("DATE", dateText);
        args.putBoolean("OPEN_LINK_IN_APP", openLinkInApp);
        RSSContentFragment fragment = new RSSContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.rss_content_fragment, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("TITLE"));
        TextView date = view.findViewById(R.id.date);
        date.setText(args.getString("DATE"));
        // DATE is expected to be non-null; an empty string hides the date view instead of leaving
        // a blank line.
        date.setVisibility(args.getString("DATE").equals("") ? View.GONE : View.VISIBLE);

        webView = view.findViewById(R.id.content);
        if (args.getBoolean("OPEN_LINK_IN_APP")) {
            // Links inside the page open in it too.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            reload();
        } else {
            // The link serves as the base URL, so relative links and image paths in the HTML
            // resolve against the entry's page.
            webView.loadDataWithBaseURL(args.getString("LINK"), args.getString("HTML"), "text/html", "UTF-8", null);
        }
        return view;
    }

    /**
     * Loads the entry's link again.
     */
    public void reload() {
        // Needs onCreateView to have run first, since webView is set there.
        webView.loadUrl(getArguments().getString("LINK"));
    }
}
