package com.fenbetor.fenbetor.system;

import android.webkit.WebViewClient;

/**
 * Web View client that keeps the default WebViewClient behaviour.
 */
public class httpWebViewClient extends WebViewClient {
}
