/*
 * Collects Disposables under a lock and disposes all of them in one call, then empties the list.
 */
package com.fenbetor.fenbetor.system

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

@Deprecated("Use CompositeDisposable instead")
class DisposeBag {

    /**
     * These are weak references, so a disposable with no other strong reference may be collected
     * and then skipped by dispose.
     */
    private var mDisposables = mutableListOf<WeakReference<Disposable>>()
    private val mLock = ReentrantLock()

    fun add(disposable: Disposable) {
        mLock.withLock {
            mDisposables.add(WeakReference(disposable))
        }
    }

    fun dispose() {
        mLock.withLock {
            mDisposables.forEach { it.get()?.dispose() }
            mDisposables.clear()
        }
    }
}
