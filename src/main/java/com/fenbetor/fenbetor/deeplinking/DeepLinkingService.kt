package com.fenbetor.fenbetor.deeplinking

import android.content.Context
import android.support.v7.app.AppCompatActivity

import io.reactivex.Flowable

/**
 * These are the common functions needed for deep linking.
 */
interface DeepLinkingService {

    /**
     * Takes a Context but implementations may require it to be an Activity.
     */
    fun initSession(context: Context)
    fun handleOpenURL(context: Context, url: String)
    fun handleContinueUserActivity()
    /**
     * Emits the share link for the logged-in user, tagged with the stored campaign and channel.
     */
    fun generateShareLink(context: Context): Flowable<String>
    fun setUpDeepLinking(activity: AppCompatActivity)


}
