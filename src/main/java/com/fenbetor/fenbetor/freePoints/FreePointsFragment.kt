/*
 * Screen for earning free points. On its initial create it posts a viewed call to the server. Once
 * its view is restored, it wires a share button and a promo-code field. Pressing Enter posts the
 * typed code with the current epoch-millisecond time and shows the server's alert in a dialog.
 * Sharing builds a plain-text send intent, asks Branch for a short link carrying the logged-in
 * user's name and id, then navigates to the contact book screen. Injection in onAttach must run
 * before any injected field is read.
 */
package com.fenbetor.fenbetor.freePoints

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.findNavController

import com.fenbetor.di.component
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.retryWithEB
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.main.controllers.MainToolbarController
import com.fenbetor.fenbetor.navigation.NavigationRouter
import com.fenbetor.fenbetor.services.server.RxServerService
import com.fenbetor.fenbetor.system.LoadingDialog
import com.fenbetor.fenbetor.system.SystemDialog
import com.fenbetor.fenbetor.system.controllers.ExtendedCycleFragment

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.LinkProperties
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

import javax.inject.Inject

import kotlinx.android.synthetic.main.free_points_fragment.*

import org.threeten.bp.Instant

class FreePointsFragment : ExtendedCycleFragment(), MainToolbarController {
    @Inject
    lateinit var rxRoutes: RxServerService

    @Inject
    lateinit var userRepository: UserRepositoryInterface

    @Inject
    lateinit var navigationRouter: NavigationRouter

    @Inject
    lateinit var errorTracker: ErrorTracker

    /**
     * Injection runs before super so the lateinit fields are set before any base-class callback
     * that follows.
     */
    override fun onAttach(context: Context?) {
        component().inject(this)
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity?) {
        component().inject(this)
        super.onAttach(activity)
    }

    override fun onInitialCreate(arguments: Bundle?) {
        super.onInitialCreate(arguments)
        // take(1) keeps only the first response, so at most one result is logged; failures are
        // only logged and never shown to the user.
        rxRoutes.freePointsViewed().take(1)
                .background()
                .subscribe({
                    Log.v("FreePointsFragment", "Free points viewed call $it")
                }, {
                    Log.e("FreePointsFragment", "Error thrown while attempting to post freePointsViewed call ${it.message}")
                })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no parent container nothing is inflated, and the fragment has no view.
        if (container == null) {
            return null
        }

        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.free_points_fragment, container, false)
    }

    /**
     * Listeners are attached here because the synthetic view lookups need the inflated layout.
     */
    override fun onPostRestoreViewState(view: View) {
        super.onPostRestoreViewState(view)

        shareButton.setOnClickListener {
            onShare()
        }

        // Submits the entered promo code when Enter is pressed
        enterPromoCode!!.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                // The loading dialog cannot be cancelled while the promo request runs, and it is
                // dismissed when the request succeeds or fails.
                val loadingDialog = LoadingDialog()
                loadingDialog.show(this.childFragmentManager, "loadingDialog")
                loadingDialog.isCancelable = false
                // The reply is read as a JSON object with string fields alert_title and
                // alert_body; network() and retryWithEB() are project extensions applied before
                // subscribing.
                rxRoutes.inputPromo(enterPromoCode.text.toString(), Instant.now().toEpochMilli())
                        .network()
                        .retryWithEB()
                        .subscribe({ jsonObject ->
                            val dialog = SystemDialog()
                            dialog.title = jsonObject.get("alert_title").asString
                            dialog.message = jsonObject.get("alert_body").asString
                            dialog.defaultButtonText = "OK"
                            dialog.show(this.childFragmentManager, "dialog")
                            loadingDialog.dismiss()
                        }, { e ->
                            Log.e("FreePointFragInputPromo", e.message)
                            loadingDialog.dismiss()
                        })
            }
            // Returning false leaves every key event unconsumed, so the field still gets Enter and
            // all other keys.
            false
        }

        // The shown share code comes from the store's logged-in user and is read back by onShare
        // for the shared text.
        promoCode.text = Store.instance.loggedInUser.shareCode

    }

    private fun onShare() {
        // The message embeds whatever text promoCode currently shows, which is the share code set
        // in onPostRestoreViewState.
        val shareText = "Join me on Reward Hub for 10 free points and get rewarded for not using your phone! https://rewardhub.example/i/${promoCode!!.text} #RewardHub"
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)

        // The Branch link arrives later in a callback, so the ShareLink extra is added to the
        // intent only when the link is ready.
        generateShareLink().subscribe {
            sendIntent.putExtra("ShareLink", it)
        }

        Intent.createChooser(sendIntent, "Share")
        shareFragment()
    }

    private fun generateShareLink(): Flowable<String> {
        val buo = BranchUniversalObject()
        // The invite link carries the logged-in user's name and id as custom metadata.
        buo.getContentMetadata().customMetadata.put("inviting_user", userRepository.loggedIn.name)
        buo.setContentMetadata(ContentMetadata().addCustomMetadata("inviting_user_id", userRepository.loggedIn.id.toString()))
        val lp = LinkProperties()
        lp.campaign = "Contact Book Invite"
        lp.channel = "App"
        // The URL is emitted only when Branch reports no error. The Flowable never completes, and
        // LATEST keeps just the newest URL if the subscriber lags.
        return Flowable.create<String>({
            // context!! requires the fragment to be attached when the Flowable is subscribed.
            buo.generateShortUrl(context!!, lp, Branch.BranchLinkCreateListener { url, error ->
                if (error == null) {
                    Log.i("BRANCH SDK", "got my Branch link to share: $url")
                    it.onNext(url)
                }
            })
        }, BackpressureStrategy.LATEST)
    }

    private fun shareFragment() {
        (activity as MainNavigationDrawerActivity).findNavController(R.id.navigation_drawer_nav_host_fragment).navigate(R.id.contactBookFragment)
    }

    /**
     * Returning true asks MainToolbarController to show the drawer toggle as the home button on
     * this screen.
     */
    override fun setHomeButtonAsDrawer(): Boolean {
        return true
    }
}
