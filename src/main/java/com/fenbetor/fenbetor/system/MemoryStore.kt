/*
 * Keeps one value behind a read-write lock and passes each non-null assignment to a
 * BehaviorProcessor, so rxValue subscribers get the latest value first, then each later one.
 */
package com.fenbetor.fenbetor.system

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

open class MemoryStore<T> {
    private var _value: T? = null
    private val _lock = ReentrantReadWriteLock()
    private val _rxValue: BehaviorProcessor<T> = BehaviorProcessor.create()

    val rxValue: Flowable<T>
        get() {
            return _rxValue
        }

    var value: T?
        get() {
            // Reads the stored value, so it stays null until a value is set.
            _lock.read {
                return _value
            }
        }
        set(value) {
            _lock.write {
                _value = value
                // Setting null clears the stored value but emits nothing, because RxJava
                // processors reject null items.
                if (value != null) _rxValue.onNext(value)
            }
        }
}
