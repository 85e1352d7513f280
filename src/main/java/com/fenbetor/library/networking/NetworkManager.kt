/*
 * Queues Retrofit calls as NetworkRequest objects and pauses or resumes them according to a set of
 * NetworkCondition flags. Each added condition has its change listener pointed at check(). Under
 * the shared lock, check() switches between Running and Suspended only when the all-valid result
 * disagrees with the current status. New calls are sent at once while Running and otherwise wait
 * in the list until check() resumes them. A request leaves the list when a response arrives or it
 * is cancelled.
 */
package com.fenbetor.library.networking

import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

open class NetworkManager protected constructor(retrofit: Retrofit) {
    enum class Status {
        Running,
        Suspended
    }

    private val mLock = ReentrantLock()
    private var mRetrofit = retrofit
    private var mNetworkRequests: ArrayList<NetworkRequest<*>> = ArrayList()
    private val mConditions : ArrayList<NetworkCondition> = ArrayList()

    private var mStatus = Status.Running

    fun <T> createRouter(clazz: Class<T>): T {
        return mRetrofit.create(clazz)
    }

    fun addCondition(condition: NetworkCondition) {
        condition.validChanged = { this.check() }
        mLock.withLock {
            mConditions.add(condition)
            // check() takes mLock again, which ReentrantLock allows from the same thread.
            check()
        }
    }

    fun removeCondition(condition: NetworkCondition) {
        mLock.withLock {
            mConditions.remove(condition)
            check()
        }
    }

    // Resumes pending requests once all conditions are valid, suspends them otherwise.
    private fun check() {
        mLock.withLock {
            // all() is true for an empty list, so with no conditions a suspended manager resumes.
            val conditionsValid = mConditions.all { it.valid }
            if (conditionsValid && mStatus == Status.Suspended) {
                mStatus = Status.Running
                mNetworkRequests.forEach {
                    // Requests whose call has already run are skipped; suspend() gave suspended
                    // ones fresh clones, which report as not executed.
                    if (!it.finished()) {
                        it.enqueue()
                    }
                }
            } else if (!conditionsValid && mStatus == Status.Running) {
                mStatus = Status.Suspended
                // Only requests whose call has been executed are cancelled and swapped for an
                // unexecuted clone.
                mNetworkRequests.filter { it.finished() }.forEach { it.suspend() }
            }
        }
    }

    fun <T> addCall(
        call: Call<T>,
        callback: ((Response<T>) -> Unit)? = null,
        parseErrorCallback: ((Throwable) -> Unit)? = null): NetworkRequest<T> {
        val networkRequest = NetworkRequest<T>(call)
        networkRequest.callback = object: Callback<T>{
            override fun onResponse(call: Call<T>?, response: Response<T>?) {
                mLock.withLock {
                    mNetworkRequests.remove(networkRequest)
                }
                // notifyFinished and the user callback run only when a callback was supplied.
                if (response != null && callback != null) {
                    networkRequest.notifyFinished()
                    callback(response)
                }
            }

            override fun onFailure(call: Call<T>?, throwable: Throwable?) {
                if (parseErrorCallback != null && throwable != null) {
                    parseErrorCallback(throwable)
                }
            }
        }

        networkRequest.cancelCallback = {
            mLock.withLock {
                mNetworkRequests.remove(networkRequest)
            }
        }

        mLock.withLock {
            mNetworkRequests.add(networkRequest)
            if (mStatus == Status.Running) {
                networkRequest.enqueue()
            }
        }

        return networkRequest
    }

    fun updateRetrofit(retrofit: Retrofit) {
        mRetrofit = retrofit
    }
}
