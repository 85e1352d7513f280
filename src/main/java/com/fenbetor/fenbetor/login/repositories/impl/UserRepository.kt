/*
 * Keeps the logged-in user in the shared Store in step with the server and keeps a per-day points
 * total in SharedPreferences. On construction it launches a coroutine on the IO dispatcher that
 * collects distinct token values. A null token resets the stored user and status. Any other token
 * fetches the user, replaces the stored one, saves its default school, reconciles points that
 * dropped on the server and reports school changes. Progress is published through a
 * BehaviorProcessor that callers read or observe, and daily points accumulate until
 * didResetDailyTimer starts a new day.
 */
package com.fenbetor.fenbetor.login.repositories.impl

import android.content.SharedPreferences
import android.util.Log

import com.fenbetor.date.TimeUnit
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.LocalDateTime
import com.fenbetor.date.extensions.format
import com.fenbetor.date.extensions.startOf
import com.fenbetor.fcm.FCMManager
import com.fenbetor.fenbetor.data.LoggedInUser
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.data.toUserSchool
import com.fenbetor.fenbetor.extensions.clamp
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.retryWithEB
import com.fenbetor.fenbetor.gifts.repositories.RepositoryStatus
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.services.server.RxServerService
import com.fenbetor.schools.SchoolRepository

import dagger.Lazy

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged

import org.threeten.bp.LocalDateTime as ThreeTenLocalDateTime

