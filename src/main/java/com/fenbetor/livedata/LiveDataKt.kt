/*
 * Extension operators for LiveData. Most wrap the source in a MediatorLiveData that forwards only
 * the values it chooses, and that mediator receives values only while it is observed itself.
 */
@file:JvmName("LiveDataKt")

package com.fenbetor.livedata

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.Transformations
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.log
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

fun <T> LiveData<T>.observe(owner: LifecycleOwner, block: (T) -> Unit): LiveDataDisposable {
    @Suppress("UNCHECKED_CAST")
    val observer = Observer<T> { block(it as T) }
    observe(owner, observer)
    // Disposing removes just this observer, before the owner's lifecycle ends.
    return LiveDataDisposable({ removeObserver(observer) })
}

fun <T, R> LiveData<T>.combineLatest(other: LiveData<R>): LiveData<Pair<T, R>> {
    // Each value of this switches to a new mapping of other, so pairs emit once other has a value.
    return Transformations.switchMap(this, { a -> Transformations.map(other, { b -> Pair(a, b) }) })
}

fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> {
    val mediator = MediatorLiveData<T>()
    // Starts as null, so a first null value is dropped.
    var previousValue: T? = null

    mediator.addSource(this) { element: T? ->
        if (element != previousValue) {
            previousValue = element
            mediator.setValue(element)
        }
    }
    return mediator
}

fun <T> LiveData<T>.filter(block: (T) -> Boolean): LiveData<T> {
    val filtered = MediatorLiveData<T>()

    filtered.addSource(this) {
        // Nulls never pass, even if block would accept them.
        if (it != null && block(it)) filtered.value = it
    }

    return filtered
}

fun <T> LiveData<T>.skip(amount: Int): LiveData<T> {
    val mediator = MediatorLiveData<T>()
    var skipped = 0

    mediator.addSource(this) {
        // With amount 2, the first two values are dropped and the third passes.
        if (++skipped > amount) mediator.value = it
    }

    return mediator
}

fun <T> LiveData<T>.take(amount: Int): LiveData<T> {
    val mediator = MediatorLiveData<T>()
    var taken = 0

    log.d("Setting up taken $taken with amount $amount")
    mediator.addSource(this) {
        log.d("Got value $it with taken $taken and amount $amount")
        mediator.value = it

        // The check follows the set, so even amount 0 forwards one value.
        if (++taken >= amount)
            mediator.removeSource(this)
    }

    return mediator
}

 fun <T> LiveData<T>.debounce(
    delay: Long,
    unit: TimeUnit
): LiveData<T> {
    val data = MediatorLiveData<T>()

    val disposable = CompositeDisposable()

    data.addSource(this) { value ->
        disposable.clear()
        log.d("Starting $delay $unit timer for value $value")
        Flowable.timer(delay, unit)
            .background()
            .subscribe { _ ->
                log.d("Timer hit. Sending ${value.toString()} to mediator")
                // postValue hands the value to the main thread, because the timer callback may run
                // elsewhere.
                data.postValue(value)
            }
            .addTo(disposable)
    }

    return data
}
