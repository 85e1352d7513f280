/*
 * Shows a company's website inside an embedded WebView, with back and forward controls whose
 * enabled state follows the WebView's history. The company comes in through newInstance as a
 * Parcels-wrapped argument and is unwrapped in onCreate. setWebsite may override the address
 * before loadWebsite runs. loadWebsite needs the view to exist: it installs a client, loads the
 * page and posts a website analytics event for the company. The button handlers and the client
 * apply the same enable/disable check, and onDestroyView detaches the client.
 */
package com.fenbetor.fenbetor.gifts

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenbetor.di.component
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Company
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.extensions.retryWithEB
import com.fenbetor.fenbetor.services.server.RxServerService
import com.fenbetor.fenbetor.system.controllers.ExtendedCycleFragment
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.web_fragment.view.*
import org.parceler.Parcels
import org.threeten.bp.Instant

class WebFragment : ExtendedCycleFragment() {
    /**
     * Set only in onCreate, so loadWebsite and anything else reading it must run after onCreate.
     */
    private lateinit var mCompany: Company
    /**
     * Optional override from setWebsite; when null, loadWebsite falls back to the company's own
     * website.
     */
    private var mWebsite: String? = null

    @Inject
    lateinit var rxRoutes: RxServerService

    override fun onAttach(context: Context?) {
        // Injection happens before super so rxRoutes is ready by the time any later lifecycle step
        // could use it; both onAttach overloads do this for callers that reach either one.
        component().inject(this)
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity?) {
        component().inject(this)
        super.onAttach(activity)
    }

    object Keys {
        val company = "com.fenbetor.fenbetor.gifts.web_fragment.company"
    }

    companion object {
        fun newInstance(company: Company): WebFragment {
            val args = Bundle()
            // Company is wrapped with Parcels so it can travel in the Bundle; onCreate reverses
            // this with Parcels.unwrap under the same key.
            args.putParcelable(Keys.company, Parcels.wrap(company))
            val fragment = WebFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(arguments: Bundle?, savedInstanceState: Bundle?) {
        super.onCreate(arguments, savedInstanceState)
        // A missing argument bundle is fatal, since mCompany would otherwise stay uninitialised.
        if (arguments == null) throw needArgumentsException
        mCompany = Parcels.unwrap(arguments.getParcelable(Keys.company))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.web_fragment, container, false)
    }

    override fun onPreRestoreViewState(view: View) {
        super.onPreRestoreViewState(view)
        this.view.webFragmentBackButton.setOnClickListener {
            onBackButton()
        }
        this.view.webFragmentForwardButton.setOnClickListener {
            onForwardButton()
        }
    }

    override fun onDestroyView() {
        // Clears the client so its onLoadResource callback, which dereferences this fragment's
        // views, stops firing once the view is torn down.
        view.webFragmentWebView!!.webViewClient = null
        super.onDestroyView()
    }

    fun onBackButton() {
        view.webFragmentWebView!!.goBack()
        // History is read right after goBack; the client recomputes the same state on each
        // resource load as the page changes.
        if (view.webFragmentWebView!!.canGoBack()){
            view.webFragmentBackButton!!.isEnabled = true
            view.webFragmentBackImage!!.isEnabled = true
        }
        else{
            view.webFragmentBackButton!!.isEnabled = false
            view.webFragmentBackImage!!.isEnabled = false
        }
        if (view.webFragmentWebView!!.canGoForward()){
            view.webFragmentForwardButton!!.isEnabled = true
            view.webFragmentForwardImage!!.isEnabled = true
        }
        else{
            view.webFragmentForwardButton!!.isEnabled = false
            view.webFragmentForwardImage!!.isEnabled = false
        }
    }

    fun onForwardButton() {

        view.webFragmentWebView!!.goForward()
        if (view.webFragmentWebView!!.canGoBack()){
            view.webFragmentBackButton!!.isEnabled = true
            view.webFragmentBackImage!!.isEnabled = true
        }
        else{
            view.webFragmentBackButton!!.isEnabled = false
            view.webFragmentBackImage!!.isEnabled = false
        }
        if (view.webFragmentWebView!!.canGoForward()){
            view.webFragmentForwardButton!!.isEnabled = true
            view.webFragmentForwardImage!!.isEnabled = true
        }
        else{
            view.webFragmentForwardButton!!.isEnabled = false
            view.webFragmentForwardImage!!.isEnabled = false
        }
    }

    fun setWebsite(website: String) {
        mWebsite = website
    }

    fun loadWebsite() {

        var website = mWebsite ?: mCompany.website
        // Prefix a scheme when the address has none
        if (!website.contains("http") && !website.contains("https")) {
            website = "http://$website"
        }
        view.webFragmentWebView!!.webViewClient = object : WebViewClient() {

            // Runs for every resource a page loads, so the buttons are kept in step with history
            // during and after each navigation.
            override fun onLoadResource(view: WebView, url: String) {
                super.onLoadResource(view, url)
                if (this@WebFragment.view.webFragmentWebView!!.canGoBack()){
                    this@WebFragment.view.webFragmentBackButton!!.isEnabled = true
                    this@WebFragment.view.webFragmentBackImage!!.isEnabled = true
                }
                else{
                    this@WebFragment.view.webFragmentBackButton!!.isEnabled = false
                    this@WebFragment.view.webFragmentBackImage!!.isEnabled = false
                }
                if (this@WebFragment.view.webFragmentWebView!!.canGoForward()){
                    this@WebFragment.view.webFragmentForwardButton!!.isEnabled = true
                    this@WebFragment.view.webFragmentForwardImage!!.isEnabled = true
                }
                else{
                    this@WebFragment.view.webFragmentForwardButton!!.isEnabled = false
                    this@WebFragment.view.webFragmentForwardImage!!.isEnabled = false
                }

            }
        }
        // Controls start disabled until the first onLoadResource callback works out the real
        // back/forward state.
        view.webFragmentForwardButton!!.isEnabled = false
        view.webFragmentForwardImage!!.isEnabled = false
        view.webFragmentBackButton!!.isEnabled = false
        view.webFragmentBackImage!!.isEnabled = false
        view.webFragmentWebView!!.settings.javaScriptEnabled = true
        view.webFragmentWebView!!.settings.setSupportZoom(true)
        view.webFragmentWebView!!.loadUrl(website)
        // Each location id is converted to Int before being sent with the event.
        val locationIds = mCompany.locations.map { it.id.toInt() }
        rxRoutes.postCompanyAnalyticalEvent(
                mCompany.id,
                RxServerService.AnalyticEvent.WEBSITE.intValue,
                Store.instance.currentSection,
                Store.instance.currentCategory,
                locationIds,
                Instant.now().toEpochMilli()
        ).subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retryWithEB()
                .publish()
                .connect()
    }

}
