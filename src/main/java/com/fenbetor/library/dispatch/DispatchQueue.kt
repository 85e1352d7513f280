/*
 * Runs submitted blocks in submission order, on a backing executor chosen by the queue type.
 * Callers append plain or barrier entries to mWaitingQueue, and a single loop thread takes them
 * out one by one and hands them to mThreadPool. Plain blocks are counted in mRunningCount while
 * they run. A barrier first waits for that count to reach zero, then runs and holds the loop until
 * it finishes. Sync variants park the caller on a per-call lock that the wrapped block releases,
 * and delayed variants post the enqueue onto a private HandlerThread.
 */
package com.fenbetor.library.dispatch

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * TODO: Migrate to Kotlin Coroutines
 */
@Deprecated(message = "To be replaced with Kotlin coroutines")
class DispatchQueue(type: Type = Type.SERIAL) {

    enum class Type {
        SERIAL,
        CONCURRENT,
        MAIN
    }

    /**
     * Shared instances: MainQueue runs blocks on the Android main thread and GlobalQueue on a
     * cached thread pool.
     */
    companion object Main {
        @JvmField
        val MainQueue = DispatchQueue(Type.MAIN)

        @JvmField
        val GlobalQueue = DispatchQueue(Type.CONCURRENT)
    }

    private val mAfterThread: HandlerThread
    private val mAfterHandler: Handler

    /**
     * One thread runs dispatchLoop, so entries leave the waiting list strictly in enqueue order.
     */
    private var mLoopExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Read and written under this queue's monitor, so concurrent enqueuers start at most one
     * draining loop.
     */
    private var mRunningLoop = false
    private var mWaitingQueue = ArrayList<Block>()

    private var mThreadPool: Executor
    /**
     * Counts plain blocks handed to mThreadPool that have not yet finished, and barriers wait for
     * it to reach zero.
     */
    private var mRunningCount = 0
    private var mRunningCountLock = Object()

    init {
        // Pick the executor backing this queue
        mThreadPool = when (type) {
            // With a single worker, even plain blocks run one at a time in order.
            Type.SERIAL -> Executors.newSingleThreadExecutor()
            Type.CONCURRENT -> Executors.newCachedThreadPool()
            Type.MAIN -> MainExecutor()
            else -> Executors.newSingleThreadExecutor()
        }

        val name = "com.fenbetor.fenbetor.services.dispatch.afterQueue." + DispatchQueueCount++
        mAfterThread = HandlerThread(name)
        // The looper exists only after start, and the handler below needs it.
        mAfterThread.start()
        mAfterHandler = Handler(mAfterThread.looper)
    }

    private fun dispatchLoop() {
        synchronized(this) {
            // An extra loop submitted by an enqueuer while another is draining, or after the list
            // emptied, exits here.
            if (mRunningLoop || mWaitingQueue.size == 0) {
                return
            }

            mRunningLoop = true
        }

        while (mRunningLoop) {
            val block = synchronized(this) {
                val block = mWaitingQueue[0]
                mWaitingQueue.removeAt(0)
                block
            }

            // A barrier call blocks this loop until its block finishes, so later entries wait
            // behind it; a plain call returns right after submitting.
            if (block.barrier) {
                addBarrierBlock(block.block)
            } else {
                addBlock(block.block)
            }


            synchronized(this) {
                // Clearing the flag under the same monitor the enqueuers check means a newly added
                // entry is either seen here or schedules a fresh loop.
                if (mWaitingQueue.size == 0) {
                    mRunningLoop = false
                }
            }
        }
    }

    private fun addBarrierBlock(block: () -> Unit) {
        val lock = Object()
        var done = false
        // Waits until every earlier plain block has decremented the count and notified.
        synchronized(mRunningCountLock) {
            while (mRunningCount > 0) {
                mRunningCountLock.wait()
            }
        }
        mThreadPool.execute {
            block()
            synchronized(lock) {
                done = true
                lock.notifyAll()
            }
        }
        // The done flag covers a block that finished before this thread reached wait.
        synchronized(lock) {
            if(!done)
                lock.wait()
        }
    }

    private fun addBlock(block: () -> Unit) {
        synchronized(mRunningCountLock) {
            mRunningCount++
        }
        mThreadPool.execute {
            block()
            // Notifying after the decrement wakes a barrier waiting in addBarrierBlock so it
            // rechecks the count.
            synchronized(mRunningCountLock) {
                mRunningCount--
                mRunningCountLock.notifyAll()
            }
        }
    }

    data class Block(val block: () -> Unit, val barrier: Boolean)

    fun dispatchAsync(block: () -> Unit) {
        synchronized(this) {
            mWaitingQueue.add(Block(block, false))
            if (!mRunningLoop) {
                mLoopExecutor.execute { dispatchLoop() }
            }
        }

    }

    fun dispatchSync(block: () -> Unit) {
        // Waiting on the main thread for a block posted to the main looper would stall that block,
        // so this case is rejected.
        if(mThreadPool is MainExecutor && Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("Cannot dispatchSync from main thread with main dispatch queue")
        }
        val lock = Object()
        var done = false
        synchronized(this) {
            // The wrapper sets done and notifies after the user block, releasing the caller
            // waiting below.
            mWaitingQueue.add(Block({
                block()
                synchronized(lock) {
                    done = true
                    lock.notifyAll()
                }
            }, false))
            if (!mRunningLoop) {
                mLoopExecutor.execute { dispatchLoop() }
            }
        }
        synchronized(lock) {
            if(!done) {
                lock.wait()
            }
        }
    }

    fun dispatchAfter(delayInMillis: Long, block: () -> Unit) {
        // The delay applies to enqueueing: after delayInMillis the block joins the end of the
        // waiting list.
        mAfterHandler.postDelayed({ dispatchAsync(block) }, delayInMillis)
    }

    fun dispatchBarrierAsync(block: () -> Unit) {
        synchronized(this) {
            mWaitingQueue.add(Block(block, true))
            if (!mRunningLoop) {
                mLoopExecutor.execute { dispatchLoop() }
            }
        }
    }

    fun dispatchBarrierSync(block: () -> Unit) {
        if(mThreadPool is MainExecutor && Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("Cannot dispatchBarrierSync from main thread with main dispatch queue")
        }
        val lock = Object()
        var done = false
        synchronized(this) {
            // Same wrapping as dispatchSync, but queued as a barrier.
            mWaitingQueue.add(Block({
                block()
                synchronized(lock) {
                    done = true
                    lock.notifyAll()
                }
            }, true))
            if (!mRunningLoop) {
                mLoopExecutor.execute { dispatchLoop() }
            }
        }
        synchronized(lock) {
            if(!done) {
                lock.wait()
            }
        }
    }

    fun dispatchBarrierAfter(delayInMillis: Long, block: () -> Unit) {
        mAfterHandler.postDelayed({ dispatchBarrierAsync(block) }, delayInMillis)
    }

    /**
     * Runnable overloads forward to the lambda versions.
     */
    fun dispatchAsync(block: Runnable) = dispatchAsync { block.run() }
    fun dispatchSync(block: Runnable) = dispatchSync { block.run() }
    fun dispatchAfter(delayInMillis: Long, block: Runnable) = dispatchAfter(delayInMillis) { block.run() }
    fun dispatchBarrierAsync(block: Runnable) = dispatchBarrierAsync { block.run() }
    fun dispatchBarrierSync(block: Runnable) = dispatchBarrierSync { block.run() }
    fun dispatchBarrierAfter(delayInMillis: Long, block: Runnable) = dispatchBarrierAfter(delayInMillis) { block.run() }
}
