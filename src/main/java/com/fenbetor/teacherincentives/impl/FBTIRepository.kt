/*
 * Serves teacher-incentive data from two conflated broadcast channels: one holds the list of
 * classrooms and the other holds the list of incentive progress records. Every read suspends on
 * `valueOrWait` for one of these channels and then filters the list it gets. Every `ch…` read
 * returns a subscription or channel that the caller owns. Progress writes and reward requests go
 * to Firestore collections, and invites go through a cloud function. Session state lives in the
 * local database through `tiSessionDao`. Construction launches the Firebase observer and then
 * subscribes the sync consumer, so creating an instance starts both.
 */
package com.fenbetor.teacherincentives.impl

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.fenbetor.channel.valueOrWait
import com.fenbetor.di.qualifiers.Disk
import com.fenbetor.firebase.FirebaseAuthManager
import com.fenbetor.firebase.FirebaseManager
import com.fenbetor.firebase.FirebaseResponse
import com.fenbetor.firebase.impl.addReference
import com.fenbetor.firebase.impl.setReference
import com.fenbetor.fenbetor.analytic.event.AnalyticEvent
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.teacherincentives.TIRepository
import com.fenbetor.teacherincentives.db.TISessionEntity
import com.fenbetor.teacherincentives.models.TIClassMember
import com.fenbetor.teacherincentives.models.TIClassRoom
import com.fenbetor.teacherincentives.models.TIIncentive
import com.fenbetor.teacherincentives.models.TIIncentiveProgress
import com.fenbetor.teacherincentives.models.TIInviteRequest
import com.fenbetor.teacherincentives.models.TIInviteResponse
import com.fenbetor.teacherincentives.models.TISession
import com.fenbetor.teacherincentives.models.expired
import com.fenbetor.teacherincentives.models.limitReached
import com.fenbetor.teacherincentives.models.progress
import com.fenbetor.teacherincentives.models.sort as sortProgress
import com.fenbetor.teacherincentives.models.markReceived as markReceivedProgress
import com.fenbetor.teacherincentives.models.with
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import org.threeten.bp.LocalDateTime
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

/**
 * Injected dependencies are used as follows: Firestore and functions come through
 * `firebaseManager`, the invite request takes the user's name from `userRepository`, reward
 * requests take the user from `store`, and `database` stores sessions on disk.
 */
