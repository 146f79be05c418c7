package app.handlers;

import android.webkit.WebViewClient;

/**
 * A plain WebViewClient: with it set, links open inside the WebView (WebActivity's back key walks that history)
 * instead of in the browser.
 */
public final class PageWebViewClient extends WebViewClient {
}
