/*
 * Exposes a class member's name and picture, taken from the argument Bundle, both as current
 * values and as LiveData streams. The Bundle built by args is read once into private fields. A
 * coroutine started from init sends those values into two conflated broadcast channels, and the
 * getters read from or wrap those channels. All coroutines run on the IO dispatcher under one Job,
 * which onCleared cancels.
 */
package com.fenbetor.teacherincentives.viewmodel.impl

import android.arch.lifecycle.LiveData
import android.os.Bundle

import com.fenbetor.channel.valueOrEmpty
import com.fenbetor.channel.lazyLaunch
import com.fenbetor.channel.toLiveData
import com.fenbetor.di.qualifiers.VMArgs
import com.fenbetor.teacherincentives.viewmodel.TIClassMembersViewModel

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ConflatedBroadcastChannel

class PPTIClassMembersViewModel @Inject constructor(
        @VMArgs private val args: Bundle) : TIClassMembersViewModel(), CoroutineScope {

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    object Keys {
        const val name = "name"
        const val pic = "pic"
    }

    companion object {
        fun args(name: String, pic: String?) = Bundle().apply {
            putString(Keys.name, name)
            // A null picture is stored as "", so the non-null assertion on the read side holds for
            // any Bundle built here.
            putString(Keys.pic, pic ?: "")
        }
    }

    /**
     * Throws if the Bundle was not built by args(), since both keys must be present.
     */
    private val _name = args.getString(Keys.name)!!
    private val _pic = args.getString(Keys.pic)!!

    override val name: String
        get() = _nameChannel.valueOrEmpty

    private val _nameChannel = ConflatedBroadcastChannel<String>()

    override val rxName: LiveData<String>
        get() = _nameChannel.toLiveData(coroutineContext)

    override val classMemberImage: String
        get() = _classMemberImage.valueOrEmpty

    private val _classMemberImage = ConflatedBroadcastChannel<String>()

    override val rxClassMemberImage: LiveData<String>
        get() = _classMemberImage.toLiveData(coroutineContext)

    /**
     * Kotlin runs initializers in textual order, so job and both channels are assigned before
     * setupChannels starts.
     */
    init {
        setupChannels()
    }

    private fun setupChannels() = lazyLaunch {
        _nameChannel.send(_name)
        _classMemberImage.send(_pic)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the parent Job stops any coroutine still running in this scope, including the
        // one started by setupChannels.
        job.cancel()
    }
}
