package com.fenbetor.channel

import android.app.Application
import io.reactivex.Flowable
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelOperatorsTest {
    /**
     * Before any send, valueOrEmpty gives the type's empty value: 0 for Int and an empty list for
     * List.
     */
    @Test
    fun valueOrEmptyFallsBackUntilAValueIsSent() = runBlocking {
        val count = ConflatedBroadcastChannel<Int>()
        val names = ConflatedBroadcastChannel<List<String>>()
        assertEquals(0, count.valueOrEmpty)
        assertEquals(emptyList<String>(), names.valueOrEmpty)
        // After one send, valueOrEmpty, value() and valueOrWait() all return the sent 3.
        count.send(3)
        assertEquals(3, count.valueOrEmpty)
        assertEquals(3, count.value())
        assertEquals(3, count.valueOrWait())
    }

    @Test
    fun aFlowableBecomesAChannelAndBackInOrder() = runBlocking {
        // The elements come out in the order the Flowable emitted them, both into a channel and
        // back again.
        assertEquals(listOf(1, 2, 3), Flowable.just(1, 2, 3).asChannel().toList())
        assertEquals(listOf(4, 5), Flowable.just(4, 5).asChannel().asFlowable().toList().blockingGet())
    }
}
