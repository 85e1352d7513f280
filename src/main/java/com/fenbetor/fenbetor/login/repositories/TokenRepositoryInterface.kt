/*
 * Contract for reading, observing, storing and clearing one current auth token.
 */
package com.fenbetor.fenbetor.login.repositories

import kotlinx.coroutines.flow.Flow

interface TokenRepositoryInterface {
    fun getCurrentToken() : String?

    fun listenCurrentToken(): Flow<String?>

    fun setToken(token: String)

    fun removeToken()
}
