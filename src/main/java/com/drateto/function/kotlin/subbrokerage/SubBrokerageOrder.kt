/*
 * Hosts a web form in the fragment's WebView and links it to the app. onCreateView sets up the
 * WebView and its page-finished hook. onViewCreated then picks a random server from the stored
 * "qac" list, loads that server's form URL and records its origin. When a page from that origin
 * finishes loading, client and device values are passed into the page's setPreFormData function.
 * The page replies through notify, whose commands go back or open a link externally.
 */
package com.drateto.function.kotlin.subbrokerage

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.lifecycleScope

import c9.PrefStore

import com.drateto.function.BaseFragment
import com.drateto.function.DetailLayoutIds
import com.drateto.function.DetailViewIds
import com.drateto.variable.`object`.AppConfig
import com.drateto.variable.`object`.ConstStrings

import app.bridge.Registry

import java.net.URLDecoder
import java.net.URLEncoder

import kotlinx.coroutines.launch

import kotlin.random.Random

open class SubBrokerageOrder : BaseFragment() {
    private lateinit var layout: View
    protected lateinit var webView: WebView
    /**
     * Holds only the key/value pairs of the latest notify message, because it is cleared at the
     * start of each call.
     */
    protected val params = Bundle()
    /**
     * Origin of the loaded form URL. It stays null until onViewCreated finds a server, and while
     * it is null no data is injected.
     */
    private var formOrigin: String? = null

    override fun onPause() {
        super.onPause()
        if (updater.isRunning) updater.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ps = PrefStore(requireContext())
        ps.load()
        if (ps.contains("qac")) {
            val servers = ps.getString("qac", "")
            val serverArray = servers.split(",")
            if (serverArray.isNotEmpty()) {
                // Picks one base at random to spread loads over the listed servers. Each base must
                // end with a slash, because the path is appended directly.
                val index = Random.nextInt(0, serverArray.size);
                val formUrl = "${serverArray[index]}public/v1/uss/form"
                formOrigin = originOf(formUrl)
                webView.loadUrl(formUrl)
            }
        }
    }
  
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        layout = LayoutInflater.from(activity).inflate(DetailLayoutIds.fragment_sub_brokerage_order, container, false)

        webView = layout.findViewById<WebView>(DetailViewIds.webView)!!

        // Exposes notify to page script as external.notify. onDestroyView removes it again.
        webView.addJavascriptInterface(this, "external")
        webView.clearCache(true)
        webView.clearHistory()
        val settings = webView.settings
        settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Skips pages from any other origin, so the injected values reach only the form
                // server.
                if (formOrigin == null || originOf(url) != formOrigin) return

                val env = Registry.appHost.run {
                    findAccount(2)
                }
                val addinPermit = if (Registry.appHost.isEnabled(2)) "Y" else "N"

                // Builds nine single-quoted JavaScript arguments. URL-encoding turns quotes into
                // percent escapes, so each value stays inside its literal.
                val data = String.format(
                    "'%s','%s','%s','%s','%s','%s','%s','%s','%s'",
                    URLEncoder.encode(AppConfig.clientId),
                    URLEncoder.encode(AppConfig.serverId),
                    URLEncoder.encode(env ?: ""),
                    URLEncoder.encode(ConstStrings.appKey),
                    URLEncoder.encode("GPHONE"),
                    URLEncoder.encode(Build.VERSION.SDK_INT.toString()),
                    URLEncoder.encode(ConstStrings.deviceId),
                    URLEncoder.encode(addinPermit),
                    URLEncoder.encode(args.getString("wvprops", "")))

                view?.loadUrl("javascript:setPreFormData($data)")
            }
        }
        actionBar.isShown = false
        return layout
    }

    override fun isBackEnabled(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (webView != null) {
            if (layout is ViewGroup) {
                (layout as ViewGroup).removeView(webView)
            }
            webView.removeAllViews()
            webView.clearHistory()
            webView.clearCache(true)
            webView.removeJavascriptInterface("external")
            webView.destroy()
        }
    }

    /**
     * Page script calls this off the main thread, so UI work is launched on the view lifecycle
     * scope. For example, "cmd=back&x" stores cmd="back" and x="", then goes back. A pair such as
     * "a=b=c" keeps only "b".
     */
    @JavascriptInterface
    open fun notify(msg: String?) {
        if (msg == null) return
        params.clear()
        val m = msg.split("&")
        m.forEach {
            val pair = it.split("=")
            if (pair.size > 1) {
                params.putString(pair[0], pair[1])
            } else {
                params.putString(pair[0], "")
            }
        }
        val cmd = params.getString("cmd", "")
        when (cmd) {
            "back" -> viewLifecycleOwner.lifecycleScope.launch { goBack() }

            "openNewPage" -> URLDecoder.decode(params.getString("url")).let { url -> viewLifecycleOwner.lifecycleScope.launch {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing the component and selector leaves the intent implicit, so the system
                // chooses a browsable handler for the URL.
                intent.component = null
                intent.selector = null
                activity.startActivity(intent)
            } }
        }
    }

    private fun originOf(u: String?): String? {
        val uri = Uri.parse(u ?: return null)
        val host = uri.host ?: return null
        return "${uri.scheme?.lowercase()}://${host.lowercase()}:${uri.port}"
    }

    /**
     * With an empty back stack there is nothing to pop, so the menu page is opened instead, with
     * Back set to false.
     */
    fun goBack() {
        if (pageStack().backStackEntryCount == 0) {
            val arg = Bundle()
            arg.putBoolean("Back", false)
            openPage("Menu", arg)
        } else {
            pageStack().popBackStack()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }
}
