/*
 * Keeps this device's push setup in step with the logged-in user and their school. A token,
 * whether fetched by syncToken or passed to tokenChanged, goes through postToken, which writes it
 * as an FCMDevice record under the "devices" reference. School changes move the topic subscription
 * from the old school's topic to the new one. syncToken also subscribes to the default school's
 * topic, while loggedOut only unsubscribes. Topic failures are logged to errorTracker and not
 * thrown.
 */
package com.fenbetor.fcm.impl

import android.app.Application
import android.os.Build
import android.provider.Settings
import com.google.firebase.iid.FirebaseInstanceId
import com.fenbetor.fcm.FCMManager
import com.fenbetor.firebase.FirebaseManager
import com.fenbetor.firebase.impl.set
import com.fenbetor.firebase.impl.user
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.notifications.models.FCMDevice
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PPFCMManager @Inject constructor(private val application: Application,
                                        private val firebaseManager: FirebaseManager,
                                        private val userRepository: UserRepositoryInterface,
                                        private val errorTracker: ErrorTracker) : FCMManager {


    override fun syncToken(){
        val instance = FirebaseInstanceId.getInstance()
        instance.instanceId.addOnCompleteListener { task ->
            val token = task.takeIf { it.isSuccessful }?.result?.token ?: return@addOnCompleteListener
            postToken(token)
        }

        // This runs right away, whatever the token fetch returns; with no default school, nothing
        // is subscribed.
        userRepository.loggedIn.defaultSchool?.id?.let { subscribeTopic(it) }
    }

    override fun tokenChanged(token: String) {
        postToken(token)
    }

    override fun schoolChanged(newId: Int, oldId: Int?) {
        if (oldId != null) unsubscribeTopic(oldId)
        subscribeTopic(newId)
    }

    override fun loggedOut(schoolId: Int) {
        unsubscribeTopic(schoolId)
    }

    private fun postToken(token: String): Job = GlobalScope.launch(Dispatchers.IO) {
        // A logged-in id of -1 skips the write, so no device record is stored in that state.
        if (userRepository.loggedIn.id == -1) return@launch
        // Keeps only the part of versionName before the first "-", e.g. "2.3.1-debug" becomes
        // "2.3.1"; a name without "-" is kept whole.
        val version = application.packageManager.getPackageInfo(application.packageName, 0).versionName.split("-")[0]
        val device = FCMDevice(token, "android", Build.VERSION.RELEASE,
                Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID), version)
        firebaseManager.realtime.reference("devices").user().set(device, FCMDevice::class.java)
    }

    private fun unsubscribeTopic(schoolId: Int) {
        firebaseManager.messaging.unsubscribeFromTopic(schoolTopicId(schoolId)).addOnCompleteListener { task ->
            task.exception?.let { errorTracker.logHandled(it) }
        }
    }

    private fun subscribeTopic(schoolId: Int) {
        firebaseManager.messaging.subscribeToTopic(schoolTopicId(schoolId)).addOnCompleteListener { task ->
            task.exception?.let { errorTracker.logHandled(it) }
        }
    }

    /**
     * School 42 maps to topic "schoolId-42"; subscribe and unsubscribe share this format, so the
     * same topic is removed later.
     */
    private fun schoolTopicId(schoolId: Int) = "schoolId-$schoolId"
}
