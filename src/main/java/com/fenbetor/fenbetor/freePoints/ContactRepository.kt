/*
 * Stores contacts read by ContactRetriever and tracks whether READ_CONTACTS is granted.
 * Construction checks the permission once and subscribes to application status, checking again
 * each time the app comes to the foreground. Each check pushes a Boolean into a conflated
 * broadcast channel that keeps only the latest value. hasPermissions suspends until a value is
 * available, and listenPermissions gives a subscription that skips repeated values. A
 * SharedPreferences key records that the permission has been asked for, which hasNeverAskAgain
 * needs before it can give an answer.
 */
package com.fenbetor.fenbetor.freePoints

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

import com.fenbetor.lib.features.contacts.models.ContactModel
import com.fenbetor.lib.utilities.coroutines.distinctUntilChanged
import com.fenbetor.lib.utilities.coroutines.suspendForValue
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.applicationTracker.models.ApplicationStatus

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel

import javax.inject.Inject

class ContactRepository @Inject constructor(
        private val application: Application,
        private val applicationTracker: ApplicationTracker,
        private val sharedPreferences: SharedPreferences
): ContactRepositoryInterface() {

    /**
     * Empty until getContacts runs, then replaced on each call.
     */
    private var mContacts: List<ContactModel> = emptyList()

    private var _permissions = ConflatedBroadcastChannel<Boolean>()
    private val _bag = CompositeDisposable()

    init{
        checkPermissions()
        listenToApplication()
    }

    override fun getAll(): Flowable<List<ContactModel>> =
            Flowable.just(mContacts)

    override fun getContacts(context: Context): List<ContactModel> {
        val cr = ContactRetriever()
        // A retrieved entry with a null name or phone throws NullPointerException here.
        mContacts = cr.commence(context).map {
            ContactModel(
                    it.name!!,
                    it.phone!!
            )
        }
        return mContacts
    }

    override suspend fun hasPermissions(): Boolean =
            _permissions.suspendForValue()

    override fun listenPermissions(): ReceiveChannel<Boolean> =
            _permissions.openSubscription().distinctUntilChanged()

    override fun permissionsChanged() =
            checkPermissions()

    override fun askingForPermissions() {
        // Only the presence of this key is read later; the stored false value is never checked.
        sharedPreferences.edit().putBoolean(Keys.firstTimeAsking, false).apply()
    }

    override suspend fun hasNeverAskAgain(activity: Activity): Boolean {

        // Without the key no request has been recorded.
        if (!sharedPreferences.contains(Keys.firstTimeAsking)) {
            // the app has not asked for permission, we cannot determine if they
            // are asking again
            return false
        }

        val shouldShowRequestPermissionRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.READ_CONTACTS
                )

        // permission has been denied at least once and should show request is now returning false
        // "Never Ask Again" must be triggered
        val denied = ContextCompat.checkSelfPermission(
                application,
                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED

        // Denied with no rationale returns true. Denied with a rationale returns false, because
        // the user refused once but can still be asked. A granted permission returns false.
        return denied && !shouldShowRequestPermissionRationale
    }

    private fun checkPermissions() {
        // On a conflated channel, offer replaces any earlier value and does not suspend.
        _permissions.offer(
                ContextCompat.checkSelfPermission(
                        application,
                        Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
        )
    }

    private fun listenToApplication() {
        applicationTracker
                .rxStatus
                .subscribe {
                    // The permission can be changed in system settings while the app is in the
                    // background, so each return to the foreground checks it again.
                    if (it == ApplicationStatus.foreground) {
                        permissionsChanged()
                    }
                }.addTo(_bag)
    }


    object Keys {
        const val firstTimeAsking = "com.fenbetor.contacts.repo.firstTimeAsking"
    }
}
