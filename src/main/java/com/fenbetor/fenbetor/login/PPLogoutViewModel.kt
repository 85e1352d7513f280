/*
 * Performs logout as one blocking sequence on the IO dispatcher. First the background loaders stop
 * and the push-notification manager is told about the user's default school. After a fixed pause
 * the app broadcasts a logout event, resets the logged-in user and records the logout in
 * preferences. It then clears purchases, Intercom, both databases and finally the token.
 */
package com.fenbetor.fenbetor.login

import android.content.SharedPreferences
import com.fenbetor.di.qualifiers.Disk
import com.fenbetor.di.qualifiers.Memory
import com.fenbetor.fcm.FCMManager
import com.fenbetor.fenbetor.data.LoggedInUser
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.extensions.clear
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseLoader
import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface
import com.fenbetor.fenbetor.loaders.GiftLoader
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.system.Events
import io.intercom.android.sdk.Intercom
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus

class PPLogoutViewModel @Inject constructor(
        private val userRepository: UserRepositoryInterface,
        private val giftLoader: GiftLoader,
        private val purchaseLoader: PurchaseLoader,
        private val sharedPreferences: SharedPreferences,
        private val tokenRepository: TokenRepositoryInterface,
        private val purchaseRepository: PurchaseRepositoryInterface,
        @Disk private val database: PPDatabase,
        @Memory private val memoryDatabase: PPDatabase,
        private val fcmManager: FCMManager
): LogoutViewModel() {

    override fun userLoggedOut() {
        // runBlocking holds the calling thread until every step finishes, so each call takes at
        // least three seconds.
        runBlocking(Dispatchers.IO) {

            giftLoader.stop()
            purchaseLoader.stop()

            // Skipped when the logged-in user has no default school or that school has no id.
            userRepository.loggedIn.defaultSchool?.id?.let {
                fcmManager.loggedOut(it)
            }
            // The pause comes before any local data is cleared, so the user record and the token
            // are still present while it runs.
            delay(3000)

            EventBus.getDefault().post(Events.LOGOUT())
            Store.instance.loggedInUser = LoggedInUser()
            sharedPreferences.edit().putBoolean("HasLoggedOut", true).apply()

            purchaseRepository.clearAllPurchases()

            Intercom.client().logout()

            database.clear()
            memoryDatabase.clear()

            tokenRepository.removeToken()
        }
    }

}