@Singleton
class UserRepository @Inject constructor(
    internal val tokenRepository: TokenRepositoryInterface,
    internal val rxRoutes: RxServerService,
    private val sharedPreferences: SharedPreferences,
    internal val schoolRepository: SchoolRepository,
    internal val fcmManager: dagger.Lazy<FCMManager>
) :
    UserRepositoryInterface, CoroutineScope {

    /**
     * Repository status to listen for repository changes
     */
    override val rxStatus: Flowable<RepositoryStatus>
        get() = mRxStatus.hide()
    /**
     * Reads the latest value held by mRxStatus, which starts at initializing from createDefault;
     * every onNext in this class passes a non-null status.
     */
    override val status: RepositoryStatus
        get() = mRxStatus.value!!

    /**
     * Replays its latest status to each new subscriber, so observers of rxStatus get the current
     * state at once.
     */
    internal val mRxStatus = BehaviorProcessor.createDefault(RepositoryStatus.initializing)
    internal val mLogTag = "UserRepository"

    /**
     * The repository is its own CoroutineScope, so launch in setupObservers runs on IO as a child
     * of job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    private val disposeBag = CompositeDisposable()
    private val job: CompletableJob = Job()

    /**
     * Property initializers and init blocks run in declaration order, so this must stay below
     * disposeBag and job, or launch would read job before it is set.
     */
    init {
        setupObservers()
    }

    override val loggedIn: LoggedInUser
        get() = Store.instance.loggedInUser


    /**
     * distinctUntilChanged stops a repeated token from fetching the user again.
     */
    private fun setupObservers(): Job = launch {
        tokenRepository.listenCurrentToken()
            .distinctUntilChanged()
            .collect { onTokenChanged(it) }
    }

    /**
     * A null token replaces the user with a fresh LoggedInUser and returns status to initializing;
     * any other token fetches.
     */
    internal fun onTokenChanged(token: String?) {
        if (token == null) {
            Store.instance.loggedInUser = LoggedInUser()
            mRxStatus.onNext(RepositoryStatus.initializing)
            return
        } else {
            fetchUserIfNeeded()
        }

    }

    private fun fetchUserIfNeeded() {
        // An id of -1 means no user is held yet, so status stays as it was; otherwise it moves to
        // updating while the fetch runs.
        if (Store.instance.loggedInUser.id != -1) {
            mRxStatus.onNext(RepositoryStatus.updating)
        }
        rxRoutes.getUserInfo()
            .network()
            .subscribe(
                { fetchedUser ->

                    Log.v(mLogTag, "get user info called $fetchedUser")

                    // The previous user and its points are read before the Store is overwritten,
                    // because the points and school checks below need the old values.
                    val loggedInUser = Store.instance.loggedInUser
                    val lastUserCurrentPoints = loggedInUser.currentPoints
                    val serverCurrentPoints = fetchedUser.currentPoints

                    Store.instance.loggedInUser = fetchedUser

                    // Store the default school on a separate IO thread
                    GlobalScope.launch(Dispatchers.IO) {
                        // The insert runs asynchronously, so it can finish after status has
                        // already become ready.
                        fetchedUser.defaultSchool?.let { defaultSchool ->
                            schoolRepository.userSchoolRepository.insertOrUpdate(
                                defaultSchool.toUserSchool()
                            )
                        }
                    }


                    // Only a drop in points for the same user counts as out of sync. The locally
                    // held higher total is kept and the server is told both values, e.g. local 120
                    // and server 100 keeps 120 and posts local=120, server=100. A
                    // syncOverride from the server makes its value win.
                    if (loggedInUser.id == fetchedUser.id
                        && lastUserCurrentPoints > serverCurrentPoints && !fetchedUser.syncOverride
                    ) {
                        // Sets the kept total on fetchedUser, the object just assigned to
                        // Store.instance.loggedInUser.
                        fetchedUser.setPoints(lastUserCurrentPoints)
                        rxRoutes.postPointsOutOfSync(
                            local = lastUserCurrentPoints,
                            server = serverCurrentPoints
                        )
                            .network()
                            .retryWithEB()
                            .subscribe({
                                Log.v(mLogTag, "Points synced in postPointsOutOfSync call.")
                            }, { e ->
                                Log.e(
                                    mLogTag,
                                    "Error on fetchUserIfNeeded postPointsOutOfSync call ${e.message}"
                                )
                            })
                    }

                    // A change is reported when the new school exists and the previous one was
                    // absent or had another id, e.g. previous 3 and new 5 calls schoolChanged(5,
                    // 3); a null new school reports nothing.
                    val lastUserSchool = loggedInUser.defaultSchool
                    val userSchool = fetchedUser.defaultSchool
                    if (userSchool != null) {
                        if (lastUserSchool == null || lastUserSchool.id != userSchool.id) {
                            //Notifies the server of school change
                            fcmManager.get().schoolChanged(userSchool.id, lastUserSchool?.id)
                        }
                    }

                    // Ready is emitted without waiting for the school insert or the points post.
                    mRxStatus.onNext(RepositoryStatus.ready)

                },
                {
                    // If a user is already held, a failed fetch is treated as ready with the old
                    // data; only with no user (id -1) does status become error.
                    if (Store.instance.loggedInUser.id != -1) {
                        mRxStatus.onNext(RepositoryStatus.ready)
                    } else {
                        mRxStatus.onNext(RepositoryStatus.error)
                        Log.e(mLogTag, "Error on fetchUserIfNeeded getUserInfo call ${it.message}")
                    }
                }
            )
            .addTo(disposeBag)
    }

    /**
     * Adds to the running total for today, e.g. saved 12.5 plus 3 on the same day stores 15.5,
     * while the first add on a new day stores just 3.
     */
    override fun addDailyPoints(points: Double, date: ThreeTenLocalDateTime) {

        var points = points.clamp(0.0).toFloat()

        // Compares day starts, so any time earlier today still counts as today.
        if (date.startOf(TimeUnit.Day) < Clock.now().startOf(TimeUnit.Day)) {
            //If the shift was not started today then no points are added for today.
            points = 0f
        }

        // This call also records today as the reset day, so only the first add of each day
        // overwrites the total.
        if (didResetDailyTimer()) {
            sharedPreferences.edit().putFloat(UserRepository.Keys.dailyPoints, points).apply()
        } else {
            val savedPoints = sharedPreferences.getFloat(UserRepository.Keys.dailyPoints, 0f)
            sharedPreferences.edit().putFloat(UserRepository.Keys.dailyPoints, points + savedPoints).apply()
        }
    }

    /**
     * Does not check the date, so it returns the last stored total, even one from an earlier day,
     * until the next reset.
     */
    override fun getDailyPoints(): Double =
        sharedPreferences.getFloat(UserRepository.Keys.dailyPoints, 0F).toDouble()

    /**
     * Returns true and stores today's day start when no day is saved or the saved day differs;
     * later calls on the same day return false.
     */
    override fun didResetDailyTimer(): Boolean {
        var didReset = false
        val savedDate = sharedPreferences.getString(UserRepository.Keys.dailyReset, null)
        val today = Clock.now().startOf(TimeUnit.Day)
        if (savedDate != null) {
            val date = LocalDateTime(savedDate)
            if (today != date) {
                sharedPreferences.edit().putString(UserRepository.Keys.dailyReset, today.format()).apply()
                didReset = true
            }
        } else {
            sharedPreferences.edit().putString(UserRepository.Keys.dailyReset, today.format()).apply()
            didReset = true
        }
        return didReset
    }

    /**
     * Preference keys for the running float total and the formatted day of the last reset.
     */
    object Keys {
        const val dailyPoints = "com.fenbetor.user.dailyPoints"
        const val dailyReset = "com.fenbetor.user.dailyReset"
    }
}
