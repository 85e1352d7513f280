/*
 * Holds the entered number and code as mutable values, each also observable through a flow.
 */
package com.fenbetor.fenbetor.onboarding.repo

import kotlinx.coroutines.flow.Flow

interface OBViewRepository {
    var number: String
    fun listenNumber():Flow<String>
    var code:String
    fun listenCode():Flow<String>
}
