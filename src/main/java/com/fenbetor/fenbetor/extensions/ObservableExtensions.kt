/*
 * Extension helpers for RxJava streams: scheduler shortcuts that pick the subscribe and observe
 * threads, unwrapping of server wrapper and login responses into values or errors, a take-while
 * that keeps the failing item, parallel image loading for achievement lists, and retry operators
 * with exponential backoff. Each helper returns a new stream and can be chained; a typical chain
 * unwraps, retries, then moves results to the main thread with network() before a Disposable is
 * handed to a DisposeBag with addedTo.
 */
package com.fenbetor.fenbetor.extensions

import com.google.android.gms.common.api.ApiException
import com.fenbetor.fenbetor.achievements.models.Achievement
import com.fenbetor.fenbetor.data.Wrapper
import com.fenbetor.fenbetor.login.LoginResponseJson
import com.fenbetor.fenbetor.login.errors.LoginError
import com.fenbetor.fenbetor.system.DisposeBag
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.pow

fun <T> Observable<T>.main(): Observable<T> {
    // Both subscription and delivery happen on the Android main thread.
    return this.subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Observable<T>.background(): Observable<T> {
    // Upstream work and downstream delivery both stay on the io pool.
    return this.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
}

fun <T> Observable<T>.network(): Observable<T> {
    // Work runs on the io pool and results are delivered on the main thread.
    return this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Flowable<T>.main(): Flowable<T> {
    return this.subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Flowable<T>.network(): Flowable<T> {
    return this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Flowable<T>.background(): Flowable<T> {
    return this.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
}

// Emits items while test holds, including the first item that fails it, then completes.
fun <T> Flowable<T>.takeWhileInclusive(test: (T) -> Boolean): Flowable<T> {
    // BUFFER queues items that the downstream has not requested yet. With test { it < 3 } and
    // source 1,2,3,4, the output is 1,2,3 and then completion.
    return Flowable.create<T>({ emitter ->
        val upstream = this.subscribe(
            {
                emitter.onNext(it)
                if (!test(it)) {
                    emitter.onComplete()
                }
            },
            {
                emitter.onError(it)
            },
            {
                emitter.onComplete()
            }
        )
        // Links the upstream subscription to the emitter, so cancelling or terminating downstream
        // disposes it.
        emitter.setDisposable(upstream)
    }, BackpressureStrategy.BUFFER)
}

fun <T> Observable<Wrapper<T>>.unwrap(): Observable<T> {
    // A Wrapper whose success is false becomes an error that carries its errorMessage.
    return this.map { it ->
        if (!it.success) { throw Exception(it.errorMessage) }
        it.data
    }
}

fun <T> Flowable<Wrapper<T>>.unwrap(): Flowable<T> {
    return this.map { it ->
        if (!it.success) { throw Exception(it.errorMessage) }
        it.data
    }
}

fun Observable<LoginResponseJson>.unwrapResponse():Observable<String> {
    return this.map { it ->
        if (it.token != null) {
            it.token
        } else if (it.error != null) {
            if (it.error!! < 2) {
                throw LoginError(it.error!!, "Incorrect email and/or password")
            } else {
                throw LoginError(it.error!!, "This account has been banned")
            }
        } else {
            throw Exception("Null login response")
        }
    }
}

fun Disposable.addedTo(bag: DisposeBag) {
    bag.add(this)
}

fun Observable<List<Achievement>>.loadImages(): Observable<List<Achievement>> {
    return this.flatMap { it ->
        var count = it.size
        // An empty list is passed through directly, because with a count of zero the inner stream
        // below would never complete.
        if (count == 0) {
            Observable.just(it)
        } else {
            Observable.create<Achievement> { emitter ->
                it.forEach {
                    it.loadImage(ObservableApplicationAccessor.application, {
                        // count is shared by the success and failure callbacks, which run on the
                        // global queue's threads at once; both must decrement it under one lock,
                        // or the inner Observable never completes.
                        synchronized(emitter) {
                            count -= 1
                            emitter.onNext(it)
                            if (count == 0) {
                                emitter.onComplete()
                            }
                        }
                    }) {
                        // A failed load still counts toward completion but emits nothing, so the
                        // resulting list leaves it out.
                        synchronized(emitter) {
                            count -= 1
                            if (count == 0) {
                                emitter.onComplete()
                            }
                        }
                    }
                }
            }.network()
            .toList().toObservable()
        }
    }
}

fun <T> Observable<T>.retryWithEB(): Observable<T> {
    // The counter is captured once per call and shared by every resubscription. It starts at 1, so
    // the first retry waits 2^1 = 2 s, and the waits double up to 256 s at count 9, giving 8
    // retries.
    var retryCount = 1.0
    return this.retryWhen { attempts ->
        attempts.flatMap {
            retryCount += 1
            // Only server errors (ApiException with status 500 or higher) are retried. Any other
            // error passes straight through.
            if (retryCount < 10 && it is ApiException && it.statusCode >= 500) {
                Observable.timer(2.0.pow(retryCount - 1).toLong(), TimeUnit.SECONDS)
            } else {
                Observable.error(it)
            }
        }
    }
}

fun <T> Flowable<T>.retryWithEB(): Flowable<T> {
    var retryCount = 0L
    return this.retryWhen { attempts ->
        attempts.flatMap {
            retryCount += 1
            if (retryCount < 10 && it is ApiException && it.statusCode >= 500) {
                // The first retry waits 100·2^1 = 200 ms, and the ninth waits 51 200 ms.
                Flowable.timer(100 * 2.0.pow(retryCount.toDouble()).toLong(), TimeUnit.MILLISECONDS)
            } else {
                Flowable.error(it)
            }
        }
    }
}


fun <T> Flowable<T>.retryWithEBR(): Flowable<T> {
    var retryCount = 0L
    return this.retryWhen { attempts ->
        attempts.flatMap {
            retryCount += 1
            // Every error is retried, with waits of 10·2^n seconds (20 s first, 5120 s for the
            // ninth) before the error finally passes.
            if (retryCount < 10) {
                Flowable.timer(10 * 2.0.pow(retryCount.toDouble()).toLong(), TimeUnit.SECONDS)
            } else {
                Flowable.error(it)
            }
        }
    }
}
