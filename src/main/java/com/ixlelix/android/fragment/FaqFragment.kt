/*
 * Shows a fixed FAQ page in a WebView with zoom and JavaScript enabled. Every link stays inside
 * the same WebView. The swipe-refresh spinner is started when loading begins and is stopped by the
 * chrome client once progress reaches 100.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.res2.LayoutRes
import app.res2.ResourceIds
import app.res2.ResourceIds2
import com.ixlelix.android.widget.SwipeRefreshLayout

class FaqFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated before any page load starts, which the chrome client's !! relies
     * on.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    override fun getToolbarTitleRes(): Int = ResourceIds2.faq

    class FaqWebViewClient : WebViewClient() {
        /**
         * Reloads every requested URL in the same view and returns true, so no external browser is
         * opened.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    private val webViewClient = FaqWebViewClient()
    private val chromeClient = object : WebChromeClient() {
        override fun onProgressChanged(webview: WebView, progress: Int) {
            // Only the value 100 stops the spinner. Intermediate progress values leave it running.
            if (progress == 100) swipeRefreshLayout!!.isRefreshing = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes.faq, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        swipeRefreshLayout = view.findViewById<View>(ResourceIds.swipeRefresh) as SwipeRefreshLayout
        val webView = view.findViewById<WebView>(ResourceIds.webView)
        webView.webViewClient = webViewClient
        webView.webChromeClient = chromeClient
        webView.settings.setSupportZoom(true)
        webView.settings.javaScriptEnabled = true
        webView.loadUrl("https://www.help-center.example/faq?mobile=true")
        // The spinner is shown right after loading begins. It stays visible until the chrome
        // client reports 100.
        swipeRefreshLayout!!.isRefreshing = true
    }

    companion object
}
