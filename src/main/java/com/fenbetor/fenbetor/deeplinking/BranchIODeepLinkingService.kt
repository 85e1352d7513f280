/*
 * Connects the app's deep-linking contract to the Branch SDK. Starting a session registers a
 * listener that, on success, copies channel, campaign and inviting-user id from the referring
 * params into the shared Store singleton. The same listener hands any "path" to the destination
 * service and reports Branch-link opens to the client-open manager. Sharing stamps a new link with
 * the Store's current campaign and channel, so values saved from an incoming link carry onto
 * outgoing invites. initSession uses getInstance and logs errors; setUpDeepLinking uses
 * getAutoInstance, also reads tilde-prefixed keys, and does nothing when an error arrives.
 */
package com.fenbetor.fenbetor.deeplinking

import android.app.Activity
import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.util.Log

import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.destinations.DestinationInterface
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.user.clientopened.ClientOpenManager
import com.fenbetor.user.clientopened.data.OpenedVia

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.LinkProperties
import io.reactivex.Flowable

import javax.inject.Inject

class BranchIODeepLinkingService @Inject constructor(
        private val userRepository: UserRepositoryInterface,
        private val clientOpenManager: ClientOpenManager,
        private val destinationService: DestinationInterface) : DeepLinkingService {
    private val _tag = "BranchService"

    override fun initSession(context: Context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        val activity = context as Activity

        // Every key is checked with has before getString, because JSONObject.getString throws when
        // the key is absent.
        val referralInitListener = Branch.BranchReferralInitListener { referringParams, error ->
            Log.v(_tag, "$referringParams")

            if (error == null) {

                // params are the deep linked params associated with the link that the user clicked before showing up
                if (referringParams.has("channel")) {
                    val channel = referringParams.getString("channel")

                    // generateShareLink later reads this channel from Store for outgoing links.
                    Store.instance.channel = channel

                }

                if (referringParams.has("campaign")) {
                    val campaign = referringParams.getString("campaign")
                    Store.instance.campaign = campaign
                }

                if (referringParams.has("inviting_user_id")) {
                    val userID = referringParams.getString("inviting_user_id")
                    Store.instance.invitingUserId = userID
                }

                if (referringParams.has("path")) {
                    val path = referringParams.getString("path")
                    // DestinationService only records the target in Store, split off from any id
                    // suffix, rather than navigating here.
                    destinationService.navigateTo(path)
                }

                if (referringParams.has("~referring_link")) {
                    val referringLink = referringParams.getString("~referring_link")

                    // The whole params object is passed on, not just the link.
                    clientOpenManager.onViaChanged(OpenedVia.BranchLink, referringParams)


                    Log.v(_tag, "referring_link with referringParams: $referringLink")

                }

            } else {
                Log.e(_tag, "$error")

            }
        }

        // Passing the intent's data lets Branch resolve the link that launched this activity.
        Branch.getInstance(activity).initSession(referralInitListener, activity.intent.data, activity)


    }

    override fun handleOpenURL(context: Context, url: String) {
        Branch.getInstance()
    }

    override fun handleContinueUserActivity() {
        Branch.getInstance()
    }

    override fun generateShareLink(context: Context): Flowable<String> {
        // With id 42 the canonical identifier is "invite/42" and the metadata carries
        // inviting_user_id "42", which the listeners read back into Store.invitingUserId when a
        // recipient opens the link.
        val id = userRepository.loggedIn.id
        val buo = BranchUniversalObject()
                .setCanonicalIdentifier("invite/$id")
                .setContentMetadata(ContentMetadata().addCustomMetadata("inviting_user_id", "$id"))
        buo.contentMetadata.customMetadata.put("inviting_user", userRepository.loggedIn.name)
        val lp = LinkProperties()
                .setCampaign(Store.instance.campaign)
                .setChannel(Store.instance.channel)
        // The short URL is built here, when the method is called, so the Flowable only emits an
        // already computed value.
        val shortUrl = buo
                .getShortUrl(context, lp)
        return Flowable.just(shortUrl)
    }


    override fun setUpDeepLinking(activity: AppCompatActivity) {
        val referralInitListener = Branch.BranchReferralInitListener { referringParams, error ->
            Log.v(_tag, "$referringParams")
            if (error == null) {

                // params are the deep linked params associated with the link that the user clicked before showing up
                if (referringParams.has("channel")) {
                    val channel = referringParams.getString("channel")
                    Store.instance.channel = channel
                }

                // Tilde keys are read after the plain ones, so if both exist the tilde value wins:
                // channel "email" with ~channel "sms" stores "sms".
                if (referringParams.has("~channel")) {
                    val channel = referringParams.getString("~channel")
                    Store.instance.channel = channel
                }

                if (referringParams.has("campaign")) {
                    val campaign = referringParams.getString("campaign")
                    Store.instance.campaign = campaign
                }

                // Same order as channel: ~campaign overrides campaign.
                if (referringParams.has("~campaign")) {
                    val campaign = referringParams.getString("~campaign")
                    Store.instance.campaign = campaign
                }

                if (referringParams.has("inviting_user_id")) {
                    val userID = referringParams.getString("inviting_user_id")
                    Store.instance.invitingUserId = userID
                }


                if (referringParams.has("path")) {
                    val path = referringParams.getString("path")
                    destinationService.navigateTo(path)
                }

                if (referringParams.has("~referring_link")) {
                    val referringLink = referringParams.getString("~referring_link")
                    clientOpenManager.onViaChanged(OpenedVia.BranchLink, referringParams)
                    Log.v(_tag, "referring_link with referringParams: $referringLink")
                }

            }
        }

        Branch.getAutoInstance(activity).initSession(referralInitListener, activity.intent.data, activity)

        Log.v(_tag, "Branch session params ${Branch.getAutoInstance(activity).latestReferringParams}")
        Log.v(_tag, "Branch install params ${Branch.getAutoInstance(activity).firstReferringParams}")
    }

}
