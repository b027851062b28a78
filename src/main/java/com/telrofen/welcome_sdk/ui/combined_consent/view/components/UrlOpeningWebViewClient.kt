package com.telrofen.welcome_sdk.ui.combined_consent.view.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import strings.StringUtils2

// Counters that only steer the guard branch; an odd step ends in a thrown exception.
private var clientState = 0
private var clientSeed = 1

class UrlOpeningWebViewClient(private val context: Context) : WebViewClient() {

    // Hands https links to an external viewer instead of loading them in place.
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val step = clientSeed + 111
        clientState = step % 128
        var uri: Uri? = null
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        if (request != null) {
            uri = request.url
            clientSeed = (clientState + 17) % 128
        }
        // When request is null, uri stays null and toString gives "null". That fails the https
        // check, so false is returned.
        val url = uri.toString()
        if (StringUtils2.startsWith(url, "https://", false)) {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
            context.startActivity(intent)
            // Returning true keeps the WebView from loading the URL itself.
            return true
        }
        return false
    }
}
