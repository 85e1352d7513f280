/*
 * Keeps the auth token in SharedPreferences under one key, so reads, writes and removals all touch
 * the same entry; listenCurrentToken turns changes to it into a Flow where an empty value becomes
 * null.
 */
package com.fenbetor.fenbetor.login.repositories.impl

import android.content.SharedPreferences
import com.fenbetor.channel.listenToString
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TokenRepository @Inject constructor(private val sharedPreferences: SharedPreferences) : TokenRepositoryInterface,
    ApplicationComponentInjected {
    object Keys {
        const val token = "Auth Token"
    }

    override fun getCurrentToken(): String? {
        // Null when the key is absent, since null is the default passed.
        return sharedPreferences.getString(Keys.token, null)
    }

    @ExperimentalCoroutinesApi
    override fun listenCurrentToken(): Flow<String?> {
        // The empty-string default is the case the map below turns into null.
        return sharedPreferences.listenToString(Keys.token, "").map {
            log.d("Pushing out new Token")
            // An empty stored value means there is no token
            if (it == "") null else it
        }
    }

    override fun setToken(token: String) {
        // apply() writes to disk in the background, but reads from these preferences see the new
        // value at once.
        sharedPreferences.edit().putString(Keys.token, token).apply()
    }

    override fun removeToken() {
        sharedPreferences.edit().remove(Keys.token).apply()
    }
}
