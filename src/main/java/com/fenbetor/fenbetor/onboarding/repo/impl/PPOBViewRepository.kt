/*
 * Holds the onboarding phone number and PIN code, each in a conflated channel that keeps only the
 * latest value and gives it to each new listener.
 */
package com.fenbetor.fenbetor.onboarding.repo.impl

import com.fenbetor.fenbetor.onboarding.repo.OBViewRepository
import javax.inject.Inject
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

class PPOBViewRepository @Inject constructor() : OBViewRepository {
    /**
     * Reading this before any value has been set throws, because the channel is still empty.
     */
    override var number: String set(value) { _number.offer(value) }
        get() = _number.value
    private val _number = ConflatedBroadcastChannel<String>()
    override fun listenNumber(): Flow<String> = _number.asFlow()

    override var code: String set(value) { _code.offer(value) }
        get() = _code.value
    private val _code = ConflatedBroadcastChannel<String>()
    override fun listenCode(): Flow<String> = _code.asFlow()
}