class FBTIRepository @Inject constructor(
    internal val firebaseManager: FirebaseManager,
    internal val firebaseAuthManager: FirebaseAuthManager,
    internal val userRepository: UserRepositoryInterface,
    private val store: Store,
    @Disk internal val database: PPDatabase
) : TIRepository, CoroutineScope {

    /**
     * GlobalScope's context carries no Job, so coroutines launched from this scope have no parent
     * and are not cancelled along with this object. They run on the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = GlobalScope.coroutineContext + Dispatchers.IO

    /**
     * Holds the needs-sync subscription that `observeSync` creates.
     */
    private val disposeBag = CompositeDisposable()

    /**
     * Conflated, so the channel keeps only the latest classroom list, and a new subscription
     * receives that value first. These are `var`s, so any code that replaces one must do so before
     * readers open subscriptions.
     */
    internal var classRoomChannel = ConflatedBroadcastChannel<List<TIClassRoom>>()
    internal var progressChannel = ConflatedBroadcastChannel<List<TIIncentiveProgress>>()

    /**
     * Runs during construction, before any TIRepository method can be called.
     */
    init {
        observeFirebase()

        observeSync()
    }

    /*
       Public TIRepository Functions
     */

    // region TIRepository
    override suspend fun chGetClassRooms(): ReceiveChannel<List<TIClassRoom>> = withContext(Dispatchers.IO) {
        // Each call opens a new subscription. The caller must cancel it, or it stays registered on
        // the broadcast channel.
        classRoomChannel.openSubscription()
    }

    override suspend fun getClassRooms(): List<TIClassRoom> = withContext(Dispatchers.IO) {
        classRoomChannel.valueOrWait()
    }

    override suspend fun chGetClassRoom(classroomId: String): ReceiveChannel<TIClassRoom?> = withContext(Dispatchers.IO) {
        getClassRoomChannel(classroomId)
    }

    override suspend fun getClassRoom(classroomId: String): TIClassRoom? = withContext(Dispatchers.IO) {
        // Returns null when no classroom in the current list has this id.
        classRoomChannel.valueOrWait().firstOrNull { it.id == classroomId }
    }

    override suspend fun chGetIncentive(incentiveId: String): ReceiveChannel<TIIncentive?> = withContext(Dispatchers.IO) {
        getIncentiveChannel(incentiveId)
    }

    override suspend fun getIncentive(incentiveId: String): TIIncentive? = withContext(Dispatchers.IO) {
        // Searches the incentives of all classrooms in list order. If the same incentive id
        // appears in two classrooms, the first classroom's incentive is returned.
        classRoomChannel.valueOrWait().flatMap { it.incentives }.find { it.id == incentiveId }
    }

    override suspend fun chGetProgress(classroomId: String, incentiveId: String): ReceiveChannel<TIIncentiveProgress> = withContext(Dispatchers.IO) {
        getProgressChannel(classroomId, incentiveId)
    }

    /**
     * Never returns null. A missing classroom/incentive pair produces
     * `TIIncentiveProgress.empty(classroomId, incentiveId)`, and either result is passed through
     * `sortProgress` before it is returned.
     */
    override suspend fun getProgress(classroomId: String, incentiveId: String): TIIncentiveProgress = withContext(Dispatchers.IO) {
        (progressChannel.valueOrWait().firstOrNull { it.classroomId == classroomId && it.incentiveId == incentiveId }
            ?: TIIncentiveProgress.empty(classroomId, incentiveId)).sortProgress()
    }

    override suspend fun chGetMembers(classroomId: String): ReceiveChannel<List<TIClassMember>> = withContext(Dispatchers.IO) {
        getMembersChannel(classroomId)
    }

    override suspend fun getMembers(classroomId: String): List<TIClassMember> = withContext(Dispatchers.IO) {
        // Returns an empty list, not null, when the classroom is absent.
        classRoomChannel.valueOrWait().firstOrNull { it.id == classroomId }?.students ?: emptyList()
    }

    override suspend fun setProgress(incentiveProgress: TIIncentiveProgress) = withContext(Dispatchers.IO) {
        // Looks up an existing record by classroom and incentive id, not by
        // `incentiveProgress.id`. Only that lookup decides whether a new document is added or the
        // document named by the record's own id is set.
        val progress = progressChannel.valueOrWait().firstOrNull { it.classroomId == incentiveProgress.classroomId && it.incentiveId == incentiveProgress.incentiveId }
        if (progress == null) {
            // With no match, `addReference` writes the record into the collection.
            firebaseManager.firestore.collection("incentiveProgress", true).addReference(incentiveProgress, TIIncentiveProgress::class.java)
        } else {
            // The trailing `true` is passed through to `setReference` unchanged.
            firebaseManager.firestore.collection("incentiveProgress", true).document(incentiveProgress.id).setReference(incentiveProgress, TIIncentiveProgress::class.java, true)
        }

        // Makes the block evaluate to Unit, so the override's return type does not depend on which
        // branch ran.
        Unit
    }

    override suspend fun markReceived(classroomId: String, incentiveId: String, completedDate: LocalDateTime) = withContext(Dispatchers.IO) {
        // For a pair with no stored record, this yields the empty record, so the following
        // `setProgress` takes the add branch.
        val progress = getProgress(classroomId, incentiveId)
        setProgress(progress.markReceivedProgress(completedDate))
    }

    /**
     * The Firestore write is started but not awaited, so the analytics event is posted whether the
     * write succeeds or not.
     */
    override suspend fun requestReward(classroomId: String, reward: String) = withContext(Dispatchers.IO) {
        val classroomRef = firebaseManager.firestore.collection("classrooms", true).document(classroomId)
        // The student id is written to both the request document and the analytics event.
        val studentParticipantId = store.loggedInUser.id

        val requestData = hashMapOf(
            "classroomRef" to classroomRef,
            "created" to FieldValue.serverTimestamp(),
            "rewardRequested" to reward,
            "studentId" to studentParticipantId
        )

        // This uses the default FirebaseFirestore instance directly rather than
        // `firebaseManager.firestore`. The stored `classroomRef`, however, is built from
        // `firebaseManager`.
        val firestoreDB = FirebaseFirestore.getInstance()
        firestoreDB.collection("requests").document("appUser").collection("newReward").add(requestData)

        // Placeholder text stands in for a missing school, room, teacher name or room name, so the
        // event always has every attribute.
        val schoolName = store.loggedInUser.defaultSchool?.name ?: "No School Set"
        val room = getClassRoom(classroomId)
        val teacherName = room?.attributes?.teacherName ?: "No Teacher Name Set"
        val classroomName = room?.attributes?.name ?: "Classroom Name"

        AnalyticEvent("Requested Reward")
            .attribute("Reward Requested", reward)
            .attribute("Student Id", studentParticipantId)
            .attribute("Teacher Name", teacherName)
            .attribute("School Name", schoolName)
            .attribute("Classroom Name", classroomName)
            .post()
    }

    /**
     * A null result means the cloud function call threw. The Throwable is discarded, so callers
     * cannot tell one failure from another.
     */
    override suspend fun addToClass(code: Int): FirebaseResponse<TIInviteResponse>? = withContext(Dispatchers.IO) {
        val user = userRepository.loggedIn

        // Sends the invite code and the logged-in user's name. The third field is always an empty
        // string.
        val request = TIInviteRequest(code, user.name, "")
        return@withContext try {
            firebaseManager.functions.callCloudFunction("userAddClassroom", request,
                    FBTIRepositoryAddToClassInviteRequestType(), FBTIRepositoryAddToClassInviteResponseType())
        } catch (t: Throwable) {
            null
        }
    }

    override suspend fun getSession(id: String): TISession? = withContext(Dispatchers.IO) {
        // Returns null when no session row has this id.
        database.tiSessionDao().get(id)?.toModel()
    }

    override suspend fun getSessionNeedsSync(): List<TISession> = withContext(Dispatchers.IO) {
        database.tiSessionDao().getNeedsSync().map { it.toModel() }
    }

    /**
     * Not wrapped in withContext. The DAO's Flowable and the subscriber decide which threads it
     * uses, and each emitted list is mapped to models.
     */
    override fun listenSessionNeedsSync(): Flowable<List<TISession>> = database.tiSessionDao().listenNeedsSync().map { it.map { it.toModel() } }

    override suspend fun getSessionNeedsShown(): List<TISession> = withContext(Dispatchers.IO) {
        database.tiSessionDao().getNeedsShown().map { it.toModel() }
    }

    override fun listenSessionNeedsShown(): Flowable<List<TISession>> = database.tiSessionDao().listenNeedsShown().map { it.map { it.toModel() } }

    /**
     * Saves the session as `TISessionEntity.from(session)`. The DAO determines what happens when
     * the id already exists.
     */
    override suspend fun saveSession(session: TISession) = withContext(Dispatchers.IO) {
        database.tiSessionDao().save(TISessionEntity.from(session))
        Unit
    }

    /**
     * `setShown`, `setSynced`, `setSyncing` and `setFailedSync` each take only the session id.
     * These DAO calls are what move a session into or out of the needs-shown and needs-sync
     * queries.
     */
    override suspend fun setSessionShown(id: String) = withContext(Dispatchers.IO) {
        database.tiSessionDao().setShown(id)
        Unit
    }

    override suspend fun setSessionSynced(id: String) = withContext(Dispatchers.IO) {
        database.tiSessionDao().setSynced(id)
        Unit
    }

    override suspend fun setSessionSyncing(id: String) = withContext(Dispatchers.IO) {
        database.tiSessionDao().setSyncing(id)
        Unit
    }

    override suspend fun setSessionSyncFailed(id: String) = withContext(Dispatchers.IO) {
        database.tiSessionDao().setFailedSync(id)
        Unit
    }

    // endregion

    /*
       Firebase Observers
     */

    // region Firebase Observers

    private fun observeFirebase() = launch {
        // Launched in this repository's scope on IO, so construction does not wait for it.
        observeFirebaseChanges()
    }

    // endregion

    /*
       Sorting
     */

    // region Sorting

    internal suspend fun sort(classrooms: List<TIClassRoom>): List<TIClassRoom> {
        // Keeps the order of the classrooms and reorders only each classroom's incentives. Each
        // incentive calls `getProgress`, so sorting suspends until progress data is available.
        return classrooms.map { classroom ->
            classroom.with(
                incentives = classroom.incentives
                    .map { incentive ->
                        val progress = getProgress(classroom.id, incentive.id)

                        // Pairs each incentive with its classroom's window time zone and its
                        // progress, which `compare` needs for the expiry and limit checks.
                        TIIncentiveComparingData(
                            incentive,
                            classroom.attributes.window.timeZone,
                            progress
                        )
                    }
                    .sortedWith(Comparator { lhs, rhs -> compare(lhs, rhs) })
                    .map { it.incentive }
            )
        }
    }

    /**
     * A negative result places lhs first. The resulting order is: active incentives by descending
     * progress, then incentives that reached their limit, then expired ones. The last two groups
     * are ordered by name.
     */
    internal fun compare(lhs: TIIncentiveComparingData, rhs: TIIncentiveComparingData): Int {
        val lhsExpired = lhs.incentive.expired(lhs.timeZone)
        val rhsExpired = rhs.incentive.expired(rhs.timeZone)
        val lhsLimitReached = lhs.incentive.limitReached(lhs.progress)
        val rhsLimitReached = rhs.incentive.limitReached(rhs.progress)
        val lhsProgress = lhs.incentive.progress(lhs.progress)
        val rhsProgress = rhs.incentive.progress(rhs.progress)

        val comparison = when {
            // Both expired
            lhsExpired && rhsExpired -> {
                // Two expired incentives are ordered alphabetically by name.
                lhs.incentive.name.compareTo(rhs.incentive.name)
            }
            // Both hit max
            lhsLimitReached && rhsLimitReached && !lhsExpired && !rhsExpired -> {
                // Two live incentives that both reached their limit are also ordered
                // alphabetically by name.
                lhs.incentive.name.compareTo(rhs.incentive.name)
            }
            // lhs is finished
            lhsExpired || (lhsLimitReached && !rhsExpired) || (!rhsExpired && !rhsLimitReached && lhsProgress < rhsProgress) -> {
                // Example: neither side is expired or limited, lhs progress is 0.2 and rhs
                // progress is 0.5. The result is 1, so rhs comes first. An lhs that reached its
                // limit against an expired rhs falls through to the next branch and gets -1, so it
                // sorts before the expired one.
                1
            }
            // rhs is finished
            rhsExpired || (rhsLimitReached && !lhsExpired) || (!lhsExpired && !lhsLimitReached && rhsProgress < lhsProgress) -> {
                -1
            }
            // both have some progress remaining
            else -> {
                when {
                    // Reached only when neither side is expired or limited and the two progress
                    // values are equal. The records themselves are compared here: equal records
                    // are ordered by name, and otherwise the result is 0, which leaves their
                    // relative order unchanged because `sortedWith` is stable.
                    lhs.progress == rhs.progress -> lhs.incentive.name.compareTo(rhs.incentive.name)
                    else -> 0
                }
            }
        }

        // Catch unattended cases
        if ((lhsExpired && !rhsExpired) || (!lhsExpired && rhsExpired)) {
            // Logs for every pair where exactly one side is expired, including pairs that the
            // branches above already ordered.
            log.d("Got expire mismatch with result $comparison")
        }

        return comparison
    }

    // endregion

    /*
       Sync
     */

    // region Sync

    private fun observeSync() {
        // Every emitted needs-sync list is handed to ObserveSyncConsumer. The subscription is held in disposeBag,
        // which the shown code never disposes.
        listenSessionNeedsSync().subscribe(ObserveSyncConsumer<Unit>(this)).addTo(disposeBag)
    }

    // endregion
}
