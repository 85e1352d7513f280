/*
 * Turns a classroom id from the argument Bundle into a tab title, exposed as a current value and
 * as LiveData. From init, a coroutine forwards the repository's classroom channel into _classRoom.
 * It then subscribes to _classRoom, maps each classroom to its attribute name and forwards the
 * result into _classTabTitle, which the getters read or wrap. Work runs on the IO dispatcher under
 * a Job that onCleared cancels.
 */
package com.fenbetor.teacherincentives.viewmodel.impl

import android.arch.lifecycle.LiveData
import android.os.Bundle

import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.channel.valueOrEmpty
import com.fenbetor.channel.lazyLaunch
import com.fenbetor.channel.toLiveData
import com.fenbetor.di.qualifiers.VMArgs
import com.fenbetor.teacherincentives.TIRepository
import com.fenbetor.teacherincentives.models.TIClassRoom
import com.fenbetor.teacherincentives.viewmodel.TIClassTabViewModel

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.map

class PPTIClassTabViewModel @Inject constructor(
        @VMArgs private val args: Bundle,
        private val tiRepository: TIRepository) : TIClassTabViewModel(), CoroutineScope {

    object Keys {
        const val classRoomId = "classRoomId"
    }

    companion object {
        fun args(classRoomId: String) = Bundle().apply {
            putString(Keys.classRoomId, classRoomId)
        }
    }

    /**
     * Throws if the Bundle lacks the key, so callers must build it with args().
     */
    private val _classRoomId = args.getString(Keys.classRoomId)!!
    /**
     * Nullable, so a missing classroom still produces a title instead of failing.
     */
    private val _classRoom = ConflatedBroadcastChannel<TIClassRoom?>()

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    override val classTabTitle: String
        get() = _classTabTitle.valueOrEmpty

    private val _classTabTitle = ConflatedBroadcastChannel<String>()

    override val rxClassTabTitle: LiveData<String>
        get() = _classTabTitle.toLiveData(coroutineContext)

    init {
        setupChannels()
    }

    private fun setupChannels() = lazyLaunch {
        tiRepository.chGetClassRoom(_classRoomId)
                .forward(_classRoom)

        // For example, a classroom whose attributes.name is "Math" gives "Math", while a null
        // classroom, null attributes or null name gives "".
        _classRoom.openSubscription()
                .map { it?.attributes?.name ?: "" }
                .forward(_classTabTitle)
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
